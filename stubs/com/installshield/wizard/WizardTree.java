package com.installshield.wizard;

/** Stand-in for the installer host's tree of wizard beans. */
public class WizardTree {
}
