package com.installshield.archive;

import com.installshield.wizard.Wizard;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * Stand-in for the installer host's archive writer used at build time. Nothing is packed: a
 * normal resource is recorded with the wizard (file by entry number), so a later install step of
 * the same run reads it back through getNormalResource.
 */
public class ArchiveWriter {
    /** The archive entry made for a resource; the beans read entryNumber. */
    public static class Entry {
        public int entryNumber;
        public String storageName;
    }

    private Wizard wizard;
    private Vector classes = new Vector();

    public ArchiveWriter(Wizard wizard) {
        this.wizard = wizard;
    }

    public void putClass(String className) throws IOException {
        classes.add(className);
    }

    public Entry putNormalResource(String file, String storageName) throws IOException {
        if (!new File(file).isFile()) {
            throw new IOException("no such file: " + file);
        }
        Entry e = new Entry();
        e.storageName = storageName;
        e.entryNumber = wizard.addNormalResource(new File(file).toURI().toURL());
        return e;
    }

    public Vector getClasses() {
        return classes;
    }
}
