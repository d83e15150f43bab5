package com.installshield.event.ui;

import javax.swing.text.JTextComponent;

/** Stand-in for the installer host's dialog panel: its text fields by control name. */
public interface ISPanel {
    JTextComponent getTextField(String name);
}
