/*
 * Command-line tool that stores a new runtime password in a given file under the runtimePassword
 * key. It reports its start, success or failure through localized messages from the shared command
 * bundle.
 */
package com.ibm.it.rome.slm.runtime.cli;

import com.ibm.it.rome.slm.install.ChangePassword;

import java.io.File;

/**
 * Implements the SLM "change runtime password" command
 *
 */
public class Rtpasswd extends Command {
    
    /**
     * Constants
     */
    private static final String RTPASSWD_PREFIX    = "rtpasswd.";
    private static final String PASSWORD_PROPERTY  = "runtimePassword";
    
    private String passwordFile;
    private String newPassword;

    /**
     * Constructor
     */
    public Rtpasswd(String passwordFile, String newPassword) {
        this.passwordFile   = passwordFile;
        this.newPassword    = newPassword;
    }

    /**
     * Execute the command
     */
    public void execute() {

        try {
            // Any exception from the write is caught and reported as message "3", so a failed
            // change still exits normally from execute.
            printMessage(getResource(RTPASSWD_PREFIX + "1"), null);
            
            ChangePassword.writePassword(new File(passwordFile), PASSWORD_PROPERTY, newPassword);
            
            printMessage(getResource(RTPASSWD_PREFIX + "2"), null);
        }
        catch (Exception e) {
            printMessage(getResource(RTPASSWD_PREFIX + "3"), null);
        }
    }

	/**
	 * Rtpasswd main
	 */
    public static void main(String args[]) {
        // Missing arguments print usage message "0"; the first argument names the password file
        // and the second is the password.
        if (args.length < 2) {
            printMessage(getResource(RTPASSWD_PREFIX + "0"), null);
            return;
        }
        
        // Passwords of more than eight characters are refused with message "4" before any file is
        // touched.
        if (args[1].length() > 8) {
            printMessage(getResource(RTPASSWD_PREFIX + "4"), null);
        }
        else {
            new Rtpasswd(args[0], args[1]).execute();
        }
    }
}
