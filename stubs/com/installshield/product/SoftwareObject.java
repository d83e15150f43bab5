package com.installshield.product;

/** Stand-in for the installer host's entry of the product registry: a product installed here. */
public class SoftwareObject {
    private SoftwareObjectKey key;
    private String installLocation;

    public SoftwareObject(SoftwareObjectKey key, String installLocation) {
        this.key = key;
        this.installLocation = installLocation;
    }

    public SoftwareObjectKey getKey() {
        return key;
    }

    public String getInstallLocation() {
        return installLocation;
    }
}
