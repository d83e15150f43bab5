package com.installshield.wizard.swing;

import com.installshield.wizard.WizardUI;

/** Stand-in for the installer host's Swing wizard window. */
public class SwingWizardUI implements WizardUI {
    public void setWaitCursor() {
    }

    public void setDefaultCursor() {
    }
}
