package com.installshield.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/** Stand-in for the installer host's base of progress renderers that the user can cancel. */
public abstract class AbstractCancelableProgressRenderer {
    private Vector listeners = new Vector();

    public void addCancelListener(ActionListener l) {
        listeners.add(l);
    }

    protected void fireCancelPerformed() {
        for (int i = 0; i < listeners.size(); i++) {
            ((ActionListener) listeners.get(i)).actionPerformed(new ActionEvent(this, 0, "cancel"));
        }
    }
}
