package com.installshield.wizard;

/** Stand-in for the installer host's progress texts of a running action. */
public class RunnableWizardBeanState {
    private String title = "";
    private String statusDescription = "";
    private String statusDetail = "";

    public boolean isSuspended() {
        return false;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatusDescription(String description) {
        statusDescription = description;
    }

    public void setStatusDetail(String detail) {
        statusDetail = detail;
    }

    public String toString() {
        return "title=" + title + " description=" + statusDescription + " detail=" + statusDetail;
    }
}
