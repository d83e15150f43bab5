package com.ibm.it.rome.slm.errorhandling;

/**
 * The error pages and their stylesheets, by error category: AccessDenied (5), BusinessError (3),
 * TechnicalError (2), InputError (1), UnexpectedError (4 and any other); on the runtime server
 * the same names with the prefix "Rt".
 */
public interface ErrorTemplateNames
{
}
