package com.installshield.wizardx.ui;

import java.util.EventObject;

/** Stand-in for the installer host's event of a changed choice. */
public class ChoiceComponentEvent extends EventObject {
    public ChoiceComponentEvent(Object source) {
        super(source);
    }
}
