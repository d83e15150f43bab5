package com.installshield.util;

import java.io.OutputStream;

/** Stand-in for the installer host's sink of a process's output and error streams. */
public class MemoryProcessOutputHandler {
    OutputStream out;
    OutputStream err;

    public MemoryProcessOutputHandler(OutputStream out, OutputStream err) {
        this.out = out;
        this.err = err;
    }
}
