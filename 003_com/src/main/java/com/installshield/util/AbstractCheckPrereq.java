package com.installshield.util;

import com.installshield.wizard.service.WizardLog;
import com.installshield.wizardx.actions.CheckPrereq;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Base for the platform-specific prerequisite checks. Subclasses find the WebSphere product file
 * and the DB2 install, and the results are published as system properties through the shared
 * WebSphere and DB2 instances.
 */
public abstract class AbstractCheckPrereq extends WizardLog{
    
    CheckPrereq parent;
    
    public abstract File findProductFile();        
    public abstract void checkWebSphere();    
    public abstract void checkDB2();    
    
    private Parser processFile;
    
	WebSphere wsIstance = WebSphere.getIstance();
    DB2 db2Istance = DB2.getIstance();
    
    
    // runs the command and returns the first output line containing the substring, or null
    String find(String command, String substring){
        try{
            Runtime rt = Runtime.getRuntime();
            Process p = rt.exec(command);      
            // The output is read while the command runs, so a long listing cannot fill the pipe and
            // stop it. Closing the streams ends a command still writing after the line found.
            BufferedReader  is = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = null;
            while( (line = is.readLine()) !=null){
                        if (line.indexOf(substring) != -1) break;
                }
            is.close();
            p.getErrorStream().close();
            p.getOutputStream().close();
            p.waitFor();
            if (line == null)
                return null;
            line = line.trim();
	        return line;
        }catch(Exception e) {
            logEvent(this,"dbg","Exception: "+e);
            return null;
        }
    }

       
    /**
     * The version stays "No" unless an existing product file is parsed, and it is stored in both
     * cases.
     */
    void checkWebSphere(File productFile){
        // get WebSphere infos from product.xml file
        if (productFile!=null && productFile.exists()) {
            processFile = new Parser(productFile);
            processFile.parse();
            // This must come before setAttributes, which chooses the JVM directory from the
            // version.
            wsIstance.version = processFile.getVersion();
            wsIstance.setAttributes(productFile);
        }
        else
            wsIstance.version = "No";
        
        wsIstance.store();
    }
    
    public void setServiceOriginator(CheckPrereq param) {
        this.parent = param;
    }    
}
