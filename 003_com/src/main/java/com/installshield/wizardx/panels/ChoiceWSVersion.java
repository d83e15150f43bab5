/*
 * Asks the user to pick one entry from a choice list and stores the picked index for later steps.
 * initialize builds the labels and the choice component and lays them out in a column. createUI
 * then creates their widgets and registers this panel as the choice listener. In the graphical UI,
 * entered disables Next, and the first choice change enables it again. exited passes the selected
 * index, as a string, to SetProperty.setWSInstalled.
 */
package com.installshield.wizardx.panels;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.SetProperty;
import com.installshield.util.WebSphere;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizardx.i18n.MessagesInterface;
import com.installshield.wizardx.ui.ChoiceComponent;
import com.installshield.wizardx.ui.ChoiceComponentEvent;
import com.installshield.wizardx.ui.ChoiceComponentListener;
import com.installshield.wizardx.ui.TextDisplayComponent;

import java.awt.Container;

public class ChoiceWSVersion extends ExtendedWizardPanel implements ChoiceComponentListener, MessagesInterface {
   /**
    * Receives the selected index when the panel is exited.
    */
   private SetProperty prop  = new SetProperty();

   private TextDisplayComponent topLabel = null;
   private TextDisplayComponent secondLabel = null;
   private ChoiceComponent choiceComp = null;

   // to refresh navigation buttons
   private AWTWizardUI ui = null; WebSphere wsIstance = WebSphere.getIstance();



    /**
     * Declares the registry service the panel needs at run time.
     */
    public void build(WizardBuilderSupport support) 
	{
	    support.putRequiredService("win32RegistryService");
    }

	/**
	 * The components are created in initialize, so this must run after it; otherwise the labels
	 * and choiceComp would still be null here.
	 */
	public void createUI(WizardBeanEvent event) 
	{
		super.createUI(event);
		
		topLabel.createComponentUI();

		secondLabel.createComponentUI();

		choiceComp.createComponentUI();
		// Registering here ties changes of the choice to the Next button through
		// choiceComponentStateChanged.
		choiceComp.addChoiceComponentListener(this);
	}

	/**
	 * 	WizardPanel Entered Method 
	 *  This method posted from WizardBeanEvent provide a way to determine when the wizard panel is displayed.
	 *
	 *  @param	WizardBeanEvent event
	 */
	public boolean entered(WizardBeanEvent event) 
    {
	  // ui is set only for the graphical interface, so in console mode every navigation refresh
	  // does nothing.
	  if (event.getUserInterface() instanceof AWTWizardUI) 
	  {
		ui = (AWTWizardUI)event.getUserInterface();
		// Next starts disabled, so the user must make a choice before moving on.
		refreshNavigationStates( false );
	  }

    	return true;
    }


/**
 * Called when the choice changes; enables the Next button
 */
    public void choiceComponentStateChanged(ChoiceComponentEvent event) 
	{
      // Any change of the choice enables Next; nothing disables it again while the user stays on
      // the panel.
      refreshNavigationStates(true);
    }

	/**
	 * exited : it performs specific actions before exiting panel
	 */
	public void exited(WizardBeanEvent event) 
	{
		super.exited(event);
		// The index is converted with String.valueOf, so the first entry is stored as "0" and the
		// second as "1".
		prop.setWSInstalled(String.valueOf(choiceComp.getSelectedIndex()));
	}

	/**
	 * Lays the title, description and choice list out in a single column. The vertical spacers are
	 * added only outside console mode.
	 */
	public void initialize() 
	{
		super.initialize();
		Container contentpane = getContentPane();
		contentpane.setLayout(new ColumnLayout(10));

	    topLabel = new TextDisplayComponent(com.installshield.util.LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "choiceWSVersion.title"), true);
		topLabel.setDisplayType(2);

		secondLabel = new TextDisplayComponent(com.installshield.util.LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "choiceWSVersion.description"), true);

		secondLabel.setDisplayType(2);

		choiceComp = new ChoiceComponent( makeLabels(), false, 3);

		contentpane.add(topLabel,new ColumnConstraints(1,1));
		if (!isConsoleInteraction()) 
			contentpane.add(Spacing.createVerticalSpacing(20));
		contentpane.add(secondLabel, new ColumnConstraints(1, 1));
		if (!isConsoleInteraction()) 
			contentpane.add(Spacing.createVerticalSpacing(20));
		contentpane.add(choiceComp, ColumnConstraints.createHorizontalFill());
		
		getPane().add(contentpane, "Center");
	}

	private String[] makeLabels() 
	{	
		return new String[2];
 	}

  /**
   * @param       state whether the Next button is enabled
   */
    private void refreshNavigationStates( boolean state ) 
	{
        // Does nothing until entered has stored an AWT UI.
        if ( ui != null ) ui.getNavigationController().next().setEnabled( state );
    }
}
