package com.ibm.it.rome.common.mail;

import com.ibm.it.rome.common.mail.impl.EmailAddressImpl;
import com.ibm.it.rome.common.mail.impl.MailMessage;
import com.ibm.it.rome.common.mail.impl.SMTP;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a concrete implementation of the MailSender abstract class.
 * It uses the internal implementation of the mailer (system SMTP)
 * Use the MailSender constructor to select implementation at runtime
 * configuration
 */
public class MailSenderInternalImpl extends MailSender
{
  private TraceHandler.TraceFeeder feeder;
  private MailMessage mailMessage;

  private SMTP smtp;

  /**
   * Feed the internal implementation using string representation
   * of the SMTP server
   * @param SMTPserver in string format
   */
  public MailSenderInternalImpl(String SMTPserver)
  {
    mailMessage = new MailMessage();
    feeder = new TraceHandler.TraceFeeder(this);
    feeder.trace("Using internal implementation");
    smtp = new SMTP(SMTPserver);
    // smtp keeps the same mailMessage that setMessage fills, so sendMail sends whatever was set
    // last.
    smtp.setMessage(mailMessage);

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
      // The rule matches the JavaMail sender: at least one of receiver kinds 0, 1 or 2 must be
      // non-null.
      boolean valid = false;
      // receiver kinds: 0 = TO, 1 = CC, 2 = BCC
      if(mailMessage.getReceiver(0) != null)
      {
        valid = true;
      }
      else if(mailMessage.getReceiver(1) != null)
      {
        valid = true;
      }
      else if(mailMessage.getReceiver(2) != null)
      {
        valid = true;
      }

      if(!valid)
      {
        throw new Exception("Not valid receiver!");
      }
      smtp.sendMail();
    }
    catch(Exception e)
    {
      // Every failure, SMTP errors included, is traced with this text and rethrown unchanged.
      feeder.trace("Mail not sent. Invalid email receivers");
      throw e;
    }

  }

  void setMessage(EmailAddress from,
                  EmailAddress to[],
                  EmailAddress cc[],
                  EmailAddress bcc[],
                  String subject,
                  String plainBody) throws Exception
  {
    if(from != null)
    {
      mailMessage.setFrom(new EmailAddressImpl(from.getAddress(), from.getPersonal()));
    }
    else
    {
      throw new Exception("MAIL ENGINE: address of sender is null");
    }

    // The indexes must match the kinds checked in sendEngine: 0 TO, 1 CC, 2 BCC. A null array is
    // stored as is.
    mailMessage.setReceiver(0, translateAddress(to));
    mailMessage.setReceiver(1, translateAddress(cc));
    mailMessage.setReceiver(2, translateAddress(bcc));

    mailMessage.setSubject(subject);
    mailMessage.setText(plainBody);
  }

  /**
   * Translate the array
   * @return com.ibm.it.rome.common.mail.impl.EmailAddressImpl[]
   * @param src com.ibm.it.rome.common.mail.EmailAddress[]
   */
  private EmailAddressImpl[] translateAddress(EmailAddress[] src)
  {
    EmailAddress tmpAddr;
    EmailAddressImpl[] array = null;

    if(src == null)
      return array;

    List v = new ArrayList(src.length);
    for(int i = 0; i < src.length; i++)
    {
      tmpAddr = src[i];

      // Presence of '@' is the only check. Entries without it are skipped, and a null entry or
      // null address throws NullPointerException.
      if(tmpAddr.getAddress().indexOf('@') >= 0)
      {
        v.add(new com.ibm.it.rome.common.mail.impl.EmailAddressImpl(tmpAddr.getAddress(), tmpAddr.getPersonal()));
      }
      else
      {
        feeder.trace("Invalid email address");
        // else not valid email address
      }
    }// for i

    // When no entry is usable, null is returned instead of an empty array, which sendEngine treats
    // as a missing receiver kind.
    if(v.size() > 0)
    {
      array = new EmailAddressImpl[v.size()];
      array = (EmailAddressImpl[])v.toArray(array);
    }

    return array;
  }
}// class
