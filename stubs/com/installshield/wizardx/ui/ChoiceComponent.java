package com.installshield.wizardx.ui;

import java.awt.Container;
import java.util.Vector;

/** Stand-in for the installer host's list of options of a panel; the first is selected (-1: none). */
public class ChoiceComponent extends Container {
    private String[] options;
    private int selected;
    private Vector listeners = new Vector();

    public ChoiceComponent() {
        this(new String[0], false, 0);
    }

    public ChoiceComponent(String[] options, boolean multiple, int type) {
        this.options = options;
        selected = options.length > 0 ? 0 : -1;
    }

    public String[] getOptions() {
        return options;
    }

    public int getSelectedIndex() {
        return selected;
    }

    /** Tells the listeners when the selection changes. */
    public void setSelectedIndex(int index) {
        boolean changed = index != selected;
        selected = index;
        for (int i = 0; changed && i < listeners.size(); i++) {
            ((ChoiceComponentListener) listeners.get(i)).choiceComponentStateChanged(new ChoiceComponentEvent(this));
        }
    }

    public void addChoiceComponentListener(ChoiceComponentListener l) {
        listeners.add(l);
    }

    public void createComponentUI() {
    }
}
