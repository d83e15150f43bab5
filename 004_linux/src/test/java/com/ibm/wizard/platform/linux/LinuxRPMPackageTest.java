/*
 * Builds a small noarch RPM with rpmbuild, then installs and removes it through the
 * LinuxRPMPackage bean, running the runner in a child JVM. HOME points at a folder in the test's
 * tmp, so rpm and rpmbuild read .rpmmacros from there. That file keeps the database and build tree
 * out of the system's. The packaged file's path lies inside the temporary folder, so installing
 * writes there too.
 */
package com.ibm.wizard.platform.linux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.WizardRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Installs and removes a tiny noarch RPM with the real rpm command, through the runner. rpm keeps
 * its database in the test's folder (HOME/.rpmmacros), and the package's file goes there too.
 */
public class LinuxRPMPackageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String[] exec(String... cmd) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        // Every command, including the runner's child JVM, gets this HOME, so the rpm it starts
        // uses the same .rpmmacros.
        pb.environment().put("HOME", new File(tmp.getRoot(), "home").getPath());
        Process p = pb.start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new String[] {String.valueOf(p.waitFor()), out};
    }

    private String[] runner(String... args) throws Exception {
        // The bean class is the runner's first argument, so each call needs only the modes and the
        // settings.
        List cmd = new ArrayList(Arrays.asList(new String[] {System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), WizardRunner.class.getName(), LinuxRPMPackage.class.getName()}));
        cmd.addAll(Arrays.asList(args));
        return exec((String[]) cmd.toArray(new String[0]));
    }

    private File write(String path, String text) throws Exception {
        File f = new File(tmp.getRoot(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void installsAndRemovesTheRpm() throws Exception {
        String root = tmp.getRoot().getPath();
        File installed = new File(root, "opt/slmtest/hello.txt");
        // _dbpath and _topdir send both the RPM database and the build tree into the temporary
        // folder.
        write("home/.rpmmacros", "%_dbpath " + root + "/rpmdb\n%_topdir " + root + "/rpmbuild\n");
        File spec = write("slmtest.spec", "Name: slmtest\nVersion: 1.0\nRelease: 1\nSummary: test\nLicense: none\n"
            + "BuildArch: noarch\n%description\ntest\n%install\nmkdir -p %{buildroot}" + installed.getParent() + "\n"
            + "echo hello > %{buildroot}" + installed + "\n%files\n" + installed + "\n");
        String[] built = exec("rpmbuild", "-bb", spec.getPath());
        assertEquals(built[1], "0", built[0]);
        // rpmbuild writes to <topdir>/RPMS/<arch>/<name>-<version>-<release>.<arch>.rpm, which
        // gives this path from the spec's fields.
        File rpm = new File(root, "rpmbuild/RPMS/noarch/slmtest-1.0-1.noarch.rpm");

        String[] in = runner("build,install", "packageFile=" + rpm, "rpmName=slmtest");
        assertTrue(in[1], in[1].contains("RPM Package slmtest is installed successfully."));
        assertTrue(in[1], in[1].contains("index=0"));
        assertTrue(installed.isFile());
        assertTrue(exec("rpm", "-q", "slmtest")[1].startsWith("slmtest-1.0-1"));

        String[] out = runner("uninstall", "rpmName=slmtest");
        assertTrue(out[1], out[1].contains("RPM Package slmtest is uninstalled successfully."));
        assertFalse(installed.exists());
        // A second uninstall finds no such package and reports it as not present instead of
        // failing.
        assertTrue(runner("uninstall", "rpmName=slmtest")[1].contains("RPM Package slmtest is not present."));
    }
}
