package com.ibm.it.rome.slm.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * A static tool to transform xsl command line.
 */
public class XmlTransformerTool  {

  // tool parametres
  public static final String XSLT_OUT_FILE = "XSLT_OUT_FILE";
  public static final String XSLT_IN_FILE = "XSLT_IN_FILE";
  public static final String XSLT_XSL_FILE = "XSLT_XSL_FILE";
  public static final String XSLT_OUT_FILE_EXT = "XSLT_OUT_FILE_EXT";

  // file extension constants
  private static final String EXTN_XSL = ".xsl";
  private static final String EXTN_HTML = ".html";
  private static final String EXTN_XML = ".xml";
  private static final String EXTN_TXT = ".txt";

  // new line
  private static final String NEW_LINE = System.getProperty("line.separator", "/n");

  // output file extension
  private String extn = null;

  // xsl file name
  private String xslFileName = null;

  // input dir file
  private File inDir = null;

  // output file
  private File outDir = null;

  // xsl file source
  private Source xslSource = null;

  // transformer templates
  private Templates templates = null;

  // log file stream
  private PrintStream logStream = null;

  // log file pathname
  private String logFilePathName = null;

  // std out stream
  private static final PrintStream outStream = System.out;

  // std in stream
  private static final BufferedReader inStream = new BufferedReader(new InputStreamReader(System.in));

  // warnings
  private ArrayList warnings = new ArrayList();

  /**
   * Private class used to establish a ErrorMessage as Throwable.
   */
  private static final class ErrorMessage extends RuntimeException {
    ErrorMessage(String msg) {
      super(msg);
    }
  }

  /**
   * Private class used to established a WarningMessage as Throwable.
   */
  private static final class WarningMessage extends RuntimeException {

    /**
     * Only when true does handleWarning stop and ask the user whether to continue.
     */
    private final boolean waitConfirm;

    WarningMessage(String msg, boolean waitConfirm) {
      super(msg);
      this.waitConfirm = waitConfirm;
    }

    boolean isConfirmWaiting() {
      return waitConfirm;
    }

  }

  /**
   * Default constructor.
   */
  XmlTransformerTool(String input, String output, String xsl, String extension) {
    extn = extension;
    inDir = new File(input);
    outDir = new File(output);
    xslFileName = xsl;
  }

  /**
   * Create output result.
   */
  private StreamResult createOutputResult(String sysId) throws WarningMessage {

    File outFl = null;
    FileOutputStream out = null;

    // An output path ending with the extension is one target file. Otherwise sysId is a name
    // inside outDir, e.g. "out" plus "a.html" gives out/a.html.
    outFl = (outDir.getName().endsWith(extn) ? outDir : new File(outDir, sysId));

    try {
      out = new FileOutputStream(outFl);
    } catch (IOException ioe) {
      final StringBuffer sb = new StringBuffer();
      sb.append("Xml transformer warning. An IO exception occurred {");
      sb.append(ioe.getMessage());
      sb.append("}");
      throw new WarningMessage(sb.toString(), true);
    }

    StreamResult sr = new StreamResult(out);
    // transform logs this system id as the output name.
    sr.setSystemId(outFl);
    return sr;
  }

  /**
   * Format transformer exception message as a warning.
   */
  private String formatWarning(TransformerException ex) {

    final StringBuffer sb = new StringBuffer();

    sb.append("Message: ");
    sb.append(ex.getMessage() == null ? "" : ex.getMessage());
    sb.append(NEW_LINE);
    sb.append("Cause: ");
    sb.append(ex.getCause() == null ? "" : ex.getCause().getMessage());
    sb.append(NEW_LINE);
    sb.append("Location: ");
    sb.append(ex.getLocationAsString() == null ? "" : ex.getLocationAsString());
    sb.append(NEW_LINE);

    // return stringbuffer
    return sb.toString();

  }

  /**
   * Get date time string attribute
   */
  private String getDateTimeAttribute(int fld) {

    // get date time instance
    DateFormat dateTime = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
    // The FieldPosition gives the span of the formatted text that holds fld. If the locale's long
    // pattern has no such field, the span is empty and so is the result.
    FieldPosition fp = new FieldPosition(fld);

    // return date time attribute
    return dateTime.format(new Date(), new StringBuffer(), fp).toString().substring(fp.getBeginIndex(), fp.getEndIndex());
  }

  /**
   * Get the fully-qualified path name of the log file.
   */
  String getLogFileName() {

    String name = null;

    // Null means no log file was opened, so the log went to STDOUT.
    if (logFilePathName == null) {
      name = "STDOUT";
    } else {
      name = logFilePathName;
    }

    // return file path name
    return name;

  }

