package com.ibm.it.rome.common.mail;

/**
 * Sends a plain-text email. The concrete implementations are MailSenderInternalImpl (own SMTP
 * client) and MailSenderExternalImpl (JavaMail); the caller picks one by constructing it with the
 * name of the SMTP server.
 */
public abstract class MailSender
{
  /**
   * Send one message. Receivers without '@' are skipped; at least one valid receiver is needed.
   * @param from the sender (required)
   * @param to the receivers, or null
   * @param cc the copy receivers, or null
   * @param bcc the hidden receivers, or null
   * @throws Exception when the message cannot be sent
   */
  public void sendMail(EmailAddress from,
                       EmailAddress to[],
                       EmailAddress cc[],
                       EmailAddress bcc[],
                       String subject,
                       String body) throws Exception
  {
    setMessage(from, to, cc, bcc, subject, body);
    sendEngine();
  }

  abstract void setMessage(EmailAddress from,
                           EmailAddress to[],
                           EmailAddress cc[],
                           EmailAddress bcc[],
                           String subject,
                           String body) throws Exception;

  abstract void sendEngine() throws Exception;
}
