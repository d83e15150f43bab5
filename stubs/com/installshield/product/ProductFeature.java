package com.installshield.product;

/** Stand-in for the installer host's product feature bean: whether it is chosen. */
public class ProductFeature {
    private boolean active;
    private boolean activeForUninstall;

    public ProductFeature(boolean active, boolean activeForUninstall) {
        this.active = active;
        this.activeForUninstall = activeForUninstall;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isActiveForUninstall() {
        return activeForUninstall;
    }
}
