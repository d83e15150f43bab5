/*
 * Declares one constant naming the installer message bundle family's base class.
 */
package com.installshield.wizardx.i18n;

public interface MessagesInterface {

    public static final String installMessageClass = "com.installshield.wizardx.i18n.InstallMessage";

}
