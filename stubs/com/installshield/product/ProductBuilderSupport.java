package com.installshield.product;

import com.installshield.archive.ArchiveWriter;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBuilderSupport;

import java.util.Vector;

/** Stand-in for the installer host's build support of product actions. */
public class ProductBuilderSupport extends WizardBuilderSupport {
    private boolean buildCanceled = false;
    private ArchiveWriter writer;
    private Vector excluded = new Vector();

    public ProductBuilderSupport(Wizard wizard) {
        super(wizard);
        writer = new ArchiveWriter(wizard);
    }

    public void setBuildCanceled(boolean canceled) {
        buildCanceled = canceled;
    }

    public ArchiveWriter getWriter() {
        return writer;
    }

    public void excludeUninstallerResource(String storageName) {
        excluded.add(storageName);
    }

    public String toString() {
        return super.toString() + " canceled=" + buildCanceled + " classes=" + writer.getClasses()
            + " uninstallerExcludes=" + excluded;
    }
}
