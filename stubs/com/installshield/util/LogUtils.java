package com.installshield.util;

import com.installshield.wizard.service.WizardLog;

/** Stand-in for the installer host's access to the running wizard's log. */
public class LogUtils {
    private static Log log = new WizardLog();

    public static Log getLog() {
        return log;
    }

    /** One log line, e.g. "[err] JarUpdate: no such file". */
    public static String format(Object source, String event, Object msg) {
        String name = source == null ? "" : source.getClass().getName();
        return "[" + event + "] " + name.substring(name.lastIndexOf('.') + 1) + ": " + msg;
    }
}
