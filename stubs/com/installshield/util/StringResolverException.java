package com.installshield.util;

/** Stand-in for the installer host's failure to resolve a string expression. */
public class StringResolverException extends Exception {
    public StringResolverException(String msg) {
        super(msg);
    }
}
