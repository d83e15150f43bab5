/*
 * Implements a line-based request and response exchange over a pair of byte streams. Each line is
 * terminated by CR LF and is encoded as UTF-8 when the protocol version in use is 1.1 or later,
 * otherwise in the platform default charset. Subclasses supply the version and the date
 * conversions, set the streams, then write with putLine, openTable and closeTable and read with
 * getLine. getLine filters control lines out of the input: response and request trailers and table
 * start and end tags update the shared state fields (error codes, well-ended flags, current table
 * name) and return null, while data lines are returned as read. Callers query that state through
 * the is and get methods after each getLine.
 */
package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.Convert;
import com.ibm.it.rome.slm.system.Version;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.StringTokenizer;

public abstract class CommunicationSkeleton {
    
    protected TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

    private InputStream in;

    private OutputStream out;

    /**
     * endTable and startTable describe only the last line read, because getLine clears both before
     * parsing each line.
     */
    private boolean endTable = false;

    private boolean startTable = false;

    private boolean responseAcquired = false;

    private boolean wellEndedResponse = false;

    private boolean wellEndedRequest = false;

    /**
     * Local status of the last read or parse: 0 on success, 2 when input ended or a table tag
     * failed to parse, 3 when a response or table tag was malformed.
     */
    private int localScpError = 0;

    /**
     * System and service codes reported by the peer's response line; the getters return them only
     * once wellEndedResponse is true.
     */
    private int responseSystemError;

    private int responseServiceError;

    private String responseErrorMessage;

    private String tableName;

    /**
     * Last text decoded by fetchLine, kept even when that line ended without CR LF.
     */
    private String lastStringRead;

    public final static String SCPVERSION = "1.1.1";

    public CommunicationSkeleton() {

        super();

    }

    /**
     * 
     * Close connection streams. Exceptions raised while closing are traced.
     * 
     */
    protected void closeStream() {

        // The nested finally blocks close the output stream and null both fields even if closing
        // the input throws. Afterwards, reads return null and writes are skipped.
        try {

            if (in != null) {

                in.close();

            }

        } catch (Exception e) {

            trace.error(e);

        } finally {

            in = null;

            try {

                if (out != null) {

                    out.close();

                }

            } catch (Exception e) {

                trace.error(e);

            } finally {

                out = null;

            }

        }

    }

    protected void closeTable(String s) throws IOException {

        // The buffer is sized exactly for "</" plus the name plus ">", so a table named T produces
        // "</T>".
        StringBuffer tag = new StringBuffer("<".length() + "/".length() + s.length() + ">".length());
        tag.append("<");
        tag.append("/");
        tag.append(s);
        tag.append(">");
        putLine(tag.toString());
    }

    /**
     * 
     * Concat a list of integers veiled by the delimiter
     * 
     */
    protected void concatIntList(ScpStringBuffer scpStringBuffer, int ai[]) {
        // A null or empty array is written as one space, which fetchIntList reads back as zero
        // tokens, giving an empty array. The array {3, 7, 9} is written as "3 7 9".
        if (ai == null || ai.length == 0) {
            scpStringBuffer.append(" ");
            return;
        }
        for (int i = 0; i < ai.length; i++) {
            scpStringBuffer.append(ai[i]);
            if (i < ai.length - 1) scpStringBuffer.append(" ");
        }
    }

    /**
     * 
     * Concat a list of longs veiled by the delimiter
     * 
     */
    protected void concatLongList(ScpStringBuffer scpStringBuffer, long al[]) {
        if (al == null || al.length == 0) {
            scpStringBuffer.append(" ");
            return;
        }
        for (int i = 0; i < al.length; i++) {
            scpStringBuffer.append(al[i]);
            if (i < al.length - 1) scpStringBuffer.append(" ");
        }
    }

    /**
     * Splits on spaces and parses each token; a non-numeric token throws NumberFormatException.
     */
    protected int[] fetchIntList(String s) {
        StringTokenizer tk = new StringTokenizer(s, " ");
        int i = 0;
        int values[] = new int[tk.countTokens()];
        while (tk.hasMoreTokens()) {
            values[i] = Integer.parseInt(tk.nextToken());
            i++;
        }
        return values;
    }

