/*
 * Runs installer beans through WizardRunner.run and checks the files they leave behind and the
 * text the run returns. Each argument array names a bean and its comma-separated phases, then its
 * property settings. Entries starting "-V" give variables that "$P(name)" references pick up, and
 * "-F" entries give values for dialog fields. A "+" starts the next bean in the same run. Every
 * test works inside its own temporary folder, so files written by one test never reach another.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.WizardRunner;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The 001 beans, run by the host stand-in's runner as the installer runs them. */
public class SwingBeansTest {
    /**
     * The class name of the port configuration dialog bean, which both port tests pass as the
     * first argument.
     */
    private static final String PORTS = "com.installshield.timesheet.event.dialog.swing.PanelConfigurePorts";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Creates any missing parent folders before writing, so a test can lay out a nested tree such
     * as tomcat/conf/server.xml in one call.
     */
    private File write(String path, String text) throws Exception {
        File f = new File(tmp.getRoot(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private File file(String path) {
        return new File(tmp.getRoot(), path);
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void fileManipulationCopiesMovesAndDeletesWhenItsRuntimeComes() throws Exception {
        write("src/a.txt", "a");
        write("src/sub/b.txt", "b");
        write("log.txt", "l");
        // Passed as a variable rather than written into each path, so every "$P(base)" in the
        // three beans below resolves to the temporary folder.
        String base = "-Vbase=" + tmp.getRoot();
        // The copy of the src folder is recursive, as copy/sub/b.txt shows, and the operation
        // names match regardless of case ("COPY", "move"). The delete has runtime=1, while the
        // copy and the move have runtime=0.
        WizardRunner.run(new String[] {"FileManipulationProductAction", "build,install", "sourceFileName=$P(base)/src",
            "destFileName=$P(base)/copy", "operation=COPY", "runtime=0", base,
            "+", "FileManipulationProductAction", "install", "sourceFileName=$P(base)/log.txt",
            "destFileName=$P(base)/logs/log.txt", "operation=move", "runtime=0",
            "+", "FileManipulationProductAction", "install", "sourceFileName=$P(base)/src", "operation=delete", "runtime=1"});
        assertEquals("b", read(file("copy/sub/b.txt")));
        assertEquals("l", read(file("logs/log.txt")));
        assertFalse(file("log.txt").exists());
        // The runtime=1 delete of src did not run during install, so a.txt is still there.
        assertTrue(file("src/a.txt").exists());
        // A runtime=1 delete does act in the uninstall phase, here removing the copied tree.
        WizardRunner.run(new String[] {"FileManipulationProductAction", "uninstall", "sourceFileName=" + file("copy"),
            "operation=delete", "runtime=1"});
        assertFalse(file("copy").exists());
    }

    @Test
    public void fileManipulationWithoutSourceCancelsTheBuild() throws Exception {
        String out = WizardRunner.run(new String[] {"FileManipulationProductAction", "build", "operation=copy"});
        // Without a sourceFileName, the build phase reports the error and marks the run canceled
        // rather than going on.
        assertTrue(out, out.contains("Source field can not be empty.") && out.contains("canceled=true"));
    }

    @Test
    public void execCmdRunsTheCommandInItsWorkingDirectory() throws Exception {
        File script = write("make.sh", "echo made > out.txt\n");
        File dir = tmp.newFolder("work");
        // The command writes out.txt by a relative name, so finding it under dir shows the script
        // ran with workingDir as its current folder.
        WizardRunner.run(new String[] {"ExecCmdWizardAction", "execute", "command=" + script, "workingDir=$P(dir)",
            "description=Making", "-Vdir=" + dir});
        assertEquals("made\n", read(new File(dir, "out.txt")));
    }

    @Test
    public void registryKeyIsWrittenAndDeletedOnWindowsOnly() throws Exception {
        String key = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Acme\\SLM";
        String[] set = {"SetWin32RegKeyProductAction", "build,install", "registryKey=" + key, "valueName=Path",
            "value=$P(installLocation)", "-VinstallLocation=/opt/app"};
        // With the real os.name of a non-Windows machine, no registry value is written, so no
        // "win32:" line appears.
        assertFalse(WizardRunner.run(set).contains("win32:"));
        String os = System.getProperty("os.name");
        // Only the os.name property is changed, which is enough to make the bean take its Windows
        // path.
        System.setProperty("os.name", "Windows XP");
        try {
            String written = WizardRunner.run(set);
            assertTrue(written, written.contains("variable win32:4\\SOFTWARE\\Acme\\SLM|Path=/opt/app"));
            // The same set beans are followed by a delete of the same key in one run, after which
            // no "win32:" entry is left in the output.
            String[] both = new String[set.length + 4];
            System.arraycopy(set, 0, both, 0, set.length);
            System.arraycopy(new String[] {"+", "DeleteWin32RegKeyWizardAction", "execute", "win32RegistryKey=" + key}, 0,
                both, set.length, 4);
            assertFalse(WizardRunner.run(both).contains("win32:"));
        } finally {
            // Restored in finally, so a failed assertion does not leave later tests believing they
            // run on Windows.
            System.setProperty("os.name", os);
        }
    }

    @Test
    public void systemInfoReadsTheProductRegistry() throws Exception {
        // The registry entry for the key slm gives the location and two version parts,
        // "/opt/app;1;1", which the bean reports as installedLocation /opt/app and
        // installedVersion 1.1.
        String out = WizardRunner.run(new String[] {"SystemInfoAction", "build,execute", "productKey=slm", "-Vregistry.slm=/opt/app;1;1"});
        assertTrue(out, out.contains("requiredServices=[win32RegistryService, registryService, securityService]"));
        assertTrue(out, out.contains("SystemInfoAction.isInstalled=true"));
        assertTrue(out, out.contains("SystemInfoAction.installedVersion=1.1"));
        assertTrue(out, out.contains("SystemInfoAction.installedLocation=/opt/app"));
        // The expected isAdmin value is computed from the current user, so the test passes whether
        // or not it runs as root.
        assertTrue(out, out.contains("SystemInfoAction.isAdmin=" + "root".equals(System.getProperty("user.name"))));
        assertTrue(WizardRunner.run(new String[] {"SystemInfoAction", "execute", "productKey=other"})
            .contains("SystemInfoAction.isInstalled=false"));
    }

    @Test
    public void configurePortsReadsAndRewritesTheFourFiles() throws Exception {
        write("tomcat/conf/server.xml", "<Server>\n  <Connector port=\"8080\" protocol=\"HTTP/1.1\"/>\n</Server>\n");
        write("data/my.ini", "[mysqld]\nport=3306\n[client]\nport = 3306\n");
        write("timesheet.html", "<a href=\"http://localhost:8080/timesheet\">go</a>\n");
        write("tomcat/webapps/timesheet/WEB-INF/timesheet-config.xml", "<organization name=\"default\">\n"
            + "<dbtype>mysql</dbtype><dbhost>localhost</dbhost><dbname>timesheet</dbname>\n<dbport>3306</dbport>\n</organization>\n");
        String loc = "-VabsoluteInstallLocation=" + tmp.getRoot();
        // The dialog is given new values for both fields, 47011 for HTTP and 47012 for the
        // database, and the install location as a variable.
        String out = WizardRunner.run(new String[] {PORTS, "dialog", "-FConfigPortsHttpPort=47011", "-FConfigPortsDbPort=47012", loc});
        // The output shows the values the dialog read from the files before any change: 8080 and
        // 3306.
        assertTrue(out, out.contains("ConfigPortsHttpPort: 8080") && out.contains("ConfigPortsDbPort: 3306"));
        assertTrue(out, out.contains("queryExit=true"));
        assertTrue(read(file("tomcat/conf/server.xml")).contains("<Connector port=\"47011\""));
        // Both port lines of my.ini are rewritten, each keeping its own spacing around "=".
        assertEquals("[mysqld]\nport=47012\n[client]\nport = 47012\n", read(file("data/my.ini")));
        assertTrue(read(file("timesheet.html")).contains("http://localhost:47011/timesheet"));
        assertTrue(read(file("tomcat/webapps/timesheet/WEB-INF/timesheet-config.xml")).contains("<dbport>47012</dbport>"));

        // 79 is one below the lowest HTTP port allowed, so the dialog refuses to exit.
        String low = WizardRunner.run(new String[] {PORTS, "dialog", "-FConfigPortsHttpPort=79", loc});
        assertTrue(low, low.contains("HTTP Port: Please enter a number from 80 to 65535") && low.contains("queryExit=false"));
        // Equal HTTP and database ports are refused as well.
        String same = WizardRunner.run(new String[] {PORTS, "dialog", "-FConfigPortsHttpPort=47013", "-FConfigPortsDbPort=47013", loc});
        assertTrue(same, same.contains("Each port must have a different number") && same.contains("queryExit=false"));
        // my.ini still holds 47012 from the first run, so the refused runs rewrote nothing.
        assertTrue(read(file("data/my.ini")).contains("port=47012"));
    }

    @Test
    public void configurePortsKeepsTheRunningServersPortAndStaysWhenAFileCannotBeWritten() throws Exception {
        // Port 0 makes the system pick a free port. The socket holds that port open while the
        // dialog runs, so the port written into server.xml is in use.
        ServerSocket server = new ServerSocket(0);
        try {
            write("tomcat/conf/server.xml", "<Connector port=\"" + server.getLocalPort() + "\"/>\n");
            write("data/my.ini", "port=47014\n");
            write("timesheet.html", "http://localhost:8080/timesheet\n");
            write("tomcat/webapps/timesheet/WEB-INF/timesheet-config.xml", "<organization name=\"default\">\n");
            String loc = "-VabsoluteInstallLocation=" + tmp.getRoot();
            // No new field values are given, and the busy port already in server.xml is kept, so
            // the dialog still exits.
            String kept = WizardRunner.run(new String[] {PORTS, "dialog", loc});
            assertTrue(kept, kept.contains("queryExit=true"));
            // With timesheet.html missing, rewriting the files fails, and the dialog reports the
            // FileNotFoundException and stays open.
            file("timesheet.html").delete();
            String failed = WizardRunner.run(new String[] {PORTS, "dialog", "-FConfigPortsDbPort=47015", loc});
            assertTrue(failed, failed.contains("FileNotFoundException") && failed.contains("queryExit=false"));
        } finally {
            server.close();
        }
    }
}
