package com.installshield.beans;

/** Stand-in for the installer host's extended-properties marker (implemented by WizardBean). */
public interface PropertiesExtendible {
}
