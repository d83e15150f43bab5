import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

public class JarUpdate extends WizardAction
{
    private String jarName; //jar to be updated
    public String getJarName() {return jarName;}
    public void setJarName(String jarFile) {this.jarName = jarFile;}

    private String[] fileNames = {}; //files to be added to the jar
    public String[] getFileNames() {return fileNames;}
    public void setFileNames(String[] filesToJar) {this.fileNames = filesToJar;}

    /**
     *  Just call the work method
     */
    public void execute(WizardBeanEvent evt)
    {
        work();
    }

    /**
     *  Add one or more files to a preexisting jar file.
     *
     *  The new files are written first into a temporary jar, followed by
     *  every entry of the old jar whose name is not one of the new files.
     *  On success the old jar is deleted, the temporary jar is renamed to
     *  take its place and the added files are deleted.
     */
    public void work()
    {
        jarName = resolveString(jarName);
        jarName = FileUtils.normalizeFileName(jarName);
        File jarFile = new File(jarName);
        // The temporary jar sits beside the original and replaces it only after a full copy
        // succeeds.
        File tempJarFile = new File(jarName + ".tmp");
        File []arquivosAtualizados = new File[fileNames.length];

        for(int i = 0; i < fileNames.length; i++)
        {
            // Resolved, normalized paths are written back into fileNames, so the property holds
            // them after work() runs.
            fileNames[i] = resolveString(fileNames[i]);
            fileNames[i] = FileUtils.normalizeFileName(fileNames[i]);
            arquivosAtualizados[i] = new File(fileNames[i]);
        }

        try {
            JarFile jar = new JarFile(jarFile);
            System.out.println(jarName + " opened.");
            //assume the worst
            boolean jarUpdated = false;

            try {
                // Reading the manifest before the temporary jar exists means a failure here skips
                // to the IOException handler.
                jar.getManifest();

                JarOutputStream tempJar =
                    new JarOutputStream(new FileOutputStream(tempJarFile));
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    try {
                    // New files are written first, so old entries with the same name are skipped
                    // below. A duplicate name would make putNextEntry throw.
                    for(int i = 0; i < arquivosAtualizados.length; i++)
                    {
                        FileInputStream file =
                            new FileInputStream(arquivosAtualizados[i]);

                        try {
                            // The entry uses only the bare file name, so "C:\dir\b.txt" becomes
                            // root entry "b.txt".
                            JarEntry entry = new JarEntry(arquivosAtualizados[i].getName());
                            tempJar.putNextEntry(entry);

                            while ((bytesRead = file.read(buffer)) != -1) {
                                tempJar.write(buffer, 0, bytesRead);
                            }

                                System.out.println(entry.getName() + " added.");
                        } finally {
                            file.close();
                        }
                    }

                    //enumator will give us a bunch of Entry objects
                    Enumeration entries = jar.entries();

                    while(entries.hasMoreElements())   //at least one remaining
                    {
                        JarEntry entry = (JarEntry)entries.nextElement();
                        boolean jaExiste = false;

                        for(int i = 0; i < arquivosAtualizados.length; i++)
                        {
                            // Only root level entries can match: an old "lib/b.txt" is kept when
                            // "b.txt" is added.
                            if(entry.getName().equals(arquivosAtualizados[i].getName()))
                              jaExiste = true;
                        }

                        if(!jaExiste)
                        {
                            InputStream entryStream = jar.getInputStream(entry);
                            // The entry is compressed anew, so the old compressed size is dropped.
                            entry.setCompressedSize(-1);
                            tempJar.putNextEntry(entry);

                            while ((bytesRead = entryStream.read(buffer)) != -1) {
                                tempJar.write(buffer, 0, bytesRead);
                            }
                        }
                    }
                    //If we made it to here, it must have worked?
                    jarUpdated = true;
                } catch(Exception ex) {    //catch any errors from above
                    System.out.println(ex);
                    // The stub keeps close from failing on a jar with no entries. The temporary
                    // file is deleted anyway because jarUpdated stays false.
                    tempJar.putNextEntry(new JarEntry("stub"));
                } finally {    //close the file no matter what...
                    tempJar.close();
                }
            } finally {
                //make sure the file is closed no matter what...
                jar.close();
                System.out.println(jarName + " closed.");

                //get rid of the tempfile if we didn't succeed...
                if (!jarUpdated) tempJarFile.delete();
            }

            //only true if we actually updated the jar and didn't have an
            //error somewhere
            if (jarUpdated) {
                // The old jar is deleted before the rename, since renameTo can fail when the
                // target already exists.
                jarFile.delete();                //bye-bye
                if (!tempJarFile.renameTo(jarFile))   //this is now your life
                    return;
                // The added source files are removed only after the new jar has taken the old
                // one's place.
                for(int i = 0; i < arquivosAtualizados.length; i++)
                    arquivosAtualizados[i].delete();
                System.out.println(jarName + " updated.");
            }
        } catch(IOException ex) {
            System.out.println(ex.toString());
        }
    }
}
