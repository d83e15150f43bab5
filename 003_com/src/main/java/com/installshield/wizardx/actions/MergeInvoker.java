package com.installshield.wizardx.actions;

import com.installshield.util.PropertiesMerger;
import com.installshield.util.StringToArrayTokenizer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.FileNotFoundException;

public class MergeInvoker extends WizardAction
{
	String pathnames;

	private String component = "";

	private String backedup(String path)
	{
		// Replaces everything from the last "properties" onward with "bak": "conf/app.properties"
		// becomes "conf/app.bak". Without "properties", lastIndexOf is -1 and substring throws
		// StringIndexOutOfBoundsException.
		int propertiesIndex = path.lastIndexOf(PropertiesBackupper.PROP_EXT);
		String root = path.substring(0, propertiesIndex);

		return root + PropertiesBackupper.BACKUP_PROP_EXT;
	}
	/*
	 * Returns the file that the merged properties of the given properties file are written to;
	 * no merging is done here, the path is returned unchanged.
	 */
	private String merged( String path)
	{
		return path;
		
	}
    public void execute(WizardBeanEvent e)
    {
    	super.execute( e );
    	// This marker is set by PropertiesBackupper for the same component in this JVM; without it
    	// there is no backup to merge from.
    	String customizedName = "PropertiesBackupperExecuted." + getComponent();
    	String val = System.getProperty(customizedName);
    	
    	if (val == null)
    		//the properties of this component were not backed up.
    		return;
    		
		String sResolved = getWizard().getServices().resolveString(getPathnames());
		// Pathnames are comma-separated and resolved before splitting.
		String resolvedPathnames[] = StringToArrayTokenizer.convert(sResolved, ",");
		String merged=null;
		int i;
		
		for (i=0; i<resolvedPathnames.length;i++){
			
			try{
				//take in the merged properties and write them to the 
				//file corresponding to the pathName
				PropertiesMerger propertiesMerger = new PropertiesMerger(backedup(resolvedPathnames[i]) ,resolvedPathnames[i]);
				merged = merged(resolvedPathnames[i]);
				propertiesMerger.writeMergedStringBuffer(merged);
				}
				catch (FileNotFoundException fne) {
					String errorMessage = "File "+ resolvedPathnames[i] +" cannot be migrated.\n Exception: " + fne;
					logEvent(this,"wrn", errorMessage );
				}
				
	    	}
    }
	public java.lang.String getComponent()
	{
		return this.component;
	}
	public String getPathnames()
	{
		return pathnames;
	}
	public void setPathnames(String pathnames)
	{
		this.pathnames = pathnames;
	}
public void setComponent(java.lang.String newComponent)
{
	this.component = newComponent;
}

}