  /**
   * Return all warnings.
   */
  private String[] getWarnings() {
    int size = warnings.size();
    String[] wrn = new String[size];
    for (int i = 0; i < size; i++) {
      // The cast holds only while transform adds nothing but TransformerException instances.
      wrn[i] = formatWarning((TransformerException) warnings.get(i));
    }
    return wrn;
  }

  /**
   * Handle the Throwable ErrorMessage.
   */
  private static final void handleError(ErrorMessage er) {
    outStream.println(er.getMessage());
    outStream.println("Unable to continue. Leaving XML Transformer tool " + new Date());
    System.exit(1);
  }
	
  /**
   * Handle the Throwable WarningMessage.
   */
  private static final void handleWarning(WarningMessage wr) {

    boolean loop = true;
    String cmd = null;

    outStream.println(wr.getMessage());

    // A warning without the confirm flag is printed only, and the caller then carries on.
    if (wr.isConfirmWaiting()) {

      while (loop) {
        outStream.print("Do you want to continue? [y/n] ");

        try {
          cmd = inStream.readLine();
        } catch (IOException ioe) {
          outStream.println(ioe.getMessage());
          outStream.println("Unrecoverable error.");
          outStream.println("Leaving XML transformer tool " + new Date());
          System.exit(0);
        }

        // exit or continue; a closed input counts as n
        if (cmd == null || cmd.equalsIgnoreCase("n")) {
          outStream.println("Leaving XML Transformer tool " + new Date());
          System.exit(0);
        } else if (cmd.equalsIgnoreCase("y")) {
          outStream.println("Warning ignored ...");
          loop = false;
        } else {
          // Any answer other than y or n, in either case, asks again.
          loop = true;
        }
      }
    }
  }

  /**
   * Initialize log stream.
   */
  private void initLogStream() throws WarningMessage {

    // date time log file base name
    String month = getDateTimeAttribute(DateFormat.MONTH_FIELD);
    // The name is "xml" + month + "-" + day + "-" + hour + "-" + minute + ".log", built from the
    // long, locale-dependent date format.
    String day = getDateTimeAttribute(DateFormat.DATE_FIELD);
    String hour = getDateTimeAttribute(DateFormat.HOUR1_FIELD);
    String minute = getDateTimeAttribute(DateFormat.MINUTE_FIELD);

    // file pathname
    StringBuffer pathname;

    pathname = new StringBuffer("xml");

    pathname.append(month);
    pathname.append("-");
    pathname.append(day);
    pathname.append("-");
    pathname.append(hour);
    pathname.append("-");
    pathname.append(minute);
    pathname.append(".log");

    // log file
    File logFile = new File((inDir.isDirectory() ? inDir : inDir.getParentFile()), pathname.toString());

    // warning message
    WarningMessage wm = null;

    if (logFile.exists()) {
      wm = new WarningMessage("XML transform warning. Current log file will be overwritten.", false);
    }

    // create output stream
    try {
      // Opened in append mode with autoflush, so each println reaches the file at once.
      FileOutputStream out = new FileOutputStream(logFile.getCanonicalPath(), true);
      logStream = new PrintStream(out, true);
      logFilePathName = logFile.getCanonicalPath();
    } catch (IOException ioe) {
      // This replaces any earlier overwrite warning, and logging falls back to standard output.
      wm = new WarningMessage("XML transform warning. Unable to create log file. Using STDOUT.", false);
      logStream = System.out;
    }

    // throws warning message if any
    if (wm != null) {
      // Thrown only after logStream is set, so the caller can still log the message.
      throw wm;
    }

  }

  /**
   * Load input files to transform.
   */
  private StreamSource[] loadInputSources() {

    File[] inFiles = null;

    // A single .xml file is the only input. Otherwise the directory is listed for names ending in
    // ".xml", matched case-sensitively; another file is refused.
    if (inDir.isFile() && inDir.getName().endsWith(EXTN_XML)) {
      StreamSource[] source = new StreamSource[1];
      source[0] = new StreamSource(inDir);

      // return stream source
      return source;
    } else {
      inFiles = inDir.listFiles(new FilenameFilter() {
        public boolean accept(File dir, String name) {
          return name.endsWith(EXTN_XML);
        }
      });
    }
    if (inFiles == null) {
      throw new ErrorMessage("XML transformer error. Input file is neither a folder nor an .xml file {" + inDir.getPath() + "}");
    }

    // make stream source
    StreamSource[] sources = new StreamSource[inFiles.length];
    for (int i = 0; i < sources.length; i++) {
      sources[i] = new StreamSource(inFiles[i]);
    }

    // return stream source
    return sources;
  }

