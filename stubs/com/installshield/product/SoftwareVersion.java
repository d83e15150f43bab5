package com.installshield.product;

/** Stand-in for the installer host's product version. */
public class SoftwareVersion {
    private String major;
    private String minor;

    public SoftwareVersion(String major, String minor) {
        this.major = major;
        this.minor = minor;
    }

    public String getMajor() {
        return major;
    }

    public String getMinor() {
        return minor;
    }
}
