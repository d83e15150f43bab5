package com.installshield.wizard.awt;

import java.awt.GridLayout;

/** Stand-in for the installer host's column layout: one component a row. */
public class ColumnLayout extends GridLayout {
    public ColumnLayout() {
        this(0);
    }

    public ColumnLayout(int gap) {
        super(0, 1, 0, gap);
    }
}
