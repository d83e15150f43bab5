package com.installshield.wizard.service.security;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

/** Stand-in for the installer host's security service. */
public interface SecurityService extends Service {
    boolean isCurrentUserAdmin() throws ServiceException;
}
