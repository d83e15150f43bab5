package com.installshield.util;

/** Stand-in for the installer host's event log interface. */
public interface Log {
    void logEvent(Object source, String event, Object msg);
}
