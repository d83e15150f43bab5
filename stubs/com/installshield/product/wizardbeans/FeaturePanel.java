package com.installshield.product.wizardbeans;

import com.installshield.wizard.WizardPanel;

/** Stand-in for the installer host's built-in FeaturePanel: the panel's own screen is the host's. */
public class FeaturePanel extends WizardPanel {
}
