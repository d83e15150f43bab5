package com.installshield.wizard.awt;

import com.installshield.wizard.WizardUI;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

/** Stand-in for the installer host's AWT wizard window: its frame and navigation buttons. */
public class AWTWizardUI implements WizardUI {
    /** A navigation button of the wizard window. */
    public static class NavigationButton {
        private boolean enabled = true;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /** The wizard window's navigation buttons. */
    public static class NavigationController {
        private NavigationButton next = new NavigationButton();

        public NavigationButton next() {
            return next;
        }
    }

    private NavigationController navigation = new NavigationController();
    private Frame frame;

    /** Null when there is no display. */
    public Frame getFrame() {
        if (frame == null && !GraphicsEnvironment.isHeadless()) {
            frame = new Frame();
        }
        return frame;
    }

    public NavigationController getNavigationController() {
        return navigation;
    }

    public void setWaitCursor() {
    }

    public void setDefaultCursor() {
    }
}
