/*
 * Runs the wizard's action, condition and panel beans through WizardRunner and checks what they
 * print, write or return as an exit code. Beans that only print go through run, in this JVM. Beans
 * that may end the process go through exec, in a child JVM on the same classpath, which gives back
 * the exit code and the merged output. Each test first builds its inputs in the per-test temporary
 * folder with write and jar. A bean's argument list is its class name, a mode such as execute,
 * console or silent, and then settings; a "+" starts another bean in the same run.
 */
package com.installshield.wizardx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.WizardRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The com.installshield beans, run by the host stand-in's runner as the installer runs them. */
public class InstallerBeansTest {
    /**
     * Each prefix is joined to a short class name to give the full name of the bean the runner
     * loads.
     */
    private static final String A = "com.installshield.wizardx.actions.";
    private static final String P = "com.installshield.wizardx.panels.";
    /** System.exit(1005) as the shell sees it. */
    static final String EXIT_1005 = String.valueOf(1005 & 0xff);

    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards, so files from one test
     * never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The runner runs in this JVM and returns what it printed, so a bean that calls System.exit
     * would end the whole test run; such beans use exec instead.
     */
    private static String run(String... args) throws Exception {
        return WizardRunner.run(args);
    }

    /** Runs the runner in its own JVM (for beans that end the process); returns exit code and output. */
    static String[] exec(String[] env, String... args) throws Exception {
        // The child JVM uses this JVM's java.home and class path, so it loads the same runner and
        // bean classes as the in-process tests.
        List cmd = new ArrayList(Arrays.asList(new String[] {System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), WizardRunner.class.getName()}));
        cmd.addAll(Arrays.asList(args));
        // A leading "xvfb-run" makes the whole env array a command prefix, so {"xvfb-run", "-a"}
        // gives "xvfb-run -a java ..."; no environment variables are set in that case.
        if (env.length > 0 && env[0].equals("xvfb-run")) {
            cmd.addAll(0, Arrays.asList(env));
            env = new String[0];
        }
        // Standard error is merged into the output, so the tests can find error messages in the
        // same string as normal output.
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        // Otherwise env holds name/value pairs; an odd-length array throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < env.length; i += 2) {
            pb.environment().put(env[i], env[i + 1]);
        }
        Process p = pb.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = p.getInputStream();
        byte[] buf = new byte[4096];
        // The output is read to its end before waitFor, so a child that prints a lot cannot block
        // on a full pipe.
        for (int n; (n = in.read(buf)) != -1;) {
            out.write(buf, 0, n);
        }
        // The exit code comes back as a string, so tests compare it with "0" or EXIT_1005, which
        // is 1005 & 0xff = 237.
        return new String[] {String.valueOf(p.waitFor()), out.toString()};
    }

    private File write(String path, String text) throws Exception {
        File f = new File(tmp.getRoot(), path);
        // Missing parent folders are created, so a path such as "slm/properties/system.properties"
        // can be written in one call.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private File jar(String name, String... entries) throws Exception {
        File f = new File(tmp.getRoot(), name);
        JarOutputStream out = new JarOutputStream(new java.io.FileOutputStream(f));
        // The entries come as name/content pairs; a name ending in "/" with empty content becomes
        // a folder entry.
        for (int i = 0; i < entries.length; i += 2) {
            out.putNextEntry(new JarEntry(entries[i]));
            out.write(entries[i + 1].getBytes());
        }
        out.close();
        return f;
    }

    @Test
    public void unJarRebuildsTheEarOfAdminAndRuntime() throws Exception {
        String[][] kinds = {{"AdminUnJar", "slm_admin.war"}, {"RuntimeUnJar", "slm_runtime.war"}};
        for (int i = 0; i < kinds.length; i++) {
            // The ear already holds an entry named like the war, with "old" content, so the test
            // shows that the bean replaces it with the unpacked second jar.
            File ear = jar(kinds[i][0] + "-ear.jar", "META-INF/", "", "META-INF/application.xml", "app", "lib/ext/u.jar", "u", kinds[i][1], "old");
            File war = jar(kinds[i][0] + "-war.jar", "WEB-INF/", "", "WEB-INF/web.xml", "web", "WEB-INF/classes/a/B.class", "b", "index.html", "hi");
            File loc = tmp.newFolder(kinds[i][0]);
            // This file sits in the target folder before the bean runs; the assertion below
            // expects it to be gone.
            write(kinds[i][0] + "/installedApp.ear/stale.txt", "x");
            // The location is passed as $P(loc) and set through the -Vloc variable, so the bean
            // must resolve the placeholder to reach the folder.
            run(A + kinds[i][0], "execute", "installLocation=$P(loc)", "firstJarFile=" + ear, "secondJarFile=" + war,
                "-Vloc=" + loc);
            File app = new File(loc, "installedApp.ear");
            assertEquals("app", read(new File(app, "META-INF/application.xml")));
            assertEquals("web", read(new File(app, kinds[i][1] + "/WEB-INF/web.xml")));
            assertEquals("hi", read(new File(app, kinds[i][1] + "/index.html")));
            assertEquals("u", read(new File(app, "lib/ext/u.jar")));
            assertEquals("b", read(new File(app, kinds[i][1] + "/WEB-INF/classes/a/B.class")));
            // The war's contents must appear under a folder named after the war, with no temp.war
            // left behind.
            assertFalse(new File(app, "temp.war").exists());
            assertFalse(new File(app, "stale.txt").exists());
        }
    }

    @Test
    public void checkCLIArgsEndsWith1005OnlyForAMissingOptionsFile() throws Exception {
        File options = write("install.opt", "-P installLocation=/opt/slm\n");
        // The options file exists, so the check passes with exit code 0.
        assertEquals("0", exec(new String[0], A + "CheckCLIArgs", "execute", "-A-options", "-A" + options)[0]);
        // With -silent and a path that does not exist, the bean ends the process with code 1005
        // and prints a message about the response file.
        String[] missing = exec(new String[0], A + "CheckCLIArgs", "execute", "-A-silent", "-A-options", "-A" + options + ".none");
        assertEquals(EXIT_1005, missing[0]);
        assertTrue(missing[1], missing[1].contains("Could not find the Response file"));
        // "-options" with no path after it also ends with 1005.
        assertEquals(EXIT_1005, exec(new String[0], A + "CheckCLIArgs", "execute", "-A-options")[0]);
    }

    @Test
    public void checkPrereqFindsNoWebSphereNorDb2OnLinux() throws Exception {
        String out = run(A + "CheckPrereq", "execute");
        assertTrue(out, out.contains("system property webSphere.version=No"));
        assertTrue(out, out.contains("system property db2.version=No"));
    }

    @Test
    public void checkPrereqReadsLongLslppListings() throws Exception {
        // The script mimics lslpp. With -la it prints 30000 numbered lines and then one package
        // line; in any other case it echoes $FILES. timeout stops seq after 5 seconds if the
        // reader stops draining the pipe, and the script then exits 1 without printing the package
        // line.
        File lslpp = write("bin/lslpp", "#!/bin/sh\nif [ \"$1\" = -la ]; then timeout 5 seq 30000 || exit 1; echo ' db2.engn 7.1.0.0 C F DB2'\n"
            + "else echo \" $FILES\"; fi\n");
        lslpp.setExecutable(true);
        // The script's folder goes first on PATH, so the bean finds this lslpp before any system
        // one.
        String path = lslpp.getParent() + File.pathSeparator + System.getenv("PATH");
        String[] db2 = exec(new String[] {"PATH", path, "FILES", "/usr/opt/db2/bin/db2"}, A + "CheckPrereq", "execute");
        // The install path comes from the listed file: "/usr/opt/db2/bin/db2" gives
        // db2.path=/usr/opt/db2.
        assertTrue(db2[1], db2[1].contains("system property db2.path=/usr/opt/db2\n") && db2[1].contains("db2.version=Yes"));
        // The listed file is not under bin, so no version is reported; the bean must still exit
        // with 0.
        String[] noBin = exec(new String[] {"PATH", path, "FILES", "/usr/opt/db2/lib/libdb2.a"}, A + "CheckPrereq", "execute");
        assertEquals(noBin[1], "0", noBin[0]);
        assertTrue(noBin[1], noBin[1].contains("system property db2.version=No"));
    }

    @Test
    public void upgradeKeepsTheCustomerValuesOfPropertiesFiles() throws Exception {
        File old = write("slm/properties/system.properties", "tlmVersion=1.1\nport=8888\n");
        File other = write("slm/properties/mail.properties", "host=mail.acme\n");
        File fresh = write("new/system.properties", "# new\ntlmVersion=2.0\nport=80\nnewKey=y\nurl=jdbc:db2:slm;user=db2 admin\n");
        // Both paths use the install location that SetInstallLocation sets, so the later beans
        // find the old files through it.
        String files = "$P(SLMRoot.installLocation)/properties/system.properties,$P(SLMRoot.installLocation)/properties/mail.properties";
        // The registry entry is "<root>/slm;1;1", which sets the install location to the folder
        // above properties. The beans run in order: back up the old files, overwrite
        // system.properties with the new one, then merge the backups back in.
        run(A + "SetInstallLocation", "execute", "-VSLMRoot.key.UID=slm",
            "-Vregistry.slm=" + old.getParentFile().getParent() + ";1;1",
            "+", A + "PropertiesBackupper", "execute", "pathnames=" + files, "component=upgrade1",
            "+", A + "Native2AsciiConverter", "execute", "inputFile=" + fresh, "outputFile=" + old,
            "+", A + "MergeInvoker", "execute", "pathnames=" + files, "component=upgrade1");
        // Each backup is the old file's text plus one extra newline, named after the file with
        // .bak in place of .properties.
        assertEquals("tlmVersion=1.1\nport=8888\n\n", read(new File(old.getParent(), "system.bak")));
        assertEquals("host=mail.acme\n\n", read(new File(old.getParent(), "mail.bak")));
        String merged = read(old);
        assertTrue(merged, merged.contains("tlmVersion= 2.0\n"));
        // The merged file keeps the old value of a key in both files (port 8888, not 80), takes
        // tlmVersion from the new file and keeps newKey, which only the new file has. Lines are
        // written as "key= value".
        assertTrue(merged, merged.contains("port= 8888\n"));
        assertTrue(merged, merged.contains("newKey= y\n"));
        // A value that holds "=" and ";" passes through the merge unchanged.
        assertTrue(merged, merged.contains("url= jdbc:db2:slm;user=db2 admin\n"));
    }

    @Test
    public void mergeWithoutBackupLeavesTheFile() throws Exception {
        File f = write("conf/a.properties", "k=new\n");
        write("conf/a.bak", "k=old\n");
        // No backup was made under this component name, so the merge leaves the file alone even
        // though a.bak sits next to it.
        run(A + "MergeInvoker", "execute", "pathnames=" + f, "component=never-backed-up");
        assertEquals("k=new\n", read(f));
    }

    @Test
    public void native2AsciiEscapesNonAsciiText() throws Exception {
        File in = write("msg.properties", "msg=caf\u00e9 \u20ac\n");
        File out = new File(tmp.getRoot(), "msg_ascii.properties");
        run(A + "Native2AsciiConverter", "execute", "inputFile=" + in, "outputFile=" + out);
        assertEquals("msg=caf\\u00E9 \\u20AC\n", read(out));
    }

    @Test
    public void setInstallLocationTakesTheRegisteredLocationAndVersion() throws Exception {
        // The registry value "/opt/slm;2;1" gives the install location /opt/slm and the version
        // 2.1, from its second and third fields.
        String out = run(A + "SetInstallLocation", "execute", "-VSLMRoot.key.UID=slm", "-Vregistry.slm=/opt/slm;2;1");
        assertTrue(out, out.contains("variable SLMRoot.installLocation=/opt/slm"));
        assertTrue(out, out.contains("system property installedVersion=2.1"));
    }

    @Test
    public void adminConditionFollowsTheUserAndEvaluateNegates() throws Exception {
        // The expected result depends on whether the tests run as root; evaluate=2 must give the
        // opposite result and the opposite message.
        boolean root = "root".equals(System.getProperty("user.name"));
        String c = "com.installshield.wizardx.conditions.AdminWizardBeanCondition";
        assertTrue(run(c, "evaluate").contains("conditionsMet=" + root + " (User must have"));
        assertTrue(run(c, "evaluate", "evaluate=2").contains("conditionsMet=" + !root + " (User must not have"));
    }

    @Test
    public void runtimeConfigChecksItsFields() throws Exception {
        // -F3 fills the second password field; the input passes only when it matches
        // runtimePassword.
        String ok = run(P + "RuntimeConfig", "console", "customerName=ACME", "runtimeName=rt1", "runtimePassword=abc+1", "-F3=abc+1");
        assertTrue(ok, ok.contains("Runtime server name (unique name)") && ok.contains("queryExit=true"));
        String mismatch = run(P + "RuntimeConfig", "console", "customerName=ACME", "runtimeName=rt1", "runtimePassword=abc", "-F3=abd");
        assertTrue(mismatch, mismatch.contains("Passwords do not match") && mismatch.contains("queryExit=false"));
        // A space in the password makes the panel refuse to exit, even though both fields match.
        String badChar = run(P + "RuntimeConfig", "console", "customerName=ACME", "runtimeName=rt1", "runtimePassword=a b", "-F3=a b");
        assertTrue(badChar, badChar.contains("queryExit=false"));
        assertEquals("0", exec(new String[0], P + "RuntimeConfig", "silent", "customerName=ACME", "runtimeName=rt1", "runtimePassword=abc")[0]);
        // In silent mode a bad input ends the process with 1005. Both errors appear in the output,
        // so the bean checks every field before it exits.
        String[] bad = exec(new String[0], P + "RuntimeConfig", "silent", "runtimeName=rt1", "runtimePassword=toolongpw");
        assertEquals(EXIT_1005, bad[0]);
        assertTrue(bad[1], bad[1].contains("Customer name can not be null") && bad[1].contains("Password is too long"));
    }

    @Test
    public void runtimeToAdminTurnsSslIntoHttpsAndRejectsBadPorts() throws Exception {
        // useSSL=0 chooses SSL here, so the protocol becomes https.
        String ssl = run(P + "RuntimeToAdmin", "silent", "adminHost=admin1", "port=9443", "useSSL=0", "sslPassword=secret1");
        assertTrue(ssl, ssl.contains("RuntimeToAdmin.protocol=https"));
        String plain = run(P + "RuntimeToAdmin", "silent", "adminHost=admin1", "port=9080");
        assertTrue(plain, plain.contains("RuntimeToAdmin.protocol=http\n"));
        // SSL chosen, then left off when the panel is passed again
        String off = run(P + "RuntimeToAdmin", "silent,console", "adminHost=admin1", "port=9443", "useSSL=0", "sslPassword=secret1");
        assertTrue(off, off.contains("queryExit=true") && off.contains("RuntimeToAdmin.protocol=http\n"));
        // 99999 is above 65535, so silent mode exits with 1005.
        String[] bad = exec(new String[0], P + "RuntimeToAdmin", "silent", "adminHost=admin1", "port=99999");
        assertEquals(EXIT_1005, bad[0]);
        assertTrue(bad[1], bad[1].contains("Port must be an integer value (0-65535)"));
        // The default locale is changed to check the Italian messages, and it is restored in
        // finally so later tests still see the original locale.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.ITALIAN);
        try {
            String it = run(P + "RuntimeToAdmin", "console", "adminHost=admin1", "port=", "-F2=0", "-F3=secret1", "-F4=secret2");
            assertTrue(it, it.contains("Abilita SSL") && it.contains("Le password non corrispondono") && it.contains("queryExit=false"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void dbConfigAsksTheDatabaseHelper() throws Exception {
        // The helper script is found relative to the working directory, so the tests must run from
        // inside the module folder.
        String helper = new File("../stubs/dbhelper/dbcheck").getCanonicalPath();
        File dbs = tmp.newFolder("db");
        // SLM_DB_HOME points the helper at the test's own db folder.
        String[] env = {"SLM_DB_HOME", dbs.getPath()};
        // While db/tlmsrv does not exist, any password without a space passes, and "new pw" fails
        // with 1005.
        assertEquals("0", exec(env, P + "DBConfig", "build,silent", "command=" + helper, "passwordFinal=newpw1")[0]);
        assertEquals(EXIT_1005, exec(env, P + "DBConfig", "build,silent", "command=" + helper, "passwordFinal=new pw")[0]);
        // Once db/tlmsrv holds "dbpw", only that password passes and any other gives "Password
        // incorrect".
        write("db/tlmsrv", "dbpw");
        assertEquals("0", exec(env, P + "DBConfig", "build,silent", "command=" + helper, "passwordFinal=dbpw")[0]);
        String[] wrong = exec(env, P + "DBConfig", "build,silent", "command=" + helper, "passwordFinal=newpw1");
        assertEquals(EXIT_1005, wrong[0]);
        assertTrue(wrong[1], wrong[1].contains("Password incorrect"));
    }

    @Test
    public void choiceWSVersionPublishesTheChoiceAndEnablesNext() throws Exception {
        // -F0=1 picks the first choice, which is published as WSInstalled=1 and enables Next; with
        // no choice Next stays disabled.
        String out = run(P + "ChoiceWSVersion", "console", "-F0=1", "-Uawt");
        assertTrue(out, out.contains("system property WSInstalled=1") && out.contains("next enabled=true"));
        assertTrue(run(P + "ChoiceWSVersion", "console", "-Uawt").contains("next enabled=false"));
    }

    @Test
    public void checkedDestinationPanelCreatesTheInstallDirectory() throws Exception {
        File dir = new File(tmp.getRoot(), "opt/slm");
        // product.root names the variable prefix, so the panel reads SLMRoot.installLocation and
        // creates that folder.
        run(P + "CheckedDestinationPanel", "console,silent", "-Vproduct.root=SLMRoot", "-VSLMRoot.installLocation=" + dir);
        assertTrue(dir.isDirectory());
    }

    @Test
    public void featurePanelsNeedAnActiveFeature() throws Exception {
        String[][] panels = {{"CheckedFeaturePanel", "active"}, {"CheckedUninstallFeaturePanel", "activeForUninstall"}};
        for (int i = 0; i < panels.length; i++) {
            // Each panel checks its own flag (active or activeForUninstall) on the features listed
            // in the features variable; with none set it refuses to exit.
            String on = run(P + panels[i][0], "console", "-Vfeatures=admin,runtime", "-Vruntime." + panels[i][1] + "=true");
            assertTrue(on, on.contains("queryExit=true"));
            String off = run(P + panels[i][0], "console", "-Vfeatures=admin,runtime", "-Vruntime." + panels[i][1] + "=false");
            assertTrue(off, off.contains("At least one feature must be selected") && off.contains("queryExit=false"));
        }
    }

    @Test
    public void rendererShowsProgressAndCancels() throws Exception {
        // xvfb-run -a gives the child a virtual display, so the graphical progress window can open
        // without a screen.
        String[] out = exec(new String[] {"xvfb-run", "-a"}, "com.installshield.util.Renderer", "progress", "-P40=Copying files");
        assertEquals(out[1], "0", out[0]);
        assertTrue(out[1], out[1].contains("label: IBM WebSphere configuration!"));
        assertTrue(out[1], out[1].contains("label: Copying files") && out[1].contains("progress: 40%"));
        assertTrue(out[1], out[1].contains("cancel requested"));
    }
}
