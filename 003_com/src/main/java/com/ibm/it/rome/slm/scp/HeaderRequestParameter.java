package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.Convert;
import com.ibm.it.rome.slm.system.Version;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/**
 * Reads an SCP request from the HTTP headers Service, SubjectType, SCPVersion, SubjectCustomer,
 * SubjectID and content-type.
 */
public class HeaderRequestParameter implements ScpRequest {

    /**
     * Trace utility
     */
    protected final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(getClass());

    /**
     * This identifies the subject requesting the service
     */
    private SubjectIdentity requesterIdentity;

    /**
     * This identifies the service requested
     */
    private String requestedService;

    /**
     * This flag identifies if all the needed ScpHeaders are correctly parsed and stored
     */
    private boolean missingScpHeaders = true;

    /**
     * Leaves the identity and service unset, with missingScpHeaders still true.
     */
    protected HeaderRequestParameter() {
        super();
    }

    /**
     * @param req
     *            {@link HttpServletRequest}
     */
    public HeaderRequestParameter(HttpServletRequest req) {
        this();
        init(req);
    }

    private void checkHeadersCorrectness() {

        // A request without a Service header, or with an identity that is not fully defined, is
        // flagged as missing headers.
        if (requesterIdentity.notFullyDefined() || requestedService == null) {

            missingScpHeaders = true;
        }
        else {

            missingScpHeaders = false;
        }

    }

    /**
     * @return {@link SubjectIdentity} identity of the subject which requires the service, this information is acquired
     *         by HTTP headers
     */
    public SubjectIdentity getRequesterIdentity() {

        return requesterIdentity;

    }

    /**
     * @return {@link java.lang.String} the requested service
     */
    public String getService() {

        return requestedService;

    }

    /**
     * @param req
     *            {@link HttpServletRequest}
     */
    private void init(HttpServletRequest req) {

        // All headers are traced before any is parsed.
        traceHeaders(req);

        requestedService = req.getHeader("Service");

        requesterIdentity = new SubjectIdentity();

        requesterIdentity.setType(req.getHeader("SubjectType"));

        String protocolVersion = req.getHeader("SCPVersion");

        requesterIdentity.setProtocolVersion(protocolVersion);

        String customer = req.getHeader("SubjectCustomer");

        if (customer != null) {

            if (Version.compareVersion(protocolVersion, "1.1") <= 0) {

                trace.trace("this is version 1.0 or 1.1 - no decoding of \\uXXXX sequences");

                requesterIdentity.setCustomer(customer);

            } else {

                trace.trace("this is version 1.1.1 or greater - decode \\uXXXX sequences");

                requesterIdentity.setCustomer(Convert.loadConvert(customer));

            }

        }

        requesterIdentity.setHostname(req.getHeader("SubjectID"));
        requesterIdentity.setContentType(req.getHeader("content-type"));

        checkHeadersCorrectness();

    }

    /**
     * @return true if the Headers are not fully defined.
     */
    public boolean missingScpHeaders() {

        return missingScpHeaders;

    }

    public String toString() {

        StringBuffer buffer = new StringBuffer();
        buffer.append(requestedService);
        buffer.append(" ");
        buffer.append(requesterIdentity.toString());

        return buffer.toString();

    }

    /**
     * @param req
     *            {@link HttpServletRequest}
     */
    private void traceHeaders(HttpServletRequest req) {
        StringBuffer headers = new StringBuffer();
        Enumeration headerNames = req.getHeaderNames();

        String headerName = null;

        while (headerNames.hasMoreElements()) {

            headerName = headerNames.nextElement().toString();

            headers.append(" -header: ");
            headers.append(headerName);
            headers.append(" value: ");
            // getHeader returns only the first value of a header that is sent more than once.
            headers.append(req.getHeader(headerName));

        }

        trace.debug("headers acquired={0}", headers.toString());

    }

}
