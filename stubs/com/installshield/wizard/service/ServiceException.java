package com.installshield.wizard.service;

/** Stand-in for the installer host's service failure. */
public class ServiceException extends Exception {
    private int code;

    public ServiceException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
