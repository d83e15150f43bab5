package com.installshield.wizard.service.file;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

/** Stand-in for the installer host's file service. */
public interface FileService extends Service {
    boolean fileExists(String name) throws ServiceException;

    boolean isDirectory(String name) throws ServiceException;

    boolean isDirectoryWritable(String name) throws ServiceException;

    void createDirectory(String name) throws ServiceException;

    void copyFile(String source, String dest, boolean overwrite) throws ServiceException;

    void copyDirectory(String source, String dest, boolean overwrite, boolean recursive) throws ServiceException;

    void deleteFile(String name) throws ServiceException;

    void deleteDirectory(String name, boolean onlyIfEmpty, boolean recursive) throws ServiceException;

    void setFileExecutable(String name) throws ServiceException;
}
