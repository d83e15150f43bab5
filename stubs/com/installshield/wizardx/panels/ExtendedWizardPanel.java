package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardPanel;

import java.awt.BorderLayout;
import java.awt.Container;

/** Stand-in for the installer host's panel with a content pane that the panel fills. */
public class ExtendedWizardPanel extends WizardPanel {
    private Container pane = new Container();
    private Container contentPane = new Container();

    public ExtendedWizardPanel() {
        pane.setLayout(new BorderLayout());
    }

    public Container getPane() {
        return pane;
    }

    public Container getContentPane() {
        return contentPane;
    }
}