  /**
   * Main method.
   */
  public static void main(String[] args) {

    XmlTransformerTool tool = null;
    String inFilePath = null;
    String outFilePath = null;
    String xslFilePath = null;
    String extn = null;

    // read arguments from either the command line or
    // the system properties.

    if (args == null || args.length != 4) {
      // Anything other than exactly four arguments makes the tool read all four values from system
      // properties.
      inFilePath = System.getProperty(XSLT_IN_FILE);
      outFilePath = System.getProperty(XSLT_OUT_FILE);
      xslFilePath = System.getProperty(XSLT_XSL_FILE);
      extn = System.getProperty(XSLT_OUT_FILE_EXT);
    } else {
      inFilePath = args[0];
      outFilePath = args[1];
      xslFilePath = args[2];
      extn = args[3];
    }

    outStream.println("XML Transformer Tool - " + new Date());

    if (inFilePath == null || outFilePath == null || xslFilePath == null || extn == null) {
      handleError(new ErrorMessage("Usage: XmlTransformerTool <in> <out> <xsl> <ext>, or the system properties "
          + XSLT_IN_FILE + ", " + XSLT_OUT_FILE + ", " + XSLT_XSL_FILE + " and " + XSLT_OUT_FILE_EXT + "."));
    }

    tool = new XmlTransformerTool(inFilePath, outFilePath, xslFilePath, extn);

    try {
      // A warning the user confirms returns normally, and execution goes on to transform.
      tool.validate();
    } catch (WarningMessage wm) {
      handleWarning(wm);
    } catch (ErrorMessage er) {
      handleError(er);
    }

    outStream.println("Transformation process started " + new Date());

    try {
      tool.transform();
    } catch (WarningMessage wm) {
      handleWarning(wm);
    } catch (ErrorMessage er) {
      handleError(er);
    }

    outStream.println("Transformation process terminated " + new Date());
    outStream.println("Log written on " + tool.getLogFileName());

  }

  /**
   * Transform input file using input XSL file.
   */
  final void transform() throws WarningMessage {

    int count = 0;
    StreamSource[] in = null;

    try {
      // Warnings from opening the log are only written to the log, never prompted. logStream is
      // already set on both paths.
      initLogStream();
    } catch (WarningMessage wrn) {
      logStream.println(wrn.getMessage());
    }

    // load input file
    in = loadInputSources();

    // write log file
    logStream.println("INPUT XML FILES");
    logStream.println(new StringBuffer("Number of input files is ").append(in.length).toString());
    for (int i = 0; i < in.length; i++) {
      logStream.println(in[i].getSystemId());
    }

    // clear warnings
    warnings.clear();

    // write log file
    logStream.println("OUTPUT XML FILES");

    // transform input file
    for (int i = 0; i < in.length; i++) {

      String sysId = in[i].getSystemId();

      // input file name as URL, i.e.
      // file:/c:/slmroot/xml/filename.xml
      //

      // get true sysId when the output is a file
      try {
        // When the output is an existing file, every input is written to that one path.
        if (outDir.isFile()) {
          sysId = outDir.getCanonicalPath();
        } else {

          // The base name of the file URI, decoded, is cut at its first dot and given the new
          // extension, e.g. "report.v2.xml" with ".html" gives "report.html". A name starting with
          // a dot keeps its full name, so ".x" becomes ".x.html".
          sysId = new File(URI.create(sysId)).getName();
          int pos = sysId.indexOf(".");

          if (pos > 0) {
            sysId = sysId.substring(0, pos).concat(extn);
          } else {
            sysId = sysId.concat(extn);
          }
        }
      } catch (MalformedURLException mue) {
        final StringBuffer sb = new StringBuffer();
        sb.append("XML transformer error. URL malformed {");
        sb.append(sysId);
        sb.append("}");
        throw new ErrorMessage(sb.toString());
      } catch (IOException ioe) {
        final StringBuffer sb = new StringBuffer();
        sb.append("XML transformer error. File name not found {");
        sb.append(outDir.getAbsolutePath());
        sb.append("}");
        throw new ErrorMessage(sb.toString());
      }

      // create a stream result based on system input and extension ID
      Result out = createOutputResult(sysId);

      try {

        // get properties for output
        Properties oprops = new Properties();
        oprops.setProperty(OutputKeys.INDENT, "yes");
        oprops.setProperty("{http://xml.apache.org/xslt}indent-amount", "2");

        // make a new transformer and set output properties
        Transformer transformer = templates.newTransformer();
        transformer.setOutputProperties(oprops);
        transformer.transform(in[i], out);

        // write log file
        logStream.println(out.getSystemId());
        count++;

      } catch (TransformerException tre) {
        // A failed file is skipped and not counted, and the loop goes on to the next input.
        warnings.add(tre);
      }

      try {
        ((StreamResult) out).getOutputStream().close();
      } catch (IOException ioe) {
        warnings.add(new TransformerException(ioe));
      }

    }

    // write total count
    logStream.println(new StringBuffer("Number of output files with extension ").append(extn).append(" is ").append(count).toString());

    // if there aren't any warnings return, otherwise
    // stop the transformation
    if (warnings.isEmpty()) {
      // With no warnings the log stream is left open.
      return;
    }

    // print warnings
    logStream.println("WARNINGS");

    // get the warnings as string array and write each
    // to log file. During validation where are other
    // checks but they are considered error. Here only
    // the transformation warnings are set.
    String[] wrns = getWarnings();
    for (int i = 0; i < wrns.length; i++) {
      logStream.println(new StringBuffer("Warning").append(i).toString());
      logStream.println(wrns[i]);
    }

    // close
    logStream.flush();
    logStream.close();

    // throw exception
    throw new WarningMessage("XML transformer warning. At least an error occurred during transformation process. Check log file.", false);

  }

