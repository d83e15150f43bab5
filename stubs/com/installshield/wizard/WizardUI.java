package com.installshield.wizard;

/** Stand-in for the installer host's user interface of a wizard. */
public interface WizardUI {
}
