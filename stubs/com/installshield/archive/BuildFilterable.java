package com.installshield.archive;

/** Stand-in for the installer host's build-filter marker (implemented by WizardBean). */
public interface BuildFilterable {
}
