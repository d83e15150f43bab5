package com.installshield.wizard.awt;

import com.installshield.util.Progress;

import java.awt.Component;

/** Stand-in for the installer host's interface of progress renderers drawn with AWT. */
public interface AWTProgressRenderer {
    Component getComponent();

    void startProgress();

    void updateProgress(Progress progress);

    void endProgress();

    boolean isCancelable();

    void setCancelable(boolean cancelable);
}
