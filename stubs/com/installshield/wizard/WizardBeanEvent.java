package com.installshield.wizard;

import java.util.EventObject;

/** Stand-in for the installer host's event handed to a bean when the wizard runs it. */
public class WizardBeanEvent extends EventObject {
    private WizardUI ui;

    public WizardBeanEvent(Wizard wizard, WizardUI ui) {
        super(wizard);
        this.ui = ui;
    }

    public WizardUI getUserInterface() {
        return ui;
    }
}