    /**
     * 
     * Reads a line from the input stream
     * 
     */
    private String fetchLine() throws IOException {

        boolean flagEol = false;
        if (in == null) {

            trace.debug("Cannot read fron input buffer, connection may have failed !");
            return null;

        }

        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream(50);

        int preceding = 0;
        int read;

        // a line ends only on a CR LF pair
        while ((flagEol == false) && ((read = in.read()) != -1)) {

            // CR bytes are never stored, and an LF ends the line only right after a CR. A bare LF
            // is therefore dropped without ending the line, so "a\nb\r\n" reads as "ab".
            if (read == '\n') {

                flagEol = (preceding == '\r') ? true : false;

            } else if (read != '\r') {

                bytearrayoutputstream.write(read);

            }

            preceding = read;

        }

        // Decoding follows the protocol version in the same way that sendLine encodes, so both
        // ends must use the same version for non-ASCII text to survive.
        if (Version.compareVersion(getVersionInUse(), "1.1") >= 0) {

            lastStringRead = bytearrayoutputstream.toString("UTF8");

            } else {

            lastStringRead = bytearrayoutputstream.toString();

            }

        
        // If the stream ends before a CR LF, the partial text stays in lastStringRead but null is
        // returned, which getLine treats as end of input.
        if (flagEol)

        return lastStringRead;
        else
            return null;

    }

    protected long[] fetchLongList(String s) {
        StringTokenizer tk = new StringTokenizer(s, " ");
        int i = 0;
        long values[] = new long[tk.countTokens()];
        while (tk.hasMoreTokens()) {
            values[i] = Long.parseLong(tk.nextToken());
            i++;
        }
        return values;
    }

    /**
     * Flushes and closes the output stream.
     */
    protected void flush() throws IOException {

        out.flush();
        out.close();

    }

    protected int getError() {
        return localScpError;
    }

    protected String getLastString() {

        return lastStringRead;

    }

    /**
     * Returns data lines unchanged, and returns null both at end of input and for any control
     * line; getError and the table and response flags tell these cases apart.
     */
    protected String getLine() throws IOException {
        String inputRead = null;
        if ((inputRead = fetchLine()) == null) {
            // Error 2 marks the end of input.
            localScpError = 2;
            trace.debug("No more bytes to read");
            return null;
        }

        // The table flags are cleared for each line, so isStartTable and isEndTable reflect only
        // this line.
        startTable = false;
        endTable = false;

        // test the beginning of the line coded in UTF-8
        if (inputRead.startsWith("<") && inputRead.endsWith(">")) {
            StringTokenizer stringtokenizer = new StringTokenizer(inputRead, ":");
            // A response line has three colon-separated parts. For example, "<response:0,0:ok>"
            // gives "<response", the code pair "0,0" and the message text "ok>", which is stored
            // as it stands.
            if (stringtokenizer.countTokens() == 3) {
                if (((String) stringtokenizer.nextElement()).trim().equalsIgnoreCase("<response")) {
                    responseAcquired = true;
                    String errorCodes = (String) stringtokenizer.nextElement();
                    localScpError = parseErrorCodes(errorCodes);

                    responseErrorMessage = (String) stringtokenizer.nextElement();

                    if (!SCPerror.isSuccessfull(localScpError)) {
                        trace.debug("Wrong error codes ={0}", errorCodes);
                    }
                    inputRead = null;
                }
            } else {
                // A two-part "<request:...>" line marks the request trailer, and it counts as well
                // ended unless the second part starts with "error". Two-part lines with other
                // heads, and three-part lines that are not responses, are returned as data.
                if (stringtokenizer.countTokens() == 2) {
                    if (stringtokenizer.nextToken().equalsIgnoreCase("<request")) {
                        String requestEnd = stringtokenizer.nextToken();
                        wellEndedRequest = requestEnd.startsWith("error") ? false : true;
                        inputRead = null;

                    }
                } else {

                    // A one-part line such as "<T>" or "</T>" is a table tag. Lines of four or
                    // more parts also land here, and parseTableTag reports them as error 3.
                    localScpError = parseTableTag(stringtokenizer);
                    inputRead = null;

                }
            }
        }
        return inputRead;
    }

    protected abstract Date getLocalEventDate(String remoteEventdate);

    protected abstract long getLocalEventTime(String remoteEventTime);

    protected abstract String getRemoteEventDate(Date queryDate);

    protected abstract String getRemoteEventDate(long queryDate);

    /**
     * Returns 2 instead of the peer's code until a well-formed response line has been parsed.
     */
    protected int getResponseServiceError() {

        if (wellEndedResponse)

        return responseServiceError;

        else {

            trace.debug("Not Well Ended Response !");
            return 2;

        }

    }

