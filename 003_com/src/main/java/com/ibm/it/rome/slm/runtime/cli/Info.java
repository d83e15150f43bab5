package com.ibm.it.rome.slm.runtime.cli;

import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.Version;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Implements the SLM runtime "display information" command
 *
 */
public class Info extends Command {
    
    /**
     * Constants
     */
    private static final String INFO_PREFIX = "info.";

    /**
     * Constructor
     */
    public Info() {
    }

    /**
     * Execute the command
     */
    public void execute() {

        String installPath	= SlmRoot.getInstance().getInstallPath();
        String confPath		= SlmRoot.getInstance().getConfFileLocation();
        
        // One slot is reused for each message, and each call prints it through MessageFormat on
        // System.err.
        Object  params[] = new Object[1];

        // Display component version strings
        params[0] = Version.CURRENT;
        printMessage(getResource(INFO_PREFIX + "1"), params);
        
        // Display install path
		params[0] = installPath;
        printMessage(getResource(INFO_PREFIX + "2"), params);
        
		try {
			// Load db properties
			Properties properties = new Properties();
			
			// The file name is appended directly, so the conf location must already end with a
			// path separator.
			try (FileInputStream in = new FileInputStream( confPath + "db.properties")) {
				properties.load(in);
			}

	        // Display database string
			params[0] = properties.getProperty("dbName");
			
	        // A missing dbName property is formatted as "null".
	        printMessage(getResource(INFO_PREFIX + "3"), params);
		}
		catch (IOException e) {
	        // Could not load db properties		    
	        printMessage(getResource(INFO_PREFIX + "4"), null);
		}
        
    }


	/**
	 * Info command main
	 */
    public static void main(String args[]) {
        new Info().execute();        
    }
}
