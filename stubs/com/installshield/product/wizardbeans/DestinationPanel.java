package com.installshield.product.wizardbeans;

import com.installshield.wizard.WizardPanel;

/** Stand-in for the installer host's built-in DestinationPanel: the panel's own screen is the host's. */
public class DestinationPanel extends WizardPanel {
}
