/*
 * Wizard action that rebuilds an installedApp.ear directory under the install location from two
 * jar archives. execute first deletes any existing installedApp.ear, recreates it and unpacks the
 * first jar into it. It then renames the slm_admin.war found inside to temp.war, recreates
 * slm_admin.war, unpacks the second jar into it, and finally deletes temp.war. Every path is
 * resolved through the wizard's string resolver. The file service is fetched at the start of
 * execute and used by delete, while mkdir, extract and rename work through java.io directly.
 * Service and I/O failures are logged, and the next step still runs.
 */
package com.installshield.wizardx.actions;

import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

/**
 * This action class is the UnJar action
*/

public  class AdminUnJar  extends WizardAction {
    /**
     * Chunk size for copying each entry's bytes out of the jar stream.
     */
    private static final int BUFFER_SIZE = 4096;
    /**
     * Title and description default to a single space; execute resolves both and shows them as the
     * running title and status.
     */
    private String description = " ";
    private String title = " ";
    /**
     * Assigned at the start of execute; delete dereferences it, and delete is only called from
     * execute after that point.
     */
    private FileService fs = null;
    private char slash = File.separatorChar;
    private String firstJarFile;
    private String secondJarFile;
   private String installLocation;

    /**
     * Removes a file or a directory tree if it is present; a ServiceException is logged rather
     * than thrown.
     */
    private void delete(String fileOrDir) {
        try {
            if (fs.fileExists(fileOrDir)) {
                if (fs.isDirectory(fileOrDir)) {
                    fs.deleteDirectory(fileOrDir, false, true);
                } else {
                    fs.deleteFile(fileOrDir);
                }
            }
        } catch (ServiceException e) {
            logEvent(this, "err", "ServiceException: " + e);
        }
    }
    /**
     * Called when the action is executed.
     * @param e the event that triggered this action.
     */
    public  void execute(WizardBeanEvent e) {
        super.execute(e);

        RunnableWizardBeanState state = getState();
        try {
            fs = (FileService) getService("fileService");
        } catch (ServiceException se) {
            logEvent(this, "err", "ServiceException: " + se);
        }
        // set the running messages
        state.setTitle(resolveString(title));
        state.setStatusDescription(resolveString(description));

        // Each path is rebuilt from the resolved install location; with install location /opt/x
        // this targets /opt/x/installedApp.ear.
        delete(resolveString(getInstallLocation()) + slash + "installedApp" + ".ear");
        mkdir(resolveString(getInstallLocation()) + slash + "installedApp" + ".ear");
        extract(resolveString(getFirstJarFile()), resolveString(getInstallLocation()) + slash + "installedApp" + ".ear");
        // Runs after the first extraction and renames any slm_admin.war now inside
        // installedApp.ear to temp.war, so the next mkdir and extract build a fresh slm_admin.war.
        rename();
        mkdir(resolveString(getInstallLocation()) + slash + "installedApp" + ".ear" + slash + "slm_admin"+".war");
        extract(resolveString(getSecondJarFile()), resolveString(getInstallLocation()) + slash + "installedApp" + ".ear" + slash + "slm_admin"+".war");
        // temp.war is removed only after the second extraction has run.
        delete(resolveString(getInstallLocation()) + slash + "installedApp" + ".ear"+slash+"temp"+".war");
    }
    /**
     * Unpacks every entry of zipFile below targetPath and skips entries whose canonical path falls
     * outside it. The data buffer is reused for all entries, and dirs remembers parent directories
     * already created so each is created once.
     */
    private void extract(String zipFile, String targetPath) {
        byte[] data = new byte[BUFFER_SIZE];
        Vector dirs = new Vector();
        FileOutputStream fos = null;
        JarInputStream zipInput = null;
        try {
            // isInside compares each entry's canonical path against this canonical base.
            File baseDir = new File(targetPath).getCanonicalFile();
            zipInput = new JarInputStream(new FileInputStream(zipFile));
            ZipEntry entry = null;
            while ((entry = zipInput.getNextJarEntry()) != null) {
               String path =  targetPath + slash +entry.getName();
                // Both separator styles are mapped to the platform separator so the parent split
                // below finds the last path component.
                path = path.replace('\\', slash);
                path = path.replace('/', slash);
                if (!isInside(baseDir, path)) {
                    logEvent(this, "err", "Skipping entry outside of " + targetPath + ": " + entry.getName());
                    continue;
                }
                // With targetPath /t and entry a/b.txt, path is /t/a/b.txt and the parent is /t/a.
                String parentDirName = path.substring(0, path.lastIndexOf(slash));
                if (dirs.contains(parentDirName) == false) {
                    dirs.add(parentDirName);
                    File parentDir = new File(parentDirName);
                    // mkdirs also creates the missing parents, as a jar need not list directories.
                    parentDir.mkdirs();
                }
                // check dir
                File targetLocationFile = new File(path);
                // Entries that already exist as directories on disk are left alone; anything else
                // is written as a file from the current entry until read returns -1 at its end.
                if (targetLocationFile.isDirectory()) {
                }else{
                    fos = new FileOutputStream(path);
                    int count;
                    while ((count = zipInput.read(data, 0, BUFFER_SIZE)) != -1) {
                        fos.write(data, 0, count);
                    }
                    fos.close();
                }
            }
            zipInput.close();
            // Cleared so the finally block does not close the last output stream a second time.
            fos = null;
            logEvent(this, "msg2", "Extracting");
        } catch (java.io.IOException ioe) {
            logEvent(this, "err", "IOException: " + ioe);
        } finally {
            try {
                if (fos != null) fos.close();
                if (zipInput != null) zipInput.close();
            } catch (java.io.IOException ioe) {
                logEvent(this, "err", "IOException: " + ioe);
            }
        }
    }
    public String getDescription() {
        return description;
    }
    public String getFirstJarFile() {
        return firstJarFile;
    }
    public String getInstallLocation() {
        return installLocation;
    }
    public String getSecondJarFile() {
        return secondJarFile;
    }
    public String getTitle() {
        return title;
    }
    /**
     * Accepts path when it canonicalizes to baseDir itself or to something below it. The separator
     * is appended before the prefix test, so for base /t the path /t/x passes while /t2/x fails.
     */
    private boolean isInside(File baseDir, String path) throws IOException {
        String base = baseDir.getPath();
        String target = new File(path).getCanonicalPath();
        if (target.equals(base)) {
            return true;
        }
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }
    private  boolean mkdir(String fileOrDir) {
        File targetLocation = new File(fileOrDir);
        return targetLocation.mkdirs();
    }

    private void rename(){
          String targetLocation = resolveString(getInstallLocation()) + slash + "installedApp" + ".ear";
        File targetLocationFile = new File(targetLocation +slash + "slm_admin"+".war");
        File newFilename = new File(targetLocation+slash + "temp"+".war");

        targetLocationFile.renameTo(newFilename);
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setFirstJarFile(String source) {
        firstJarFile = source;
    }
    public void setInstallLocation(String source) {
        installLocation = source;
    }
    public void setSecondJarFile(String source) {
        secondJarFile = source;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
