/*
 * Builds the selection arguments for the first step of the software usage query and returns them
 * in a Vector in the order vendor, platform, division. Vendor and Division are backed by search
 * operations bound to the user session, while Platform is backed by the fixed Platforms.ALL_OS
 * list and defaults to "allListed". When building the vendor or division argument fails with error
 * 9960, that error becomes 9918 carrying the localized field name; any other SlmException is
 * rethrown unchanged.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Platforms;
import com.ibm.it.rome.slm.admin.model.RuntimeDivisionSearchOperation;
import com.ibm.it.rome.slm.admin.model.RuntimeVendorSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;
import java.util.Vector;

public final class RuntimeSoftwareUsageFirstAction extends RuntimeAction implements StorableAction, SlmRuntimeKeywords 
{
    public RuntimeSoftwareUsageFirstAction() {
        // No argument names are registered, because this step reads no request values.
        super("RtSWU1", null);
    }//constructor

    
    public Object handleService() throws CmnException {
    	tracer.trace("Entering the <handleService> method.");
        
    	//COMMON VARIABLES
        Locale locale = userSession.getLocale();
        Vector v = new Vector();
        StringArgument softwareVendor;
    	StringArgument softwarePlatform;
    	StringArgument division;
    	
        //VENDOR ARGUMENT
        RuntimeVendorSearchOperation vendorOperation = new RuntimeVendorSearchOperation();
        vendorOperation.setUserSession(userSession);
        try{
        	softwareVendor = new StringArgument("Vendor", vendorOperation, true, "", locale, true);	
        }catch(SlmException e) {
        	// Error 9960 is reported as 9918 with the localized "softwareVendor" label as its
        	// arguments; other error codes pass through the rethrow below.
        	if(e.getErrorCode() == 9960) {
            	Object[] args = {DisplayNamesBundle.getStringFromBundle(locale, "softwareVendor")};
                throw new SlmException(9918, args, args);
            }
            throw e;
        }

        //PLATFORM ARGUMENT
        softwarePlatform = new StringArgument("Platform", Platforms.ALL_OS, true, "allListed", locale, true);
        
        //DIVISION ARGUMENT
        RuntimeDivisionSearchOperation divisionOperation = new RuntimeDivisionSearchOperation();
        divisionOperation.setUserSession(userSession);
        try{
        	division = new StringArgument("Division", divisionOperation, true, "", locale, true);
        }catch(SlmException e) {
        	if(e.getErrorCode() == 9960) {
        		// Same conversion as for the vendor argument, but the label comes from the
        		// "division" key.
        		Object[] args = {DisplayNamesBundle.getStringFromBundle(locale, "division")};
            	throw new SlmException(9918, args, args);}
        throw e;}
        
        //ARGUMENTS
        v.addElement(softwareVendor);
        v.addElement(softwarePlatform);
        v.addElement(division);
        
        tracer.trace("Leaving the <handleService> method.");
        return v;	
    }//handleService
    
}//RuntimeSoftwareUsageFirstAction
