/*
 * Finds DB2 and WebSphere on Windows by reading install paths from the registry service that the
 * wizard supplies, then stores the results through the shared DB2 and WebSphere singletons.
 * setServiceOriginator must run before any check, because every lookup fetches the registry
 * service from that parent.
 */
package com.installshield.util;

import com.installshield.wizard.service.ServiceException;

import java.io.File;

public class CheckPrereqWin extends AbstractCheckPrereq {
    
    public final String[] VERSIONS  = {"4.0","3.5"};
 
    
    public void checkWebSphere(){
        
        super.checkWebSphere(findProductFile());
      
    }
    
    public void checkDB2(){
        String strPair;
        try {
          strPair = getWin32RegistryService().getStringValue(4,"SOFTWARE\\IBM\\DB2","DB2 Path Name",false);
          // An empty value is forced into the catch block, so a missing entry and an empty entry
          // both reach setAttributes as null, which stores version "No".
          if (strPair.equals("")) throw new NullPointerException();
        }
        catch(Exception e){
            strPair = null;
            logEvent(this,"err","Exception: "+e);
        }
        
        db2Istance.setAttributes(strPair);
		db2Istance.store();        
    }   
    
    public File findProductFile(){
        
        String strPair = null;
        
        // loop in versions array: the first version found in the registry is used
        for (int i =0; i < VERSIONS.length;i++)        
            try {
                // VERSIONS order decides precedence: "4.0" is tried before "3.5", and the loop
                // stops at the first non-empty APPSERVER_ROOT.
                strPair = getWin32RegistryService().getStringValue(4,"SOFTWARE\\IBM\\WebSphere Application Server\\"+VERSIONS[i],"APPSERVER_ROOT",false);
                if (strPair.equals("")) throw new NullPointerException();                    
                break;
            }
            catch(Exception e){
                strPair = null;
            }
        
        String productFile = strPair + "/properties/com/ibm/websphere/product.xml";
        
        logEvent(this,"dbg","WebSphere product file: "+productFile);
        
        return new File(productFile);
        
    }
   
    private com.installshield.wizard.platform.win32.Win32RegistryService getWin32RegistryService() {
    	com.installshield.wizard.platform.win32.Win32RegistryService service=null;
    	try {
            service = (com.installshield.wizard.platform.win32.Win32RegistryService)parent.getService("win32RegistryService");
        }catch (ServiceException e) {
            logEvent(this,"err","ServiceException: "+e);
        }
        // Returns null when the service lookup fails; the registry calls that use it then throw
        // and fall into their own catch blocks.
        return service;
    }
	
}
