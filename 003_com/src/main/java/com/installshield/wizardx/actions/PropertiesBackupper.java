/*
 * Wizard action that copies each comma-separated properties file to a sibling .bak file, then sets
 * the system property PropertiesBackupperExecuted.<component> to Yes. MergeInvoker reads that same
 * property and returns without merging when it is absent, so this action must run first for the
 * same component.
 */
package com.installshield.wizardx.actions;

import com.installshield.util.FileHelper;
import com.installshield.util.StringToArrayTokenizer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.FileNotFoundException;

public class PropertiesBackupper extends WizardAction
{
	public static final String PROP_EXT = "properties";
	public static final String BACKUP_PROP_EXT = "bak";
	String pathnames;
	    	
	private String component = "";

	/**
	 * Replaces the text from the last "properties" onward with "bak", so conf/app.properties
	 * becomes conf/app.bak. A path without "properties" makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	private String backedup(String path)
	{
		int propertiesIndex = path.lastIndexOf(PROP_EXT);
		String root = path.substring(0, propertiesIndex);

		return root + BACKUP_PROP_EXT;
	}
    public void execute(WizardBeanEvent e)
    {
    	super.execute( e );
			
		
		String sResolved = getWizard().getServices().resolveString(getPathnames());
		String resolvedPathnames[] = StringToArrayTokenizer.convert(sResolved, ",");
		
		
		int i;
		
		for (i=0; i<resolvedPathnames.length;i++){
		
			FileHelper fileHelper = new FileHelper();
			
			try {
				fileHelper.copyFile(resolvedPathnames[i], backedup(resolvedPathnames[i]) );
			}	
			catch (FileNotFoundException fne) {
				// A missing file is only logged as a warning, and the loop moves on to the next
				// path.
				String errorMessage = "File "+ resolvedPathnames[i] +" cannot be backed up.\n Exception: " + fne;
				logEvent(this,"wrn", errorMessage );
			}
			
		}
			
    	// Set even when some copies failed, so the flag records that the action ran, not that
    	// every backup succeeded.
    	String customizedName = "PropertiesBackupperExecuted." + getComponent();
    	System.setProperty(customizedName, "Yes");
    }
	public java.lang.String getComponent()
	{
		return this.component;
	}
	public String getPathnames()
	{
		return pathnames;
	}
public void setComponent(java.lang.String newComponent)
{
	this.component = newComponent;
}
	public void setPathnames(String pathnames)
	{
		this.pathnames = pathnames;
	}
}
