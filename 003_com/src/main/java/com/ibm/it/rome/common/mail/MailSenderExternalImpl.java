package com.ibm.it.rome.common.mail;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * This concrete implementation of MailSender uses
 * the Javamail API.
 * 
 * Requires the Javamail API on the classpath.
 * 
 * Use the MailSender constructor to select this implementation
 * at runtime configuration
 */
public class MailSenderExternalImpl extends MailSender
{
  private TraceHandler.TraceFeeder feeder;

  /**
   * Data loaded at runtime via c'tor. 
   */
  private Properties mailProperties = new Properties();

  /**
   * Character encoding for addresses, subject and body. 
   */
  private static final String ENC = "UTF-8";
  private Session mailSession;
  private MimeMessage mailMessage;

  /**
   * Feed the internal implementation. The native Javamail API is used.
   * @param SMTPserver needed: the name of the SMTP server.
   */
  public MailSenderExternalImpl(String SMTPserver)
  {
    // Each sender has a session of its own, which reads the server from mailProperties.
    mailSession = Session.getInstance(mailProperties, null);
    mailMessage = new MimeMessage(mailSession);
    feeder = new TraceHandler.TraceFeeder(this);
    feeder.trace("Using JavaMail implementation");
    mailProperties.put("mail.smtp.host", SMTPserver);
  }

  /**
   * Send an email using the addresses configuration and
   * the message data embedded in mailMessage.
   * Abstract method. 
   */
  void sendEngine() throws Exception
  {
    try
    {
      boolean valid = false;
      // Sending needs at least one of TO, CC or BCC. translateAddress returns null when a list has
      // no address with '@', so such a list counts as absent.
      if(mailMessage.getRecipients(Message.RecipientType.TO) != null)
      {
        valid = true;
      }
      else if(mailMessage.getRecipients(Message.RecipientType.CC) != null)
      {
        valid = true;
      }
      else if(mailMessage.getRecipients(Message.RecipientType.BCC) != null)
      {
        valid = true;
      }

      if(!valid)
      {
        // This is thrown outside the MessagingException handler, so it reaches the caller as is.
        throw new Exception("Not valid receiver!");
      }

      Transport.send(mailMessage);

    }
    catch(MessagingException e)
    {
      StringBuffer msg = new StringBuffer();
      e.printStackTrace();

      Exception ex = e;

      // This walks the getNextException chain, which ends at a link that is no MessagingException
      // (e.g. the ConnectException of an unreachable server). Only SendFailedException links add
      // address lists, and every link adds a newline.
      do
      {
        if(ex instanceof SendFailedException)
        {
          SendFailedException sfex = (SendFailedException)ex;

          Address[] invalid = sfex.getInvalidAddresses();
          if(invalid != null)
          {
            msg.append("    ** Invalid Addresses");
            if(invalid != null)
            {
              for(int i = 0; i < invalid.length; i++)
              {
                msg.append("         " + invalid[i] + "\n");
              }
            }
          }

          Address[] validUnsentAddressess = sfex.getValidUnsentAddresses();

          if(validUnsentAddressess != null)
          {
            msg.append("    ** ValidUnsent Addresses");
            if(validUnsentAddressess != null)
            {
              for(int i = 0; i < validUnsentAddressess.length; i++)
              {
                msg.append("         " + validUnsentAddressess[i] + "\n");
              }
            }
          }
          Address[] validSentAddresses = sfex.getValidSentAddresses();
          if(validSentAddresses != null)
          {
            msg.append("    ** ValidSent Addresses");
            if(validSentAddresses != null)
            {
              for(int i = 0; i < validSentAddresses.length; i++)
              {
                msg.append("         " + validSentAddresses[i] + "\n");
              }
            }
          }
        }// sfex instanceof
        msg.append("\n");
      }
      while(ex instanceof MessagingException && (ex = ((MessagingException)ex).getNextException()) != null);

      // The caller gets a plain Exception holding only the address report. The original exception
      // survives only in the stack trace printed above.
      throw new Exception(msg.toString());
    }
  }

  /**
   * Set message in JavaMail envelope
   * @throws Exception
   */
  void setMessage(EmailAddress from,
                  EmailAddress to[],
                  EmailAddress cc[],
                  EmailAddress bcc[],
                  String subject,
                  String body) throws Exception
  {
    if(from != null)
    {
      // The personal name is encoded as UTF-8. UnsupportedEncodingException from here propagates
      // to the caller.
      mailMessage.setFrom(new InternetAddress(from.getAddress(), from.getPersonal(), ENC));
    }
    else
    {
      throw new Exception("MAIL ENGINE: address of sender is null");
    }

    // A null array removes that recipient header, so recipients set for an earlier message do not
    // carry over to a reused sender.
    mailMessage.setRecipients(Message.RecipientType.TO, translateAddress(to));
    mailMessage.setRecipients(Message.RecipientType.CC, translateAddress(cc));
    mailMessage.setRecipients(Message.RecipientType.BCC, translateAddress(bcc));

    mailMessage.setSubject(subject, ENC);
    mailMessage.setSentDate(new Date());
    mailMessage.setText(body, ENC);
  }

  /**
   * Translate the array
   * @return InternetAddress[]
   * @param src com.ibm.it.rome.common.mail.EmailAddress[]
   */
  private InternetAddress[] translateAddress(EmailAddress[] src)
  {
    EmailAddress tmpAddr;
    InternetAddress[] array = null;

    if(src == null)
      return array;

    try
    {
      List ll = new ArrayList(src.length);
      for(int i = 0; i < src.length; i++)
      {
        tmpAddr = src[i];

        // Presence of '@' is the only check. Entries without it are skipped with a trace instead
        // of failing the message, while a null entry or null address throws NullPointerException.
        if(tmpAddr.getAddress().indexOf('@') >= 0)
        {
          ll.add(new InternetAddress(tmpAddr.getAddress(), tmpAddr.getPersonal(), ENC));
        }
        else
        {
          feeder.trace("Invalid email address");
          // else not valid email address
        }
      }// for i

      // When no entry is usable the result stays null, not an empty array.
      if(ll.size() > 0)
      {
        array = new InternetAddress[ll.size()];
        array = (InternetAddress[])ll.toArray(array);
      }
    }
    catch(UnsupportedEncodingException e)
    {
      feeder.data("Error translating email address");
    }
    return array;
  }
}// class
