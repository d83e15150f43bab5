/*
 * Wizard action that checks that the response file named after -options on the command line
 * exists. If it does not, the action logs the error and ends both the wizard and the JVM with code
 * 1005.
 */
package com.installshield.wizardx.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

public class CheckCLIArgs extends WizardAction {

	 /**
	  * Declares the file service that fileExist looks up at run time.
	  */
	 public void build(WizardBuilderSupport support) {
		 support.putRequiredService("fileService");
	 }
	 
	 
    public void execute(WizardBeanEvent e) {
    	  String[] args = getWizard().getCommandLineArgs();
          for(int i = 0; i < args.length; i++)
          {
        	  if (args[i].equalsIgnoreCase("-options") )
        	  {
        		  
        		  // Steps onto the file name that follows the flag; if -options is the last
        		  // argument, i equals args.length and fileExist reports a missing file. The
        		  // loop's own increment then skips past the name.
        		  i++;
        		  fileExist(args, i);
        		  
        	  }
        	
          }
    }
    
	
	 private void fileExist(String[] args, int i)
	 {
		 try{
				
			  FileService fs = (FileService) getService("fileService");
		
			  if( (args.length <= i )|| (!fs.fileExists(args[i]))){
				  throw new ServiceException(315, "Could not find the Response file: " + (i < args.length ? args[i] : ""));
		      }
		
		 }catch(Exception e){
			 // Any failure, including the ServiceException thrown just above, is logged and ends
			 // the run with exit code 1005.
			 logEvent(this, "err", e.getMessage());
			 getWizard().exit(1005);
			 System.exit(1005);
		 }		 
	 }

}
