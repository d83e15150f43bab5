/*
 * Sends one message through MailSenderInternalImpl or MailSenderExternalImpl on a background
 * thread while the test thread acts as a minimal SMTP server and records every line the client
 * writes. The server socket is opened once for the class and closed after all tests. Each send
 * pairs with exactly one receive, which accepts one connection and ends at QUIT. Assertions
 * compare the recorded command and data lines; two further tests cover a server that is not
 * listening and a receiver list with no valid address.
 */
package com.ibm.it.rome.common.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.it.rome.common.mail.impl.EmailAddressImpl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The README's example: one message through each sender to a small SMTP receiver on this machine.
 * The senders connect to port 25, so the receiver listens there, on a loopback address of its own.
 */
public class MailSenderTest {

  static ServerSocket server;
  static String host;

  static EmailAddress from = new EmailAddressImpl("slm@example.com", "SLM Server");
  static EmailAddress[] to = {new EmailAddressImpl("admin@example.com", "Admin"), new EmailAddressImpl("bad-address", null)};
  static EmailAddress[] cc = {new EmailAddressImpl("cc@example.com", null)};
  static EmailAddress[] bcc = {new EmailAddressImpl("hidden@example.com", null)};

  @BeforeClass
  public static void listen() throws Exception {
    // The last octet is 1 to 250: Math.random is below 1, so multiplying by 250 and truncating
    // gives 0 to 249, and 1 is then added.
    host = "127.0.25." + (1 + (int) (Math.random() * 250));
    // The socket binds to that one loopback address with a backlog of 5, so other loopback
    // addresses have nothing on port 25.
    server = new ServerSocket(25, 5, InetAddress.getByName(host));
  }

  @AfterClass
  public static void close() throws Exception {
    server.close();
  }

  /** Receives one session, answering with multi-line replies where a server may; gives the client's lines. */
  static String receive() throws Exception {
    Socket s = server.accept();
    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
    OutputStream out = s.getOutputStream();
    StringBuffer got = new StringBuffer();
    // The two-line greeting, with a "220-" continuation line, makes the client read a multi-line
    // reply to its end before it sends a command.
    out.write("220-receiver\r\n220 ready\r\n".getBytes());
    // Every client line is recorded. Commands other than EHLO, DATA and QUIT get a plain "250 ok".
    for (String line; (line = in.readLine()) != null;) {
      got.append(line).append('\n');
      String reply = "250 ok";
      if (line.startsWith("EHLO"))
        reply = "250-receiver\r\n250 8BITMIME";
      else if (line.equals("DATA")) {
        // After 354 the body is read up to the lone dot. line is then ".", so the common write
        // below sends "250 ok" for the data.
        out.write("354 go on\r\n".getBytes());
        // As a server does, the first of the leading dots that the client doubled is removed.
        while (!(line = in.readLine()).equals("."))
          got.append(line.startsWith(".") ? line.substring(1) : line).append('\n');
      }
      else if (line.equals("QUIT"))
        reply = "221 bye";
      out.write((reply + "\r\n").getBytes());
      // QUIT ends the loop after its 221 reply; the socket is then closed and the recorded lines
      // are returned.
      if (line.equals("QUIT"))
        break;
    }
    s.close();
    return got.toString();
  }

  private static String send(final MailSender sender, final String body) throws Exception {
    // The one-element array carries an exception out of the anonymous thread, because run cannot
    // throw a checked exception and a captured local must be final.
    final Exception[] failed = new Exception[1];
    Thread t = new Thread() {
      public void run() {
        try {
          sender.sendMail(from, to, cc, bcc, "Threshold exceeded", body);
        } catch (Exception e) {
          failed[0] = e;
        }
      }
    };
    // The sender needs its own thread, because receive blocks this thread in accept and then
    // answers the dialogue; on one thread both sides would wait.
    t.start();
    String got = receive();
    // join waits at most ten seconds. If the sender is still running after that, failed may still
    // be unset, and the test goes on with what was received.
    t.join(10000);
    if (failed[0] != null)
      throw failed[0];
    return got;
  }

  @Test
  public void internalSenderSendsToEveryValidReceiver() throws Exception {
    String got = send(new MailSenderInternalImpl(host), "Usage of product X reached 90%.");
    // The internal sender opens with HELO and a bracketed literal of its own IPv4 address.
    assertTrue(got, got.startsWith("HELO [127."));
    // RCPT TO comes for each to, cc and bcc receiver in that order, with none for the invalid to
    // entry, and the headers begin with Subject, From and To.
    assertTrue(got, got.contains("]\nMAIL FROM:<slm@example.com>\nRCPT TO:<admin@example.com>\n"
        + "RCPT TO:<cc@example.com>\nRCPT TO:<hidden@example.com>\nDATA\nSubject: Threshold exceeded\n"
        + "From: <slm@example.com>\nTo: <admin@example.com>\n"));
    assertTrue(got, got.endsWith("\nUsage of product X reached 90%.\nQUIT\n"));
  }

  @Test
  public void javaMailSenderSendsToEveryValidReceiver() throws Exception {
    String got = send(new MailSenderExternalImpl(host), "Usage of product X reached 90%.");
    // For this sender only the envelope order, the subject line, the body line and the absence of
    // the invalid address are checked, not the full header block.
    assertTrue(got, got.contains("MAIL FROM:<slm@example.com>\nRCPT TO:<admin@example.com>\n"
        + "RCPT TO:<cc@example.com>\nRCPT TO:<hidden@example.com>\nDATA\n"));
    assertTrue(got, got.contains("\nSubject: Threshold exceeded\n"));
    assertTrue(got, got.contains("\nUsage of product X reached 90%.\n"));
    assertTrue(got, !got.contains("bad-address"));
  }

  @Test
  public void internalSenderKeepsBodyLinesStartingWithADot() throws Exception {
    // The lines ".5 of product X" and a lone "." would end the data early or lose a dot unless the
    // client doubles leading dots. After the receiver strips one dot, the body must arrive
    // unchanged.
    String got = send(new MailSenderInternalImpl(host), "Usage:\n.5 of product X\n.\nend");
    assertTrue(got, got.endsWith("\nUsage:\n.5 of product X\n.\nend\nQUIT\n"));
  }

  @Test
  public void javaMailSenderReportsAnUnreachableServer() throws Exception {
    // Nothing listens on this loopback address.
    try {
      // With the third octet changed from 25 to 24, nothing is bound, so the connection fails. The
      // exception must be exactly java.lang.Exception, not a subclass.
      new MailSenderExternalImpl(host.replace("127.0.25.", "127.0.24.")).sendMail(from, to, null, null, "s", "b");
      fail();
    } catch (Exception e) {
      assertEquals(Exception.class, e.getClass());
    }
  }

  @Test
  public void noValidReceiverIsRefused() throws Exception {
    // No receive runs here, so a sender that connected would wait for a greeting that never comes.
    // Each sender is therefore expected to throw, with exactly this message, first.
    EmailAddress[] bad = {new EmailAddressImpl("bad-address", null)};
    MailSender[] senders = {new MailSenderInternalImpl(host), new MailSenderExternalImpl(host)};
    for (int i = 0; i < senders.length; i++) {
      try {
        senders[i].sendMail(from, bad, null, null, "s", "b");
        fail();
      } catch (Exception e) {
        assertEquals("Not valid receiver!", e.getMessage());
      }
    }
  }
}
