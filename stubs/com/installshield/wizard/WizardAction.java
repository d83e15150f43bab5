package com.installshield.wizard;

/** Stand-in for the installer host's wizard action: a bean the wizard executes. */
public abstract class WizardAction extends WizardBean {
    private RunnableWizardBeanState state = new RunnableWizardBeanState();

    public RunnableWizardBeanState getState() {
        return state;
    }
}
