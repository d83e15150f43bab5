package com.installshield.util;

/** Stand-in for the installer host's progress report handed to a progress renderer. */
public class Progress {
    private int percentComplete;
    private String statusDescription;

    public Progress(int percentComplete, String statusDescription) {
        this.percentComplete = percentComplete;
        this.statusDescription = statusDescription;
    }

    public int getPercentComplete() {
        return percentComplete;
    }

    public String getStatusDescription() {
        return statusDescription;
    }
}
