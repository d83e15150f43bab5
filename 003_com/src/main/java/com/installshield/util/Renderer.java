package com.installshield.util;

import com.installshield.wizard.awt.AWTProgressRenderer;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.ISProgressBar;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizardx.i18n.MessagesInterface;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;

/**
 * The Renderer class is a general purpose progress rendering
 * panel.
 */
public class Renderer extends com.installshield.wizard.AbstractCancelableProgressRenderer implements AWTProgressRenderer, java.awt.event.ActionListener, MessagesInterface {
    /**
     * Panel with a title, a status line, a progress bar and a cancel button, built on first use.
     * The flag is kept so that a value set before the UI exists is applied in createUI.
     */
    private boolean cancelable = true;
    
    // the progress bar displaying service progress
    private ISProgressBar progressBar = null;
      
    // cancel button for stopping the current service
    private Button cancelButton = null;
    
    // the root container
    private Container content = null;
    
    private Label descriptionLabel, title = null;
    
    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed( ActionEvent event ) {
        // fire a cancel notification
        fireCancelPerformed();
    }
    
    /**
     * Create the UI
     */
    public void createUI() {
        // create the root container
        content = new Panel();
        content.setLayout( new ColumnLayout() );

        // create and add all the components
        title = new java.awt.Label( LocalizedStringResolver.resolve(
                    "com.installshield.wizardx.i18n.InstallMessage", "WS.Configuration.description" ) );      
        
        descriptionLabel = new java.awt.Label();
        
        progressBar = new ISProgressBar();
        cancelButton = new java.awt.Button( LocalizedStringResolver.resolve(
                    "com.installshield.wizard.i18n.WizardResources",
                    "cancel" ) );
        // The button is the only component listened to, so every action event is treated as a
        // cancel request.
        cancelButton.addActionListener( this );
        cancelButton.setVisible( cancelable );

           content.add( title, new ColumnConstraints( 2, 2 ) );

        content.add( Spacing.createVerticalSpacing( 150 ) );
        content.add( descriptionLabel,  new ColumnConstraints( 2, 2 ) );
        content.add( progressBar, new ColumnConstraints( 2, 2 ) );
        content.add( cancelButton, new ColumnConstraints( 2, 1 ) );
    }
    
    /**
     * Notifies the progress renderer that the service is finished
     * providing progress information.
     */
    public void endProgress() {
    }

    /**
     * Gets the root container being used to provide the progress renderer with a rendering surface.
     *
     * @return The container being used by the progress renderer to display information.
     */
    public Component getComponent() {
        // lazily create the UI
        if ( content == null ) {
            // createUI builds a new panel on every call, so it runs only while content is null.
            createUI();
        }
        return content;
    }
    
    /**
     * Is this panel cancelable.
     *
     * @return True if this panel can be cancelled.
     */
    public boolean isCancelable() {
        return cancelable;
    }
    
    /**
     * Sets the cancelable attribute of the progress renderer.
     *
     * @param cancelable True if the renderer is to provide a cancel button.
     */
    public void setCancelable( boolean cancelable ) {
        this.cancelable = cancelable;
        // cancelButton exists only after createUI, so the UI is built first.
        if ( content == null )
            createUI();
        
        cancelButton.setVisible( cancelable );
    }
    
    /**
     * Notifies the progress renderer that the service is about to
     * begin providing progress information.
     */
    public void startProgress() {
        // Does not build the UI. getComponent, setCancelable or updateProgress must have run
        // before this.
        progressBar.setProgress( 0 );
    }
    
    /**
     * Called by the service to update the progress taking place.
     *
     * @param progress The progress description representing the work in progress.
     */
    public void updateProgress( Progress progress ) {
        if ( content == null )
            createUI();
        
        progressBar.setProgress( progress.getPercentComplete() );
        descriptionLabel.setText( progress.getStatusDescription() );
    }
    
}
