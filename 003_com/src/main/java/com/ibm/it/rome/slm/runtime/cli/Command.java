package com.ibm.it.rome.slm.runtime.cli;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Class representing an abstract Runtime command-line command
 *
 */
public class Command {
    /**
     * Constants
     */
    private static final String RESOURCE_FILE_NAME  = "runtimeCommands";
    private static final String CONFIRM_REQUEST     = "confirmRequest";
    private static final String CONFIRM_RESPONSE    = "confirmResponse";

    /**
     * Load run-time bundle of resources
     */
    private static ResourceBundle commandBundle;
    static {
        try {
            // If the bundle is missing, commandBundle stays null and every getResource call
            // returns null.
            commandBundle = ResourceBundle.getBundle(RESOURCE_FILE_NAME);
        }
        catch (MissingResourceException e) {
            commandBundle = null;
        }
    }
    
    /**
     * Get a resource associated with a message
     */
    protected static String getResource(String key) {
        String returnString;
        try {
            returnString = (commandBundle != null) ? commandBundle.getString(key) : null;
        }
        catch (MissingResourceException e) {
            returnString = null;
        }

        return returnString;
    }
    
    /**
     * Print a message on System.out, or formatted with its parameters on System.err
     */
    protected static void printMessage(String requestString, Object parameters[]) {
        /**
         * check args
         */
        if ((requestString == null) || (requestString.trim().equals(""))) {
            // Null, empty or blank text prints nothing, so a missing bundle key produces no
            // output.
            return;
        }
        
        // Without parameters the text goes to System.out as is, with braces and quotes untouched.
        // With parameters it is run through MessageFormat, where single quotes escape, and written
        // to System.err.
        if ((parameters == null) || (parameters.length == 0)) {
            System.out.println(requestString);
        }
        else {
            System.err.println(MessageFormat.format(requestString, parameters));
        }
    }
    
    /**
     * Print a request for confirmation on System.out and get user answer on System.in
     */
    protected static boolean requestConfirmation() {
        char c = '\0';
        // The yes answer is the first character of the confirmResponse text, accepted in either
        // case.
        char yesUppercase = getResource(CONFIRM_RESPONSE).toUpperCase().charAt(0);
        char yesLowercase = getResource(CONFIRM_RESPONSE).toLowerCase().charAt(0);        

        printMessage(getResource(CONFIRM_REQUEST), null);
        try {
            // Only one character is read and compared. A read error leaves it as '\0', which
            // counts as no.
            c = (char) System.in.read();
        }
        catch (IOException e) {}


        return ((c == yesUppercase) || (c == yesLowercase));
    }
}
