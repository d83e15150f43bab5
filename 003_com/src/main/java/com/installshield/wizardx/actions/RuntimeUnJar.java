/*
 * Rebuilds the exploded installedApp.ear folder under the install location from two jars. It
 * removes any old copy and unpacks the first jar into a fresh folder. It then moves that jar's
 * slm_runtime.war aside as temp.war, unpacks the second jar into a new slm_runtime.war folder, and
 * deletes temp.war. execute drives these steps in that order and fetches the file service that
 * delete depends on, so delete works only after execute has set fs. Failures are logged rather
 * than thrown, so each later step still runs after an earlier one fails.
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

public class RuntimeUnJar extends WizardAction  {
  
    /**
     * Size of the copy buffer; each read moves at most this many bytes of the current entry.
     */
    private static final int BUFFER_SIZE = 4096;
    private char slash = java.io.File.separatorChar;
       
  /**
   * Set by execute from the wizard's file service; only delete uses it, while extract, mkdir and
   * rename work through java.io.File directly.
   */
  private FileService fs = null;
  private String description = " ";
  private String firstJarFile;
  private String secondJarFile;
  private String title = " ";
  private String installLocation;
    
  private void delete(String fileOrDirectoryName) {
    try {
      if (fs.fileExists(fileOrDirectoryName)) {
        if (fs.isDirectory(fileOrDirectoryName)) {
            fs.deleteDirectory(fileOrDirectoryName, false, true);
        } else {
            fs.deleteFile(fileOrDirectoryName);
        }
      } 
    }
    catch (ServiceException e) {
        logEvent(this, "err", "ServiceException: " + e);
    }
  }
    
  public void execute(WizardBeanEvent e) {

        super.execute(e);

        RunnableWizardBeanState state = getState();
      
      try {
        fs = (FileService)getService("fileService");
    } catch (ServiceException serviceException) {
        logEvent(this, "err", "ServiceException: " + serviceException);
    }
    
    state.setTitle(resolveString(title));
    state.setStatusDescription(resolveString(description));
    
    // delete installedApp.ear
    delete(resolveString(getInstallLocation()) + slash + "installedApp.ear");
    // create directory installedApp.ear
    mkdir(resolveString(getInstallLocation()) + slash + "installedApp.ear");
    // extract the first jar in installedApp.ear
    extract(resolveString(getFirstJarFile()), resolveString(getInstallLocation()) + slash + "installedApp.ear");
    // rename slm_runtime.war as temp.war
    rename();
    // create installedApp.ear/slm_runtime.war directory
    mkdir(resolveString(getInstallLocation()) + slash + "installedApp.ear" + slash + "slm_runtime.war");
    // extract the second jar in installedApp.ear/slm_runtime.war
    extract(resolveString(getSecondJarFile()), resolveString(getInstallLocation()) + slash + "installedApp.ear" + slash + "slm_runtime.war" );
    // delete the temp.war
    delete(resolveString(getInstallLocation()) + slash + "installedApp.ear" + slash + "temp.war");
    
  }
      
    /**
     * Extracts from the jarName all files and directories in the targetDir 
     */
    private void extract(String jarName, String targetDir) {
        
        FileOutputStream os = null;
        JarInputStream jis = null;
        byte buffer[] = new byte[BUFFER_SIZE];
        ZipEntry ze;
        int c;
        Vector dirList = new Vector();
        String dirName;
        String jarFileName;
        
        
        try {
            jis = new JarInputStream(new FileInputStream(jarName));
            while ((ze = jis.getNextJarEntry()) != null) {
                // Entry names may carry either slash kind; both are mapped to the platform
                // separator so the string matches what File and the containment check expect.
                dirName = targetDir + slash + ze.getName();
                dirName = dirName.replace('\\', slash);
                dirName = dirName.replace('/', slash);
                // An entry whose resolved path falls outside targetDir, such as one named with "../",
                // is skipped and nothing is written for it.
                if (!isInsideDirectory(targetDir, dirName)) {
                    logEvent(this, "err", "Skipping entry outside of " + targetDir + ": " + ze.getName());
                    continue;
                }
                // Cuts the last path part to get the entry's parent folder, e.g. entry a/b/c.txt
                // under /x/installedApp.ear gives /x/installedApp.ear/a/b; for a folder entry such
                // as META-INF/ only the trailing separator is cut, leaving the folder itself.
                dirName = dirName.substring(0, dirName.lastIndexOf(slash));
                // dirList holds the folders already made in this call, so mkdirs runs once per
                // distinct folder.
                if( ! (dirList.contains(dirName)) ) {
                    dirList.add(dirName);
                    // mkdirs also creates the missing parents, as a jar need not list directories.
                    new File(dirName).mkdirs();
                }
                jarFileName = targetDir + slash + ze.getName();
                jarFileName = jarFileName.replace('\\', slash);
                jarFileName = jarFileName.replace('/', slash);
                // Folder entries already exist on disk from the mkdirs above, so they are skipped
                // and only file entries are written.
                if( !(new File(jarFileName).isDirectory()) ) {
                    os = new FileOutputStream(jarFileName);
                    // read returns -1 at the end of the current entry, not of the whole jar, so
                    // this copies exactly one entry's bytes.
                    while ((c = jis.read(buffer, 0, buffer.length)) != -1) {
                        os.write(buffer, 0, c);
                    }
                    os.close();
                }
            }
            jis.close();
            // Clears the reference to the last stream, which is already closed, so finally has
            // nothing left to close; after an IOException mid-copy, os still holds the open file
            // and finally closes it.
            os = null;
            logEvent(this, "msg2", "Extracting");
        } catch (IOException e) {
            logEvent(this, "err", "IOException: " + e);
        } finally {
            try {
                if (os != null) os.close();
                if (jis != null) jis.close();
            } catch (IOException e) {
                logEvent(this, "err", "IOException: " + e);
            }
        }
    }
    
    /**
     * Returns true if path resolves to baseDir or to a location below it
     */
    private boolean isInsideDirectory(String baseDir, String path) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        // The separator is appended before comparing so that a sibling sharing the prefix is not
        // taken as inside: with base /opt/app, /opt/app2/f fails while /opt/app/f passes.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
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
     * @return True if successfully created
     *         False otherwise.
     */
    private boolean mkdir(String  dirName) {
       // mkdirs also returns false when the folder already exists; execute ignores the result.
       File f = new File(dirName);
       return f.mkdirs();
    }
    
    private void rename() {
        
        String installedApp = resolveString(getInstallLocation()) + slash + "installedApp.ear"; 
        File f = new File (installedApp + slash+ "slm_runtime.war");
        File f1 = new File (installedApp + slash+ "temp.war");
        // The result of renameTo is ignored; if the first jar held no slm_runtime.war, nothing
        // moves and the later delete of temp.war finds nothing.
        f.renameTo(f1);
        
    }    

    public void setDescription(String d) {
        description = d;
    }

    public void setFirstJarFile(String s) {
        firstJarFile = s;
    }
    
    public void setInstallLocation(String s) {
        installLocation = s;
    }

    public void setSecondJarFile(String s) {
        secondJarFile = s;
    }
    
    public void setTitle(String t) {
        title = t;
    }

}
