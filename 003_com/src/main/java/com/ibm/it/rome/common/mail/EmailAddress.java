package com.ibm.it.rome.common.mail;

/**
 * An email address with the personal name shown beside it.
 */
public interface EmailAddress
{
  /** The address, such as "admin@example.com" */
  String getAddress();

  /** The personal name, or null */
  String getPersonal();
}
