package com.installshield.product.wizardbeans;

import com.installshield.wizard.WizardPanel;

/** Stand-in for the installer host's built-in UninstallFeaturePanel: the panel's own screen is the host's. */
public class UninstallFeaturePanel extends WizardPanel {
}
