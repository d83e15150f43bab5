package com.installshield.product;

import com.installshield.util.Log;
import com.installshield.wizard.service.MutableOperationState;

/** Stand-in for the installer host's support handed to install and uninstall. */
public class ProductActionSupport {
    private MutableOperationState state = new MutableOperationState();
    private Log log;

    public ProductActionSupport(Log log) {
        this.log = log;
    }

    public MutableOperationState getOperationState() {
        return state;
    }

    public void logEvent(Object source, String event, Object msg) {
        log.logEvent(source, event, msg);
    }
}
