package com.installshield.product;

/** Stand-in for the installer host's product action failure. */
public class ProductException extends Exception {
    private int code;

    public ProductException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public ProductException(int code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
