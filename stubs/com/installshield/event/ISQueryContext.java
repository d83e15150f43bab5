package com.installshield.event;

/** Stand-in for the installer host's context of a dialog query event. */
public interface ISQueryContext {
}
