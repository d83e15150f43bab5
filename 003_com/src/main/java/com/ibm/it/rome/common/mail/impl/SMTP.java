package com.ibm.it.rome.common.mail.impl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.Convert;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Sends one plain-text message per sendMail call over a raw socket to port 25. setMessage must be
 * called first: a null message fails at the first line of sendMail.
 */
public class SMTP {

    /**
     * Time checkResponse waits for a server reply before it treats the server as unreachable.
     */
    private static final int     WAIT_TIMEOUT = 30000; // 30 seconds
    private static final int     smtpPort     = 25;
    private static final String  addressSep   = ",";
    private TraceHandler.TraceFeeder tracer   = new TraceHandler.TraceFeeder(this);
    /** The email server */
    private String      smtpServer   = null;
    /** The message data */
    private MailMessage mailMessage  = null;

    /** The hostname */
    private String hostname = null;
    /** The socket input stream */
    private BufferedReader input = null;
    /** the socket ouptut stream */
    private OutputStream output = null;

    /** The socket used to communicate with the smtp server */
    private Socket sock = null;
    /** The error text; null if no error exist */
    private String errorText  = null;
    /** crlf constant */
    private static final String crlf    = "\r\n";

    /**
     * It creates an SMTP object
     * 
     * @param smtpServer
     *            the mail server
     */
    public SMTP(String smtpServer) {
        this.smtpServer = smtpServer;
    }

    /**
     * It checks the SMTP server return code
     * 
     * @exception Exception
     *                - JSV Ids.
     */
    private void checkResponse(int responseCode) throws Exception {
        // -1 is never a three-digit reply code, so only responseCode is accepted.
        checkResponse(responseCode, -1);
    }

    /**
     * It checks the SMTP server return code
     * 
     * @exception Exception
     *                - JSV Ids.
     */
    private synchronized void checkResponse(int responseCode1, int responseCode2)
            throws Exception {
        // The reply is read on a separate thread and joined with WAIT_TIMEOUT, so a silent server
        // cannot block the sender forever. An interrupt is ignored, and the completeness check
        // below still decides.
        Integer returnCode_i = null;
        TimeoutRead t_read = null;
        // It is important to detect that a connection timeout is occurred
        // perhaps because the smtp server is down.
        t_read = new TimeoutRead(input);
        t_read.setBuffer("");
        t_read.start();

        try {
            t_read.join(WAIT_TIMEOUT);
        } catch (InterruptedException ie) {
        }

        // A reply not read in time, or an empty one, is reported as "-1".
        if (!t_read.isComplete() || t_read.getBuffer().length() <= 0) {
            throw new Exception(Integer.toString(-1));
        }

        try {

            // The first three characters are the reply code: "250 OK" gives 250. Text that is not
            // numeric there ends in the NumberFormatException branch.
            returnCode_i = Integer.valueOf(t_read.getBuffer().substring(0, 3));

            // A code of 0 is always rejected, even if a caller passes 0 as an expected code.
            if (returnCode_i.intValue() == 0) {
                throw new Exception(returnCode_i.toString());
            }

            if (returnCode_i.intValue() != responseCode1 && returnCode_i.intValue() != responseCode2) {
                // smtp server is not responding with OK
                throw new Exception(returnCode_i.toString());
            }

        } catch (NumberFormatException nfe) {
            // The returned string isn't a valid SMTP return code
            throw new Exception(nfe.getMessage());
        }
    }

    /**
     * It converts an EmailAddressImpl array to a RFC822 string.
     */
    private StringBuffer convertAddress(EmailAddressImpl[] addressArray) {
        // Null gives null, and sendMailEngine then leaves out the To header. A non-null array
        // needs at least one entry, because the trailing separator is removed unconditionally.
        if (addressArray == null) {
            return null;
        }
        StringBuffer address_s = new StringBuffer();
        for (int i = 0; i < addressArray.length; i++) {
            // Two addresses a and b give "<a>,<b>".
            address_s.append(new StringBuffer("<").append(addressArray[i].getAddress()).append(">").toString());
            address_s.append(addressSep);
        }
        address_s.deleteCharAt(address_s.length() - 1);
        return address_s;
    }

