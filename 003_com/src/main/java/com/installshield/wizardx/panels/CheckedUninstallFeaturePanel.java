/*
 * Blocks leaving the uninstall feature panel until at least one product feature is selected for
 * removal. queryExit lists the ProductFeature children of the product tree root and checks each
 * one's uninstall flag. If none is set, getErrorMessage shows a localized warning on the console
 * or in a dialog, and the method returns false.
 */
package com.installshield.wizardx.panels;

import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.wizardbeans.UninstallFeaturePanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.MessageDialog;
import com.installshield.wizardx.i18n.MessagesInterface;

import java.awt.Frame;
import java.util.Properties;

public class CheckedUninstallFeaturePanel extends UninstallFeaturePanel implements MessagesInterface {

    public void build( WizardBuilderSupport support )
    {
        // The service is fetched by name in queryExit, so it has to be declared as required at
        // build time.
        support.putRequiredService( "productService" );
    }

    /**
     * Prints the warning on the terminal in console mode; otherwise it opens a modal OK dialog
     * over the frame of the AWT wizard UI.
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
		// Stays false on an empty list or when any Throwable is caught below, so the panel refuses
		// to exit in those cases.
		boolean anyActive = false;
	    try {

			ProductService service = (ProductService) getService("productService");
			String productName = "/product.xml";
			ProductTree   tree = service.getSoftwareObjectTree(productName);
			String rootBeanId = service.getProductTreeRoot(productName);
			String[] properties = new String[] { "beanId", "displayName" };
			Properties filter = new Properties();
			filter.put("filter.class",ProductFeature.class.getName());
			Properties features[] = service.getProductBeanChildren(productName, rootBeanId, properties, filter);
			for(int i =0; i < features.length; i++) {
				// Uses the uninstall flag rather than the install flag, so only features chosen
				// for removal count.
				if ( ((ProductFeature) tree.getBean(features[i].getProperty("beanId"))).isActiveForUninstall() )    {
				anyActive = true;
				break;
				}
			}
		}    	catch(Throwable ex)    	{ logEvent(this, "err", ex);    	}
		
	    // The message appears only when the method is about to return false.
	    if ( !anyActive )   getErrorMessage();

		return anyActive;
    }


}
