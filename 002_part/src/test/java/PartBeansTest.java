/*
 * Runs three installer beans through WizardRunner.run and checks their effect on the disk. Apaga
 * deletes a data folder tree, JarUpdate adds files to a jar, and Validador normalises a path typed
 * into a field. Each test works in its own temporary folder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.WizardRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The 002 beans, run by the host stand-in's runner as the installer runs them. */
public class PartBeansTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(String path, String text) throws Exception {
        File f = new File(tmp.getRoot(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /**
     * Reads a whole jar entry as UTF-8 text.
     */
    private static String entry(JarFile jar, String name) throws Exception {
        return new String(jar.getInputStream(jar.getEntry(name)).readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void apagaDeletesTheDataFolderTree() throws Exception {
        write("dados/a.txt", "a");
        write("dados/x/y/b.txt", "b");
        write("keep.txt", "k");
        // The path uses a backslash, yet only dados is removed and keep.txt beside it survives.
        String[] apaga = {"Apaga", "execute", "dirDados=$P(base)\\dados", "-Vbase=" + tmp.getRoot()};
        WizardRunner.run(apaga);
        assertFalse(new File(tmp.getRoot(), "dados").exists());
        assertTrue(new File(tmp.getRoot(), "keep.txt").exists());
        // Running again once the folder is gone must not report an exception.
        String again = WizardRunner.run(apaga);
        assertFalse(again, again.contains("threw"));
    }

    @Test
    public void jarUpdateAddsFilesReplacingSameNamedEntries() throws Exception {
        File jarFile = new File(tmp.getRoot(), "app.jar");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jarFile));
        // Pairs of entry name and content. lib/b.txt shares its last name with b.txt, so the test
        // can tell whether only the top-level entry is replaced.
        String[] entries = {"a.txt", "a", "b.txt", "old", "lib/b.txt", "kept"};
        for (int i = 0; i < entries.length; i += 2) {
            out.putNextEntry(new JarEntry(entries[i]));
            out.write(entries[i + 1].getBytes());
        }
        out.close();
        File b = write("new/b.txt", "new");
        File c = write("new/c.txt", "c");
        // The fileNames list mixes a plain path with a "$P(dir)" reference, and both are resolved.
        WizardRunner.run(new String[] {"JarUpdate", "execute", "jarName=" + jarFile, "fileNames=" + b + ",$P(dir)/c.txt",
            "-Vdir=" + c.getParent()});
        JarFile jar = new JarFile(jarFile);
        assertEquals("new", entry(jar, "b.txt"));
        assertEquals("c", entry(jar, "c.txt"));
        assertEquals("a", entry(jar, "a.txt"));
        assertEquals("kept", entry(jar, "lib/b.txt"));
        jar.close();
        // The added files are deleted from disk once they are in the jar, and no temporary jar is
        // left beside it.
        assertFalse(b.exists() || c.exists());
        assertFalse(new File(jarFile + ".tmp").exists());
    }

    @Test
    public void validadorNormalisesThePathOfTheField() throws Exception {
        // The backslashes of the field value come back as the platform's File.separator.
        String out = WizardRunner.run(new String[] {"Validador", "validate", "-F0=$P(drive)\\dir\\arquivo", "-Vdrive=c:"});
        assertTrue(out, out.contains("validate=true value=c:" + File.separator + "dir" + File.separator + "arquivo"));
    }
}
