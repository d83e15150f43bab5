package com.installshield.product.service.registry;

import com.installshield.product.SoftwareObject;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

/** Stand-in for the installer host's product registry service (products installed here). */
public interface RegistryService extends Service {
    SoftwareObject getNewestSoftwareObject(String uid) throws ServiceException;

    SoftwareObject[] getSoftwareObjects(String uid) throws ServiceException;
}
