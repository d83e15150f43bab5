package com.installshield.wizard;

/** Stand-in for the installer host's build-time interface of beans. */
public interface WizardBuilder {
    void build(WizardBuilderSupport support);
}
