package com.installshield.wizardx.actions;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.SetProperty;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

/**
 * Copies the install location recorded in the registry for bean beanID into that bean's
 * installLocation property in /product.xml, and publishes the installed version.
 */
public class SetInstallLocation extends WizardAction
{
    private String beanID;

    public SetInstallLocation()
    {
	beanID = "SLMRoot";
    }
  
    public void build( WizardBuilderSupport builder ) 
    {
	// Both services are fetched in setInstallLocation, so they are declared here at build time.
	builder.putRequiredService( "registryService" );
	builder.putRequiredService( "productService" );
	
    }
    
    public void execute( WizardBeanEvent evt )
    {
 	setInstallLocation();
    }

    private void setInstallLocation(){
    
	try
	{
	    WizardServices services = getWizard().getServices();
	    RegistryService rs = 
		(RegistryService)services.getService("registryService");
	    
	    SoftwareObject[] softwareObjects = 
		rs.getSoftwareObjects( services.resolveString( "$P(" + beanID + ".key.UID)" ) );
	    
	    SoftwareObject softwareObject;
	    // If no software object matches the UID, the property is left unchanged; if several match,
	    // the first is used.
	    if( softwareObjects.length > 0 ) 
	    { 
		softwareObject = softwareObjects[0];
		
		//set the installLocation to the right value
		String installLocation = softwareObject.getInstallLocation();
		ProductService prodService = 
		    (ProductService)services.getService( "productService" );
		
		prodService.setProductBeanProperty( "/product.xml", 
						    beanID, "installLocation", installLocation );

		// the version being upgraded, which decides what the properties merge keeps
		SoftwareVersion version = softwareObject.getKey().getVersion();
		new SetProperty().setInstalledVersion( version.getMajor() + "." + version.getMinor() );
	    }       
	} 
	catch( ServiceException e )
	{
	    // Service failures are only logged, so execute always returns normally.
	    logEvent( this, "err", e );
	} 
    }
}
