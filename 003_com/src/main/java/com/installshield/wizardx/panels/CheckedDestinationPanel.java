package com.installshield.wizardx.panels;

import com.installshield.product.service.product.ProductService;
import com.installshield.product.wizardbeans.DestinationPanel;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

public class CheckedDestinationPanel extends DestinationPanel 
{
	private String beanID = "SLMRoot";

	/**
	 * Both services are looked up by name later, so they are declared here to be available to
	 * execute and getInstallPath.
	 */
	public void build(WizardBuilderSupport support) {
		support.putRequiredService("fileService");
		support.putRequiredService("productService");
	}

 
	/**
	 * Checks the selected destination directory and creates it if necessary.
	 *
	 * @param event com.installshield.wizard.WizardBeanEvent
	 */
	public void execute(WizardBeanEvent event) 
	{
		try
		{
			FileService fileService = (FileService)getService("fileService");
			
			// Root paths are adjusted first, so the checks below run on the path that gets stored.
			String installPath = getInstallPath();

			// If the desired installation directory does not exist, create one.
			if (!fileService.isDirectory(installPath))
			{
				fileService.createDirectory(installPath);
			}
			
			// If the desired installation directory is not writable, abort installation.
			if( !fileService.isDirectoryWritable(installPath) )
			{
				throw new ServiceException(315, "The install path is not writable.");
			}
		}
		catch (ServiceException e)
		{
            // Any ServiceException, whether from directory creation, the write check or the one
            // thrown above, ends the install with code 1005.
            logEvent(this, "err", e.getMessage());
			getWizard().exit(1005);
			System.exit(1005);
		}
	}

	/**
	 * @return java.lang.String
	 */
	private String getInstallPath() {
		// A drive root such as C:\ becomes C:\TLM and / becomes /TLM. The new value is written to
		// installLocation of the bean named by beanID. If that write fails, the adjusted path is
		// still returned.
		String path = resolveString("$P(installLocation)");
		try {
			if( path.endsWith(":\\") || path.equals("/") )	{
				path+="TLM";
				// Set the new Install Location
				((ProductService)getService("productService")).setProductBeanProperty("/product.xml",beanID,"installLocation",path);
			}
		}	catch ( ServiceException ex )	{logEvent(this,"err",ex);}
			
		return path;
	}

	/**
	 * Validate and exit from wizard panel.
	 *
	 * @param event com.installshield.wizard.WizardBeanEvent
	 * @return boolean
	 */
	public boolean queryExit(WizardBeanEvent event) {
		boolean	answer;

		answer = super.queryExit(event);

		if (answer)
		{
			// Called only for its side effect of storing the adjusted path; the returned value is
			// unused.
			getInstallPath();
		}
		return answer;
	}
	
}
