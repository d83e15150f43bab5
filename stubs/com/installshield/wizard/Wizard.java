package com.installshield.wizard;

import com.installshield.archive.index.ArchiveIndexAccessor;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardLog;
import com.installshield.wizard.service.WizardServices;

import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the installer host's wizard: its services, user interface, command line and the
 * resources that the beans put in at build time (bean resources by name, normal resources by
 * entry number).
 */
public class Wizard {
    private WizardServices services;
    private WizardUI ui;
    private String[] args;
    private Hashtable resources = new Hashtable();
    private Vector normalResources = new Vector();

    public Wizard(WizardServices services, WizardUI ui, String[] args) {
        this.services = services;
        this.ui = ui;
        this.args = args;
        services.setWizard(this);
    }

    public WizardServices getServices() {
        return services;
    }

    public WizardUI getUI() {
        return ui;
    }

    public String[] getCommandLineArgs() {
        return args;
    }

    /** Ends the wizard; the caller ends the process. */
    public void exit(int code) {
        System.out.println("wizard exit " + code);
    }

    public void putResource(String name, URL url) {
        resources.put(name, url);
    }

    public URL getResource(String name) throws IOException {
        URL url = (URL) resources.get(name);
        if (url == null) {
            throw new IOException("resource not found: " + name);
        }
        return url;
    }

    public int addNormalResource(URL url) {
        normalResources.add(url);
        return normalResources.size() - 1;
    }

    public URL getNormalResource(int index) throws ServiceException, IOException {
        if (index < 0 || index >= normalResources.size()) {
            throw new ServiceException(303, "no archive entry " + index);
        }
        return (URL) normalResources.get(index);
    }

    public URL getIndexedResource(int index) throws ServiceException, IOException {
        return getNormalResource(index);
    }

    public URL getExternalResource(int index) throws ServiceException, IOException {
        return getNormalResource(index);
    }

    public URL getApplicationResource(String path) throws IOException {
        return getResource(path);
    }

    public ArchiveIndexAccessor getArchiveIndexAccessor() throws ServiceException, IOException {
        return new ArchiveIndexAccessor();
    }

    public WizardLog getWizardLog() {
        return new WizardLog();
    }
}
