package com.installshield.wizard;

/**
 * Stand-in for the installer host's wizard panel. The host calls initialize, createUI, entered,
 * queryExit and exited when the user goes through it, and execute in a silent install.
 */
public class WizardPanel extends WizardBean {
    public void initialize() {
    }

    public void createUI(WizardBeanEvent event) {
    }

    public boolean entered(WizardBeanEvent event) {
        return true;
    }

    public boolean queryExit(WizardBeanEvent event) {
        return true;
    }

    public void exited(WizardBeanEvent event) {
    }

    /** True when the wizard has no window (console mode). */
    public boolean isConsoleInteraction() {
        return getWizard().getUI() == null;
    }
}
