package com.installshield.wizardx.conditions;

import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.SecurityService;

/**
 * True when the security service reports that the current user is an administrator or root.
 */
public class AdminWizardBeanCondition extends WizardBeanCondition {

   public void build(WizardBuilderSupport bs) {
    bs.putRequiredService("securityService");
   }

    /**
    * This method defines default values used in the GUI (will be displayed in the 
    * visual panel) for this bean/
    */
    public String defaultName() {
	return( "Admin Condition" );
    }

    /**
    * This method specifies special string that describes current bean (it will be
    * displayed under default bean name in the visual panel)
    */
    public String describe() {
	String selectorType = "User must ";
        	// When getEvaluate() returns 2, the description reads as the negated requirement.
        	if ( getEvaluate() == 2 ) {
            	    selectorType += "not ";
        	}
	selectorType += "have admin/root privileges.";

	return( selectorType );
    }

    /**
    * Return true if the current user has admin/root privileges
    */
    public boolean evaluateTrueCondition() {
	// If the service cannot be obtained, the user counts as not admin and the failure is only
	// logged.
	boolean isAdm = false;
	try {
	    SecurityService service = 
		(SecurityService)getWizardBean().getWizard().getServices().
		    getService("securityService");
	
	    if (service.isCurrentUserAdmin())
		isAdm = true;
	} catch (ServiceException e) {
	    logEvent (this,"err","Error getting user: " + e );
	}

	if (isAdm )
	    return (true);
	else
	    return (false);
    }    
}
