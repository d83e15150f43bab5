package com.installshield.wizard;

import com.installshield.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * Stand-in for the installer host's build support. It records what a bean asks to be built in;
 * a bean resource is recorded with the wizard, so a later step of the same run can read it.
 */
public class WizardBuilderSupport implements Log {
    private Wizard wizard;
    private Vector services = new Vector();

    public WizardBuilderSupport(Wizard wizard) {
        this.wizard = wizard;
    }

    public void putRequiredService(String name) {
        services.add(name);
    }

    public void putClass(String className) throws IOException {
    }

    public void putResource(String file, String name) throws IOException {
        wizard.putResource(name, new File(file).toURI().toURL());
    }

    public void logEvent(Object source, String event, Object msg) {
        wizard.getServices().logEvent(source, event, msg);
    }

    public String toString() {
        return "requiredServices=" + services;
    }
}
