/*
 * Static checks for installer form input. Each returns true when the value passes; otherwise it
 * appends a localized message from InstallMessage to msg and returns false, so callers gather the
 * text in the buffer they pass.
 */
package com.installshield.wizardx.conditions;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizardx.i18n.MessagesInterface;

/**
 * This is just a simple class to validate user input
 *
 */

public class Validator implements MessagesInterface {

    /**
     * The letters are out of order but cover all 26 in each case, plus digits and + - =; any other
     * character, a space included, fails checkPassword.
     */
    static private String validChar = "ABCDEFGHILMNOPQRSTUVZKYJXWabcdefghilmnopqrstuvzkyjxw0123456789+-=";

    static public boolean checkPassword (String in, StringBuffer msg) {
	// Length is tested before emptiness and characters, so a nine-character value reports only the
	// length error.
	if (in.length() > 8) {
	    msg.append (LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","passwordToLong"));
	    return (false);
	}

	if (in.length() == 0) {
	    msg.append (LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","passwordNull"));
	    return (false);
	}


	for (int i = 0; i < in.length(); i++) {
	    if (validChar.indexOf (in.charAt(i)) == -1) {
		msg.append (LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","characterAllowed"));
		return (false);
	    }
	}
	return (true);
    }

    static public boolean checkPort (String inPort, StringBuffer msg) {

	if (inPort.length() == 0){
	    msg.append ( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","portNull") + "\n");
	    return (false);
	}
		    
	try{
	    int port = Integer.parseInt(inPort);

	    // A number out of range, such as 70000, is thrown into the same catch, so it gets the
	    // invalidPort message used for non-numeric input.
	    if (port < 0 || port > 65535) // port range is limited to 64K-1
		throw new NumberFormatException();
	}catch (NumberFormatException e){
	    msg.append ( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","invalidPort")
			 + "\n");
	    return (false);
	}
	return (true);
    }

    static public boolean matchPassword (String in1, String in2, StringBuffer msg) {
	if (!in1.equals(in2)){
	    msg.append ( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","passwdsDoNotMatch") 
			 + "\n" );
	    return (false);
	}
	return (true);
    }
}
