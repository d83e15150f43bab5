/*
 * Calls the runtime password commands and Info through main, with System.out and System.err both
 * sent to one buffer. Each test then checks the property file the commands rewrite and the exact
 * text printed. Every test starts from a password file holding a comment line and two
 * Base64-stored keys. A command must change only its own key and keep the rest. capture and
 * restore swap the streams around each test.
 */
package com.ibm.it.rome.slm.runtime.cli;

import static org.junit.Assert.assertEquals;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Dbpasswd, Rtpasswd, Sslpasswd and Info through their main(). */
public class RuntimeCommandsTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * The streams as they were when the instance was built, put back after each test.
   */
  private PrintStream out = System.out;
  private PrintStream err = System.err;
  private ByteArrayOutputStream printed = new ByteArrayOutputStream();

  @Before
  public void capture() {
    // Both streams write to the same buffer, so messages and errors appear in the order they were
    // printed.
    System.setOut(new PrintStream(printed, true));
    System.setErr(new PrintStream(printed, true));
  }

  @After
  public void restore() {
    System.setOut(out);
    System.setErr(err);
  }

  private File passwordFile() throws Exception {
    File f = tmp.newFile("passwd.properties");
    // Written in ISO-8859-1, the encoding Properties.load uses for a byte stream.
    Files.write(f.toPath(), "# Passwords\ndbPassword=c2xt\nruntimePassword=cnQ=\n".getBytes(StandardCharsets.ISO_8859_1));
    return f;
  }

  private static Properties load(File f) throws Exception {
    Properties p = new Properties();
    FileInputStream in = new FileInputStream(f);
    p.load(in);
    in.close();
    return p;
  }

  @Test
  public void passwordIsWrittenKeepingTheOtherKeys() throws Exception {
    File f = passwordFile();
    Sslpasswd.main(new String[] {f.getPath(), "s3cret"});
    Dbpasswd.main(new String[] {f.getPath(), "newdb"});
    Properties p = load(f);
    // As the pooler and the runtime's configuration read them at their start.
    assertEquals("newdb", EncryptionAlgorithm.decrypt(p.getProperty("dbPassword"), "Base64"));
    assertEquals("s3cret", EncryptionAlgorithm.decrypt(p.getProperty("trustStorePassword"), "Base64"));
    // runtimePassword, which neither command touches, keeps its stored value.
    assertEquals("cnQ=", p.getProperty("runtimePassword"));
    assertEquals("# Passwords", Files.readAllLines(f.toPath()).get(0));
    assertEquals("Changing the trust store password...\nThe trust store password was changed.\n"
        + "Changing the database password...\nThe database password was changed.\n", printed.toString());
  }

  @Test
  public void refusalsAndFailures() throws Exception {
    File f = passwordFile();
    // Three refused calls: a 9-character password, no arguments at all, and a path under a regular
    // file, which cannot be opened. None of them changes runtimePassword.
    Rtpasswd.main(new String[] {f.getPath(), "123456789"});
    Rtpasswd.main(new String[0]);
    Rtpasswd.main(new String[] {new File(f, "no/such").getPath(), "abc"});
    assertEquals("cnQ=", load(f).getProperty("runtimePassword"));
    assertEquals("Error: the password cannot be longer than 8 characters.\n"
        + "Usage: Rtpasswd <passwordFile> <newPassword>\n"
        + "Changing the runtime password...\nError: the runtime password was not changed.\n", printed.toString());
  }

  @Test
  public void infoShowsVersionInstallPathAndDatabase() {
    Info.main(new String[0]);
    String root = com.ibm.it.rome.slm.system.SlmRoot.getInstance().getInstallPath();
    assertEquals("Version: 1.1.1\nInstall path: " + root + "\nDatabase: slmadm\n", printed.toString());
  }
}
