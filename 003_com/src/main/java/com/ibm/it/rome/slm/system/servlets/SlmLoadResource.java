package com.ibm.it.rome.slm.system.servlets;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeServletUtility;
import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The class that services the resources needed by the Slm GUI.
 * It serves resources from the webdoc directory under the base path.
 */
public class SlmLoadResource extends HttpServlet {

  private static final String HDR_UA = "user-agent";
  private static final String HDR_HOST = "host";
  private static final String HDR_REF = "referer";
  private static final String TN = "SlmLoadResource";
  private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());

  /**
   * Built once when the class loads, so a later change to the root base path is not picked up
   * until the class reloads.
   */
  private static final String BASE_PATH = new StringBuffer(String.valueOf(SlmRoot.getInstance().getBasePath())).append("webdoc").append(File.separator).toString();

  /**
   * Main method to serve a external resource.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException {
    SlmRuntimeServletUtility.setCurrentThreadName(TN);
    tracer.trace("Entering doGet");
    File outFile = null;
    String resource = "";
    OutputStream out = null;
    try {
      tracer.debug("Header({0})={1} -- Header({2})={3} -- Header({4})={5}",
              new Object[]{HDR_UA, request.getHeader(HDR_UA),
                           HDR_HOST, request.getRemoteHost(),
                           HDR_REF, request.getHeader(HDR_REF)});

      final String rsrcName = request.getPathInfo();
      // With no path info nothing is written, and the client gets an empty not-found response.
      if (rsrcName == null) {
        tracer.debug("Servlet invoked with null path info");
        response.setStatus(HttpServletResponse.SC_NOT_FOUND);
        return;
      }
      // Drops the leading slash so the name is appended under BASE_PATH, e.g. "/img/a.gif" becomes
      // BASE_PATH + "img/a.gif".
      resource = rsrcName.startsWith("/") ? rsrcName.substring(1) : rsrcName;
      String inResource = new StringBuffer(String.valueOf(BASE_PATH)).append(resource).toString();
      outFile = new File(inResource);
      FileInputStream in = null;
      out = null;

// The File Servlet could not find requested file in web resources folder.
      if (!outFile.exists() || !outFile.isFile() || !isUnderBasePath(outFile)) {
        tracer.debug("Server file servlet cannot find file [{0}].", outFile.getAbsolutePath());
        tracer.debug("USER ERROR. Attempting to request an unexisting static resource (html, image, js ...) ");
        response.setStatus(HttpServletResponse.SC_NOT_FOUND);
        printErrorPage(response.getOutputStream(), resource);
      } else {
        tracer.debug("Serving file [{0}].", outFile.getAbsolutePath());
// Retrieve the correct mime type information according to mime-mapping element
// within the web - application deployment descriptor( web.xml ).
        String mimeType = getServletContext().getMimeType(inResource);
        // When the deployment descriptor has no mapping, the content type is left unset.
        if (mimeType != null)
          response.setContentType(mimeType);
        else
          tracer.debug("The mime type associated to file: '{0}' is not defined!", inResource);

        try{
          in = new FileInputStream(outFile);
          out = response.getOutputStream();
          byte[] chunk = new byte[0x400];
          int writtenBytes = 0;
          do {
            writtenBytes = in.read(chunk);
            // read returns -1 only at end of file, so an empty file writes no bytes.
            if (writtenBytes == -1) break;
            out.write(chunk, 0, writtenBytes);
          } while (true);
          out.flush();
          tracer.trace("File [{0}] successfully written.", inResource);
        }
        catch(IOException e){
          tracer.debug("Caught an IOException while serving file [{0}].", outFile.getAbsolutePath());
          tracer.trace("IOException message [{0}]", e.getMessage());
        }
        finally{
          // Each close has its own try, so a failure closing the input still lets the output
          // close.
          try{
            if (in != null)
              in.close();
          }
          catch(IOException e){
            tracer.debug("Unable to close input stream.");
          }
          try{
            if (out != null)
              out.close();
          }
          catch(IOException e){
            tracer.trace("Unable to close output stream.");
          }
        }
      }
    } catch (Exception e) {
      // Any other failure, including a canonical path error from isUnderBasePath, is only traced,
      // and no error status is sent.
      tracer.trace("An ERROR occurred while serving a resource.");
      tracer.trace("Exception [{0}] Resource [{1}]", 
                new Object[]{e.getClass().getName(), resource});
    } 
    tracer.trace("Leaving doGet");
  }

  /**
   * Only files inside the base directory may be served.
   */
  private static boolean isUnderBasePath(File file) throws IOException {
    // Canonical paths resolve ".." and links first. The trailing separator stops a sibling such as
    // "webdoc2" from matching the prefix "webdoc".
    String base = new File(BASE_PATH).getCanonicalPath() + File.separator;
    return file.getCanonicalPath().startsWith(base);
  }

  /**
   * Print a error page when resource is not avaliable.
   * @param out OutputStream OutputStream where to write data
   * @param resource String Name of the resource
   */
  public void printErrorPage(OutputStream out, String resource) {
    // Flushes but never closes the writer, so the caller still owns the stream.
    PrintWriter pw = new PrintWriter(out);
    pw.println("<HTML>");
    pw.println("<HEAD>");
    pw.println("<TITLE>ERROR</TITLE>");
    pw.println("</HEAD>");
    pw.println("<BODY>");
    pw.println(new StringBuffer("<H2><b>ERROR</b><H2><P><h4>The requested resource [").append(resource).append("] isn't available on this server.</h4>").toString());
    pw.println("</BODY>");
    pw.println("</HTML>");
    pw.flush();
  }
}
