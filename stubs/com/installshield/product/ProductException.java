package com.installshield.product;

/** Stand-in for the installer host's product action failure. */
public class ProductException extends Exception {
    public ProductException(int code, String msg) {
        super(msg);
    }

    public ProductException(int code, String msg, Throwable cause) {
        super(msg, cause);
    }
}
