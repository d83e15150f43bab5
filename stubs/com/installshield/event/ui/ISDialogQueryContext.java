package com.installshield.event.ui;

import com.installshield.wizard.Wizard;

/** Stand-in for the installer host's context handed to a dialog's queryExit handler. */
public interface ISDialogQueryContext extends ISDialogContext {
    Wizard getWizard();

    void setReturnValue(boolean value);
}
