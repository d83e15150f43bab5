/*
 * Runs XmlTransformerTool.main on a temporary input folder using a one-template XSLT stylesheet.
 * It checks the HTML files written to the output folder and the single log file that appears in
 * the input folder. setUp writes page.xsl and first.xml afresh for each test, and each test adds
 * its own inputs before calling run. Every output takes the base name of its input with the given
 * extension.
 */
package com.ibm.it.rome.slm.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlTransformerToolTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private File in;
  private File out;
  private File xsl;

  @Before
  public void setUp() throws IOException {
    in = tmp.newFolder("in");
    out = tmp.newFolder("out");
    xsl = new File(tmp.getRoot(), "page.xsl");
    write(xsl, "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
        + "<xsl:output method=\"html\"/><xsl:template match=\"/note\">"
        + "<html><body><h1><xsl:value-of select=\"title\"/></h1></body></html>"
        + "</xsl:template></xsl:stylesheet>");
    write(new File(in, "first.xml"), "<note><title>First note</title></note>");
  }

  private static void write(File f, String text) throws IOException {
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  private static String read(File f) throws IOException {
    return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
  }

  private String log() throws IOException {
    // Exactly one .log file must appear in the input folder; its whole text is returned.
    File[] logs = in.listFiles((d, n) -> n.endsWith(".log"));
    assertEquals(1, logs.length);
    return read(logs[0]);
  }

  private void run() {
    // The arguments are, in order: input folder, output folder, stylesheet and output extension.
    XmlTransformerTool.main(new String[] {in.getPath(), out.getPath(), xsl.getPath(), "html"});
  }

  @Test
  public void transformsEveryXmlFileOfTheFolderToHtml() throws IOException {
    write(new File(in, "second.xml"), "<note><title>Second note</title></note>");
    run();
    assertTrue(read(new File(out, "first.html")).contains("<h1>First note</h1>"));
    assertTrue(read(new File(out, "second.html")).contains("<h1>Second note</h1>"));
    String log = log();
    assertTrue(log.contains("Number of input files is 2"));
    assertTrue(log.contains("Number of output files with extension .html is 2"));
  }

  @Test
  public void malformedInputGivesAnEmptyFileAndAWarningInTheLog() throws IOException {
    // The title is closed by </note>, so the file is malformed. Its output is still created but
    // left empty, and first.html is still written. The log then counts only one .html output,
    // names broken.xml and contains a WARNINGS section.
    write(new File(in, "broken.xml"), "<note><title>never closed</note>");
    run();
    assertTrue(read(new File(out, "first.html")).contains("<h1>First note</h1>"));
    assertEquals(0, new File(out, "broken.html").length());
    String log = log();
    assertTrue(log.contains("broken.xml"));
    assertTrue(log.contains("Number of output files with extension .html is 1"));
    assertTrue(log.contains("WARNINGS"));
  }
}
