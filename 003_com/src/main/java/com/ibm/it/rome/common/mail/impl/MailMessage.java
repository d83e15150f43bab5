package com.ibm.it.rome.common.mail.impl;

/**
 * The data of a message sent by SMTP: sender, receivers of kind 0 (to), 1 (cc) and 2 (bcc),
 * subject and text.
 */
public class MailMessage
{
  private EmailAddressImpl sender;
  private EmailAddressImpl[][] receivers = new EmailAddressImpl[3][];
  private String subject;
  private String text;

  public void setFrom(EmailAddressImpl sender)
  {
    this.sender = sender;
  }

  public EmailAddressImpl getSender()
  {
    return sender;
  }

  /**
   * @param kind 0 to, 1 cc, 2 bcc
   * @param list the receivers of that kind, or null
   */
  public void setReceiver(int kind, EmailAddressImpl[] list)
  {
    receivers[kind] = list;
  }

  public EmailAddressImpl[] getReceiver(int kind)
  {
    return receivers[kind];
  }

  /**
   * @return true if the message has a receiver of any kind
   */
  public boolean receiver()
  {
    for(int i = 0; i < receivers.length; i++)
    {
      if(receivers[i] != null && receivers[i].length > 0)
        return true;
    }
    return false;
  }

  public void setSubject(String subject)
  {
    this.subject = subject;
  }

  public String getSubject()
  {
    return subject;
  }

  public void setText(String text)
  {
    this.text = text;
  }

  public String getText()
  {
    return text;
  }
}
