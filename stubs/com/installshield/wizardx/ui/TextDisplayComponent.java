package com.installshield.wizardx.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import javax.swing.JLabel;

/** Stand-in for the installer host's text label of a panel. */
public class TextDisplayComponent extends Container {
    private String text;

    public TextDisplayComponent(String text, boolean wrap) {
        this.text = text;
        setLayout(new BorderLayout());
    }

    public void setDisplayType(int type) {
    }

    public String getText() {
        return text;
    }

    public void createComponentUI() {
        if (getComponentCount() == 0) {
            add(new JLabel(text));
        }
    }
}
