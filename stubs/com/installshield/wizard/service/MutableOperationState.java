package com.installshield.wizard.service;

/** Stand-in for the installer host's state of a running install operation. */
public class MutableOperationState {
    private String statusDescription = "";
    private String statusDetail = "";
    private long updateCounter;

    public void setStatusDescription(String description) {
        statusDescription = description;
    }

    public void setStatusDetail(String detail) {
        statusDetail = detail;
    }

    public void resetUpdateCounter() {
        updateCounter = 0;
    }

    public long getUpdateCounter() {
        return updateCounter;
    }

    /** Counts the time reported done so far. */
    public void updatePercentComplete(long total, long done, long left) {
        updateCounter += done;
    }

    /** No user cancels an operation here. */
    public boolean isCanceled() {
        return false;
    }

    public String toString() {
        return "description=" + statusDescription + " detail=" + statusDetail;
    }
}