  /**
   * Validate xsl file, input and output the outDir.
   */
  private void validate() throws ErrorMessage, WarningMessage {

    StringBuffer sb = null;
    WarningMessage wm = null;

    // Only these four extensions are accepted, in any case, and each is stored with a leading dot,
    // e.g. "HTML" becomes ".html".
    if (this.extn.equalsIgnoreCase("xml")) {
      this.extn = EXTN_XML;
    } else if (this.extn.equalsIgnoreCase("html")) {
      this.extn = EXTN_HTML;
    } else if (this.extn.equalsIgnoreCase("xsl")) {
      this.extn = EXTN_XSL;
    } else if (this.extn.equalsIgnoreCase("txt")) {
      this.extn = EXTN_TXT;
    } else {
      sb = new StringBuffer();
      sb.append("XML transformer error. Invalid output file extension {");
      sb.append(extn);
      sb.append("}");
      throw new ErrorMessage(sb.toString());
    }

    // check if input and output file do exists and
    // are the same dir

    try {

      if (!inDir.exists()) {
        sb = new StringBuffer();
        sb.append("XML transformer error. Input file does not exist {");
        sb.append(inDir.getCanonicalPath());
        sb.append("}");
        throw new ErrorMessage(sb.toString());
      }

      if (!outDir.exists()) {
        // A missing output is allowed only when its name ends with the extension, because it will
        // be created as a single file.
        if (!outDir.getName().endsWith(extn)) {
          sb = new StringBuffer();
          sb.append("XML transformer error. Output file does not exist {");
          sb.append(outDir.getCanonicalPath());
          sb.append("}");
          throw new ErrorMessage(sb.toString());
        }
      }

      // Identical canonical paths ask for confirmation rather than failing, once the stylesheet
      // below is ready, so that a confirmed run can go on to transform.
      if (inDir.getCanonicalPath().equals(outDir.getCanonicalPath())) {
        wm = new WarningMessage("XML transformer warning. Input and output dir are the same.", true);
      }

    } catch (IOException ioe) {
      sb = new StringBuffer();
      sb.append("XML transformer error. An IO error occurred. Message {");
      sb.append(ioe.getMessage());
      sb.append("}");
      throw new ErrorMessage(sb.toString());
    }

    // check if the xsl file exits and is a xsl extension and then make the
    // template reading the file

    File xslDirFile = new File(this.xslFileName);

    // The stylesheet name must end in lowercase ".xsl" and the file must exist.
    if (this.xslFileName.endsWith(EXTN_XSL) && xslDirFile.exists()) {
      this.xslSource = new StreamSource(xslDirFile);
    } else {
      sb = new StringBuffer();
      sb.append("XML transformer error. XSL file is invalid or does not exists. {");
      sb.append(this.xslFileName);
      sb.append("}");
      throw new ErrorMessage(sb.toString());
    }

    try {

      TransformerFactory tf = TransformerFactory.newInstance();
      // Any factory or stylesheet compile failure is fatal.
      this.templates = tf.newTemplates(xslSource);

    } catch (TransformerFactoryConfigurationError tfce) {

      sb = new StringBuffer();
      sb.append("XML transformer error. A transformer factory error occurred {");
      sb.append(tfce.getMessage());
      sb.append("}");
      throw new ErrorMessage(sb.toString());

    } catch (TransformerConfigurationException tce) {

      sb = new StringBuffer();
      sb.append("XML transformer error. A transformer config error occurred {");
      sb.append(tce.getMessage());
      sb.append("}");
      throw new ErrorMessage(sb.toString());
    }

    // throws warning message if any
    if (wm != null) {
      throw wm;
    }

  }

}
