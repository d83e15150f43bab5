package com.installshield.product;

/** Stand-in for the installer host's product registry key (product UID and version). */
public class SoftwareObjectKey {
    private String uid;
    private SoftwareVersion version;

    public SoftwareObjectKey(String uid, SoftwareVersion version) {
        this.uid = uid;
        this.version = version;
    }

    public String getUID() {
        return uid;
    }

    public SoftwareVersion getVersion() {
        return version;
    }
}