    /**
     * closes socket
     */
    protected void finalize() throws Throwable {
        if (sock != null) {
            sock.close();
        }
        super.finalize();
    }

    public String getSMTPServer() {
        return smtpServer;
    }

    /**
     * Send an address list, each address between the header's '<' and a '>'
     */
    private void sendAddresses(String header, String addressList)
            throws Exception {
        int index = 0;
        int next_index = 0;
        // it send the recipients addresses
        while ((next_index = addressList.indexOf(addressSep, index)) != -1) {
            writeString(new StringBuffer(String.valueOf(header)).append(addressList.substring(index, next_index)).append(">").append(crlf).toString());
            index = next_index + 1;
            // the smtp response have to be
            // 250 the e-mail can be delivered
            // 251 the e-mail will be forwarded to the smtp server
            checkResponse(250, 251);
        }
        // The address after the last separator, or the only one, is sent here.
        writeString(new StringBuffer(String.valueOf(header)).append(addressList.substring(index)).append(">").append(crlf).toString());
        // the smtp response have to be
        // 250 the e-mail can be delivered
        // 251 the e-mail will be forwarded to the smtp server
        checkResponse(250, 251);
    }

    /**
     * It sends a mail Opens a BufferedReader input stream filede from the given smtp server connected to the socket. Writes in such socket output stream. Closes the
     * BufferedReader and the socket.
     */
    public void sendMail() throws Exception {
        // An empty recipient set is reported as "0" before any connection is opened.
        if (!mailMessage.receiver()) {
            tracer.trace("The mail recipient is empty");
            throw new Exception(Integer.toString(0));
        }
        try {
            try {
                tracer.trace("Open socket to an SMTP server");
                // Kept in a field so the finally block and finalize can close it.
                sock = new Socket(smtpServer, smtpPort);

                this.hostname = new StringBuffer("[").append(
                        sock.getLocalAddress().getHostAddress()).append("]").toString();

                input = new BufferedReader(new InputStreamReader(sock.getInputStream()));
                output = sock.getOutputStream();
            } catch (IOException ioe) {
                throw new Exception(ioe.getMessage());
            }
            /*
             * Engine
             */
            sendMailEngine();
        } catch (Exception e) {
            throw e;
        } finally {
            // The socket is always closed and cleared. An IOException on close replaces any
            // exception thrown by the session.
            try {
                if (sock != null) {
                    sock.close();
                }
                sock = null;
                tracer.trace("Close socket from an SMTP server");
            } catch (IOException ioe) {
                throw new Exception(ioe.getMessage());
            }
        }
    }

