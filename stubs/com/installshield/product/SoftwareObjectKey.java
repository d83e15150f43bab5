package com.installshield.product;

/** Stand-in for the installer host's product registry key (its version). */
public class SoftwareObjectKey {
    private SoftwareVersion version;

    public SoftwareObjectKey(SoftwareVersion version) {
        this.version = version;
    }

    public SoftwareVersion getVersion() {
        return version;
    }
}
