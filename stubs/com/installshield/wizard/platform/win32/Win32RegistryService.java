package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

/** Stand-in for the installer host's Windows registry service; hives 1..5 as the beans number them. */
public interface Win32RegistryService extends Service {
    void createKey(int hive, String key, String subkey) throws ServiceException;

    void deleteKey(int hive, String key, String subkey, boolean onlyIfEmpty) throws ServiceException;

    void setStringValue(int hive, String key, String name, boolean expand, String value) throws ServiceException;

    String getStringValue(int hive, String key, String name, boolean expand) throws ServiceException;
}
