package com.installshield.util;

/** Stand-in for the installer host's failure to start a process. */
public class ProcessExecException extends Exception {
    public ProcessExecException(String msg) {
        super(msg);
    }
}
