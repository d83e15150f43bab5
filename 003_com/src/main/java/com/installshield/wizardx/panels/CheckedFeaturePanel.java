/*
 * Blocks leaving the feature selection panel until at least one product feature is marked active.
 * queryExit reads the product tree from the product service and scans the ProductFeature children
 * of its root. If none of them is active, it calls getErrorMessage to warn the user, on the
 * console or in a dialog, and then returns false so the wizard stays on the panel.
 */
package com.installshield.wizardx.panels;

import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.wizardbeans.FeaturePanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.MessageDialog;
import com.installshield.wizardx.i18n.MessagesInterface;

import java.awt.Frame;
import java.util.Properties;

/**
 * This class extends the built in Feature Panel and overrides queryExit() method.
 * If no Feature is selected, the user is prompted with a Warning Message
 */

public class CheckedFeaturePanel extends FeaturePanel implements MessagesInterface {

    public CheckedFeaturePanel()
    {
       super();
    }
    public void build( WizardBuilderSupport support )
    {

       // queryExit looks up this service by name at run time, so the builder must register it
       // here.
       support.putRequiredService( "productService" );

    }

    /**
     * Shows the localized "no feature active" text. In console mode it is written to the terminal;
     * otherwise a modal dialog with a single OK button opens over the wizard frame, which requires
     * the UI to be an AWTWizardUI.
     */
    private void getErrorMessage() 
    { 
		String noFeature = LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "noFeatureActive" );		

	    if ( isConsoleInteraction() ) 
    	{  new TTYDisplay(); TTYDisplay.initialize(); TTYDisplay.showNewline(); TTYDisplay.showText(noFeature); }
    	else 
    	{
			AWTWizardUI ui2 = (AWTWizardUI)getWizard().getUI();
			Frame frame = ui2.getFrame();
			new MessageDialog( frame, noFeature, 
							   LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
							   new String[]{LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "ok")} ).setVisible(true);
    	}
    }

    public boolean queryExit( WizardBeanEvent event )
    {
		// Starts false so that an empty child list, or any failure below, counts as "nothing
		// selected" and keeps the user on the panel.
		boolean anyActive = false;
	    try {

			ProductService service = (ProductService) getService("productService");
			String productName = "/product.xml";
			ProductTree tree = service.getSoftwareObjectTree(productName);
			String rootBeanId = service.getProductTreeRoot(productName);
			String[] properties = new String[] { "beanId", "displayName" };
			Properties filter = new Properties();
			// Limits the returned children to ProductFeature beans, which the cast inside the loop
			// relies on.
			filter.put("filter.class",ProductFeature.class.getName());
			Properties features[] = service.getProductBeanChildren(productName, rootBeanId, properties, filter);
			for(int i =0; i < features.length; i++) {
				// Stops at the first active feature. For example, with three features where only
				// the second is active, the loop ends at index 1 with anyActive set to true.
				if ( ((ProductFeature) tree.getBean(features[i].getProperty("beanId"))).isActive() )    {
				anyActive = true;
				break;
				}
			}
		}    	catch(Throwable ex)    	{ logEvent(this, "err", ex);    	}
		
	    // The warning is shown before returning, so the user sees why Next had no effect.
	    if ( !anyActive )   getErrorMessage();

		return anyActive;
    }


}
