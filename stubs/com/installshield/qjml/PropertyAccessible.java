package com.installshield.qjml;

/** Stand-in for the installer host's property-access marker (implemented by WizardBean). */
public interface PropertyAccessible {
}
