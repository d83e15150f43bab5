/*
 * Holds an email address and its personal name, set in the constructor and returned by the getters
 * unchanged, without any check of format or null.
 */
package com.ibm.it.rome.common.mail.impl;

import com.ibm.it.rome.common.mail.EmailAddress;

/**
 * An email address and its personal name.
 */
public class EmailAddressImpl implements EmailAddress
{
  private String address;
  private String personal;

  public EmailAddressImpl(String address, String personal)
  {
    this.address = address;
    this.personal = personal;
  }

  public String getAddress()
  {
    return address;
  }

  public String getPersonal()
  {
    return personal;
  }
}
