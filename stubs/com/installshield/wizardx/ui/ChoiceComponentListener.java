package com.installshield.wizardx.ui;

import java.util.EventListener;

/** Stand-in for the installer host's listener of a choice. */
public interface ChoiceComponentListener extends EventListener {
    void choiceComponentStateChanged(ChoiceComponentEvent event);
}
