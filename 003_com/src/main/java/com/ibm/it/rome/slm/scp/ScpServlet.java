/*
 * Serves as the HTTP entry point for SCP requests. init starts the engine through SlmInit, creates
 * the trace only afterwards and caches this server's identity in a static field. doPost builds a
 * request from the SCP headers, sets response headers describing this server and passes the
 * request's streams to a ServiceHandler. If the service fails before anything is committed, it
 * writes one error line itself. destroy shuts the engine down and ignores errors.
 */
package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.Convert;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeServletUtility;
import com.ibm.it.rome.slm.scp.service.ServiceConfiguration;
import com.ibm.it.rome.slm.scp.util.SlmStreamFactory;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.Version;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ScpServlet extends HttpServlet 
{
	/**
	 * Package-visible so that ServiceHandler can copy it in its static initializer. init must
	 * therefore run before ServiceHandler is first loaded, or that copy stays null.
	 */
	static SubjectIdentity serverIdentity = null;
        private TraceHandler.TraceFeeder trace;

	private static Services services;
	private static Map httpConnectionTypes;

	public ScpServlet()
	{
		super();
	}
	
	/**
	 * Finalize this servlet just before it is taken out of service.
	 */
    public void destroy() {
	try {
            // Errors are swallowed so the container can carry on taking the servlet out of
            // service.
            SlmInit.terminate();
	} catch (Exception ex) {
	}
    }

    public void doPost(HttpServletRequest httpReq, HttpServletResponse httpResp) throws ServletException, IOException {
      try {
	 // set the name attribute to the current ThreadName
         SlmRuntimeServletUtility.setCurrentThreadName("Communication");
          ScpRequest request = new HeaderRequestParameter(httpReq);
          if (request != null)
              trace.data("doPost requestParameters = {0}", request.toString());
          // With headers missing, neither headers nor a body are written by this method.
          if (request.missingScpHeaders()) {
              trace.data("Missing SCP headers");
          } else {
              trace.trace("Starting to format response from={0}", serverIdentity.toString());
              // Headers must be set before the handler writes the body, because a committed
              // response can no longer change them.
              setResponseHeaders(request, httpResp);
              ServiceHandler handler = new ServiceHandler(request);
              // The handler returns 5 for a protocol version newer than this server's, 1 for an
              // unknown service or refused access, and 2 for an exception.
              int error = handler.doService(httpReq.getInputStream(),httpResp.getOutputStream());
              // a refused request (access, version, unknown service, failure) gets the response line no service wrote
              if (!SCPerror.isSuccessfull(error) && !httpResp.isCommitted())
                  writeErrorResponse(request, httpResp, error);
          }
      } catch (Exception e) {
         // Exceptions are only traced; whatever was already written stays as the response.
         trace.error(e);
      }
    }

	/**
	 * Initialize the servlet
	 */
    public void init() throws ServletException {
        super.init();
        try {
		// A failure here aborts servlet initialization through ServletException.
		SlmInit.initialize();	
        } catch (Exception e) {
            throw new ServletException(e);
        }
        try {
		// ONLY After the initialization of Slm Engine, we initialize Trace 
	        trace = new TraceHandler.TraceFeeder(this);
	        trace.debug("starting to init ScpServlet ");
        	ScpConfiguration scpConfiguration = ScpConfiguration.getInstance();
        	ServiceConfiguration config = ServiceConfiguration.getInstance();
        	serverIdentity = scpConfiguration.getLocalID();
        	httpConnectionTypes = config.getSlmHttpInfos();
        } catch (Exception e) {
            trace.error(e);
            throw new ServletException(e);
        }
     }
    /**
     * Output is wrapped in the stream matching the requester's content type when the factory
     * returns one. For error 5 the body is "<response:5,0:" followed by SCPerror's message, then
     * ">\r\n" in UTF-8. Closing the stream ends the response.
     */
    private void writeErrorResponse(ScpRequest request, HttpServletResponse httpResp, int error) throws IOException {
        OutputStream out = httpResp.getOutputStream();
        SlmStreamFactory policy = ServiceConfiguration.getInstance().getSlmContentStreamFactory()
                .getStreamByContentPolicy(request.getRequesterIdentity().getContentType());
        if (policy != null)
            out = policy.getSlmOutputStream(out);
        out.write(("<response:" + error + ",0:" + SCPerror.getMessage(error) + ">\r\n").getBytes("UTF-8"));
        out.close();
    }

    private void setResponseHeaders(ScpRequest request, HttpServletResponse httpResponse) {
        httpResponse.setHeader("SubjectType", ScpServlet.serverIdentity.getType());
        String serverCustomerName = null;
        String protocolVersion = request.getRequesterIdentity().getProtocolVersion();

        // An admin server answers with the requester's customer; a runtime server answers with its
        // own.
        if (ScpServlet.serverIdentity.getType() == "SLMAdmin")
            serverCustomerName = request.getRequesterIdentity().getCustomer();
        else
            serverCustomerName = ScpServlet.serverIdentity.getCustomer();
        
            if ((serverCustomerName != null)) {
                // compareVersion <= 0 sends "1.0" and "1.1" requesters the raw name, while "1.2"
                // gets the escaped form from Convert.saveConvert.
                if (Version.compareVersion(protocolVersion, "1.1") <= 0) {
                    // previous versions
                    trace.trace("this is version 1.0 or 1.1 - no encoding of \\uXXXX sequences");
                    httpResponse.setHeader("SubjectCustomer", serverCustomerName);
                } else {
                    // from version 1.1.1 in avanti
                    trace.trace("this is version 1.1.1 or greater - encode \\uXXXX sequences");
                    httpResponse.setHeader("SubjectCustomer", Convert.saveConvert(serverCustomerName));
                }
            }
        
        httpResponse.setHeader("Service", request.getService());
        httpResponse.setHeader("SCPVersion", protocolVersion);
        // The response content type mirrors the requester's, which is also what writeErrorResponse
        // uses to pick its stream.
        httpResponse.setContentType(request.getRequesterIdentity().getContentType());
    }
}