    /**
     * It sends a mail the SMTP protocol (RFC 821 Simple Mail Transfer Protocol) is used. The details of the SMTP session are: S: 220 Send HELO command C: HELO
     * [client host name] S: 250 List of RCPT commands. C: RCPT... S: 250 Send DATA command. C: DATA S: 354 Send lines with message text. C: DATA LINES S: 250 Send
     * QUIT command. C: QUIT S: 221 The connection is closed
     */
    private void sendMailEngine() throws Exception {
        // convs addresses
        StringBuffer toAddr = null;

        tracer.trace("Preparing the message");
        // time and date recording
        Date date = new Date();
        // it checks the SMTP server availability:
        // the smtp response have to be
        // 220 the smtp server is ready
        checkResponse(220);
        // C: HELO [local address] (this open the connection)
        writeString(new StringBuffer("HELO ").append(this.hostname).append(crlf).toString());
        // S: 250 default server host *
        checkResponse(250);

        // it sends the sender address
        // C: MAIL FROM:<sender address>
        EmailAddressImpl sender = mailMessage.getSender();
        writeString(new StringBuffer("MAIL FROM:<").append(sender.getAddress()).append(">").append(crlf).toString());
        // the smtp response have to be
        // 250 <sender address> sender ok
        checkResponse(250);

        // it sets up the receiver: it can be:
        // 1) recipent address
        // 2) others address
        // 3) hidden recipent addresses

        // create a string containing the recipents address
        StringBuffer mailAddresses_s = new StringBuffer();
        // Receiver lists 0, 1 and 2 all go into the envelope. Only list 0 is written in a header
        // (To), so lists 1 and 2 never appear in the message text.
        EmailAddressImpl[] addressList = mailMessage.getReceiver(0);
        if (addressList != null) {
            for (int i = 0; i < addressList.length; i++) {
                mailAddresses_s.append(new StringBuffer(String.valueOf(addressList[i].getAddress())).append(addressSep).toString());
            }
        }
        // create a string containing the others addresses
        addressList = mailMessage.getReceiver(1);
        if (addressList != null) {
            for (int i = 0; i < addressList.length; i++) {
                mailAddresses_s.append(new StringBuffer(String.valueOf(addressList[i].getAddress())).append(addressSep).toString());
            }
        }
        // create a string containing the hidden receipents addresses
        addressList = mailMessage.getReceiver(2);
        if (addressList != null) {
            for (int i = 0; i < addressList.length; i++) {
                mailAddresses_s.append(new StringBuffer(String.valueOf(addressList[i].getAddress())).append(addressSep).toString());
            }
        }
        // it delete the last comma
        mailAddresses_s.deleteCharAt(mailAddresses_s.length() - 1);

        sendAddresses("RCPT TO:<", mailAddresses_s.toString());
        tracer.data("RCPT TO: {0}", mailAddresses_s.toString());
        // it begins the mail text
        // C: DATA
        writeString("DATA" + crlf);
        // S: 354 Start mail input; end with <CRLF>.<CRLF>
        checkResponse(354);

        // The message structure is:
        // - the subject
        // - the sender address
        // - the receivers addresses (recipents)
        writeString(new StringBuffer("Subject: ").append(mailMessage.getSubject()).append(crlf).toString());

        writeString(new StringBuffer("From: <").append(sender.getAddress()).append(">").append(crlf).toString());
        // the recipents address are set since other email
        // program could have problems with an empty one

        // create a string containing the recipents address
        toAddr = convertAddress(mailMessage.getReceiver(0));

        if (toAddr != null) {
            writeString(new StringBuffer("To: ").append(toAddr.toString()).append(crlf).toString());
        }

        writeString(new StringBuffer("Date: ").append(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(date)).append(crlf).toString());

        // The second CRLF is the blank line that ends the headers and starts the body.
        writeString("Content-Type: text/plain; charset=\"UTF-8\"" + crlf + crlf);
        // The body is sent as UTF-8 to match the Content-Type above. Headers go through
        // writeString and use the platform default charset. Its lines end with CRLF, as SMTP lines
        // do, and a line starting with a dot gets a second one, which the server removes, so such a
        // line cannot end the data early.
        writeUTF8String(mailMessage.getText().replaceAll("\r?\n", crlf).replaceAll("(^|\n)\\.", "$1.."));
        // The leading CRLF puts the terminating dot on a line of its own even when the text does
        // not end with a newline.
        writeString(crlf + "." + crlf);
        // the smtp response have to be
        // 250 Message was delivered to the recipient
        checkResponse(250);
        // C: QUIT
        writeString("QUIT" + crlf);
        // S: 221 the connection is closed
        checkResponse(221);

    }

    /**
     * It sets the MailMessage data
     * 
     * @param message
     *            the MailMessage data
     */
    public void setMessage(MailMessage message) {
        this.mailMessage = message;
    }

    /**
     * It sets SMTP server.
     * 
     * @param smtpServer
     *            the smtp server
     */
    public void setSMTPServer(String smtpServer) {
        this.smtpServer = smtpServer;
    }

    /**
     * It writes a strings on the output stream, converted in bytes.
     * 
     * @exception Exception
     */
    private void writeString(String writeString_s) throws Exception {
        try {
            // getBytes() uses the platform default charset.
            output.write(writeString_s.getBytes());
        } catch (IOException ioe) {
            throw new Exception(ioe.getMessage());
        }
    }

    /**
     * It writes a strings on the output stream, converted from Reference code page to UTF-8.
     * 
     * @exception Exception
     */
    private void writeUTF8String(String writeString) throws Exception {
        try {
            byte[] utf8Msg;

            utf8Msg = com.ibm.it.rome.common.util.Convert.native2utf8(writeString);

            output.write(utf8Msg);
        } catch (IOException ioe) {
            throw new Exception(ioe.getMessage());
        }
    }
}
