package com.installshield.wizard.awt;

import java.awt.Component;
import javax.swing.Box;

/** Stand-in for the installer host's empty spacers. */
public class Spacing {
    public static Component createVerticalSpacing(int height) {
        return Box.createVerticalStrut(height);
    }
}
