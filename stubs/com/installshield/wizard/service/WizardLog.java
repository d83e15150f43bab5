package com.installshield.wizard.service;

import com.installshield.util.Log;
import com.installshield.util.LogUtils;

/** Stand-in for the installer host's wizard log: each event is printed. */
public class WizardLog implements Log {
    public void logEvent(Object source, String event, Object msg) {
        System.out.println(LogUtils.format(source, event, msg));
    }

    public boolean isEventLogged(String event) {
        return true;
    }
}
