package com.installshield.util;

/** Stand-in for the installer host's platform information: 0 on Windows, 1 on the Unix systems. */
public class OSInfo {
    public static OSInfo getInstance() {
        return new OSInfo();
    }

    public int getInterpType() {
        return System.getProperty("os.name").startsWith("Windows") ? 0 : 1;
    }
}
