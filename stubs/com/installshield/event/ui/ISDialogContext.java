package com.installshield.event.ui;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

/** Stand-in for the installer host's context handed to a dialog's initializeUI handler. */
public interface ISDialogContext {
    ISPanel getISPanel();

    Service getService(String name) throws ServiceException;
}