    protected int getResponseSystemError() {

        if (wellEndedResponse)

        return responseSystemError;

        else {

            trace.debug("Not Well Ended Response !");
            return 2;

        }

    }

    protected abstract String getVersionInUse();

    protected boolean isEndTable() {

        return endTable;

    }

    /**
     * Table names compare case-insensitively, and the match holds only for the line just read.
     */
    protected boolean isEndTable(String table) {

        return endTable && table.equalsIgnoreCase(tableName);

    }

    protected boolean isStartTable() {

        return startTable;

    }

    protected boolean isStartTable(String table) {

        return startTable && table.equalsIgnoreCase(tableName);

    }

    protected boolean isWellEndedRequest() {

        return wellEndedRequest;

    }

    protected boolean isWellEndedResponse() {

        return wellEndedResponse;

    }

    protected void openTable(String s) throws IOException {

        StringBuffer tag = new StringBuffer("<".length() + s.length() + ">".length());
        tag.append("<");
        tag.append(s);
        tag.append(">");
        putLine(tag.toString());

    }

    /**
     * 
     * Parses a string containing two integers separated by a comma
     * 
     */
    private int parseErrorCodes(String errorCodes) {

        // A pair such as "0,4" sets the system error to 0 and the service error to 4 and marks the
        // response well ended. Any count other than two, or a non-numeric part, yields 3.
        try {

            StringTokenizer stringtokenizer = new StringTokenizer(errorCodes, ",");

            if (stringtokenizer.countTokens() != 2) {
                trace.debug("Malformed error code response: value {0}", errorCodes);
                localScpError = 3;
                return 3;
            }

            responseSystemError = Integer.parseInt((String) stringtokenizer.nextElement());
            responseServiceError = Integer.parseInt((String) stringtokenizer.nextElement());

            wellEndedResponse = true;
            localScpError = 0;

        } catch (Exception e) {

            trace.error(e);
            localScpError = 3;

        }

        return localScpError;

    }

    /**
     * Strips the angle brackets: "</T>" sets tableName to T and sets endTable, while "<T>" sets
     * tableName to T and sets startTable. On success the current localScpError is returned
     * unchanged.
     */
    private int parseTableTag(StringTokenizer st) {

        String tag;

        try {

            if (st.countTokens() == 1) {
                tag = st.nextToken();
                if (tag.startsWith("</")) {
                    tableName = tag.substring(2, tag.length() - 1);
                    endTable = true;

                    trace.data("End Table {0}", tableName);
                } else {
                    tableName = tag.substring(1, tag.length() - 1);
                    startTable = true;

                    trace.data("Start Table {0}", tableName);
                }
            } else {
                localScpError = 3;
                trace.debug("Start or end table missing");
            }
        } catch (Exception e) {
            trace.error(e);
            localScpError = 2;
        }
        return localScpError;
    }

    protected void putLine(long value) throws IOException {

        putLine(Long.toString(value));

    }

    protected void putLine(String s) throws IOException {
        sendLine(s);
    }

    /**
     * Sends "<T>" and then "</T>", which the peer's getLine reads as a start tag immediately
     * followed by an end tag.
     */
    protected void sendEmptyTable(String s) throws IOException {

        this.openTable(s);
        this.closeTable(s);

    }

    /**
     * 
     * Sends a string over the communication line
     * 
     */
    private void sendLine(String string) throws IOException {

        // Without an output stream, the line is dropped after a trace and no exception is thrown.
        if (out == null) {

            trace.debug("Unable to write to output stream, connection may have failed");
            return;

        }

        if (Version.compareVersion(getVersionInUse(), "1.1") >= 0) {

            out.write(Convert.native2utf8(string));

        } else {

            out.write(string.getBytes());

        }

        // Every line ends with CR LF, the only terminator that fetchLine accepts.
        out.write('\r');
        out.write('\n');

    }

    /**
     * Set in stream method.
     * 
     * @param in
     *            The in to set.
     */
    protected void setInStream(InputStream in) {

        this.in = in;

    }

    /**
     * Set out stream method.
     * 
     * @param out
     *            The out to set.
     */
    protected void setOutStream(OutputStream out) {

        this.out = out;

    }

    protected void setStreams(InputStream in, OutputStream out) {

        this.in = in;
        this.out = out;

    }

}
