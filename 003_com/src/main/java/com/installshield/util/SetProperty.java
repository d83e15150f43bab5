package com.installshield.util;

/**
 * Publishes installer facts as Java system properties, which the wizard reads as $J(...), the
 * same way WebSphere and DB2 publish what they detect.
 */
public class SetProperty {

    /** The index chosen in ChoiceWSVersion, e.g. "0" for the first entry. */
    public void setWSInstalled(String index) {
        System.setProperty("WSInstalled", index);
    }

    /** The version of the installation being upgraded; NotToBeMergedProperties reads it. */
    public void setInstalledVersion(String version) {
        System.setProperty("installedVersion", version);
    }
}
