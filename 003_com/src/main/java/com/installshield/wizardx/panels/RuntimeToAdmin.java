/*
 * Collects the admin host, the port and an SSL choice with its password and confirmation, and
 * derives the protocol string that getProtocol reports. The choice lists yes at index 0 and no at
 * index 1. Index 0 therefore means SSL throughout: choiceComponentStateChanged enables the
 * password fields, execute and exited switch the protocol to https, and only then are the
 * passwords validated. The enabled flag and the colours are kept in fields so that entered can
 * reapply them when the panel is shown again. queryExit validates interactive input and reports
 * every message at once; execute validates silent input and exits with status 1005 on failure.
 * createUI registers the panel as the listener on the choice component, which initialize has
 * already replaced.
 */
package com.installshield.wizardx.panels;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.MessageDialog;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizardx.conditions.Validator;
import com.installshield.wizardx.i18n.MessagesInterface;
import com.installshield.wizardx.ui.ChoiceComponent;
import com.installshield.wizardx.ui.ChoiceComponentEvent;
import com.installshield.wizardx.ui.ChoiceComponentListener;
import com.installshield.wizardx.ui.TextDisplayComponent;
import com.installshield.wizardx.ui.TextInputComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;

/**
 * Wizard panel that collects the admin host, port and SSL settings used by the
 * runtime to communicate with the admin server.
 */

public class RuntimeToAdmin
      extends ExtendedWizardPanel
      implements ChoiceComponentListener, MessagesInterface {
   private TextDisplayComponent titleText;
   private TextDisplayComponent adminHostLabel;
   private TextDisplayComponent portLabel;
   private TextDisplayComponent isSSLLabel;
   private TextDisplayComponent sslPasswdLabel;
   private TextDisplayComponent sslConfirmLabel = null;
   private TextInputComponent adminHost = new TextInputComponent();
   private TextInputComponent port = new TextInputComponent(1, 10);
   private TextInputComponent sslPassword = new TextInputComponent(
         1, 25);
   private TextInputComponent sslConfirm = new TextInputComponent(
         1, 25);
   /**
    * initialize assigns a new ChoiceComponent to this field, and createUI attaches the listener to
    * that new one.
    */
   private ChoiceComponent useSSL = new ChoiceComponent();
   /**
    * Starts as http and becomes https in execute or exited when SSL is selected; exited sets it
    * back to http when SSL is not selected.
    */
   private String protocol = "http";
   /**
    * The last state applied to the password fields. It starts disabled and grey on grey, which
    * matches the default choice of index 1 (no) set in initialize.
    */
   private Color bgColor = Color.lightGray;
   private Color foreColor = Color.lightGray;
   private boolean isEnabled = false;
   private AWTWizardUI ui = null;

   /**
    * Constructor.
    */
   public RuntimeToAdmin() {
   }

   /**
    * Applies the enabled flag and the colours to the first child component of each password field.
    * It then empties both texts, so every call discards whatever passwords had been typed.
    */
   private void changeStatus(boolean isEnabled, Color bgColor, Color fgColor) {
      sslPassword.getComponent(0).setEnabled(isEnabled);
      sslPassword.getComponent(0).setBackground(bgColor);
      sslPassword.getComponent(0).setForeground(fgColor);
      sslPassword.setText("");

      sslConfirm.getComponent(0).setEnabled(isEnabled);
      sslConfirm.getComponent(0).setBackground(bgColor);
      sslConfirm.getComponent(0).setForeground(fgColor);
      sslConfirm.setText("");
   }

   /**
    * Enables the SSL password fields when SSL is selected and disables them otherwise.
    */
   public void choiceComponentStateChanged(ChoiceComponentEvent ev) {

      // Index 0 (yes) gives enabled fields with black text on white; anything else gives disabled
      // fields, grey on grey. Example: typing a password and then choosing no clears both fields.
      if (useSSL.getSelectedIndex() == 0) {
         isEnabled = true;
         bgColor = Color.white;
         foreColor = Color.black;
      } else {
         bgColor = Color.lightGray;
         foreColor = Color.lightGray;
         isEnabled = false;
      }

      // The chosen state is stored in the fields before it is applied, so entered can reapply the
      // same state later.
      changeStatus(isEnabled, bgColor, foreColor);

   }

   /**
    * Validates the fields for a silent installation and exits the wizard
    * if any of them is not valid.
    */
   public void execute(WizardBeanEvent event) {
      int violationFound = 0;
      StringBuffer violations = new StringBuffer("");
      String fieldValue = getAdminHost();
      if (fieldValue.length() == 0) {
         violations
               .append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage",
                                                       "adminHostNull") +
                       "\n");
         violationFound = 1;
      }
      // checkPort receives the port as a string and appends its own message when it returns false.
      if (Validator.checkPort(getPort(), violations) == false) {
         violationFound = 1;
      }

      // getUseSSL turns the selected index into a string, so "0" means yes. In that case the
      // protocol becomes https, and only the SSL password is validated, with no comparison against
      // the confirmation. For "1" the protocol keeps its previous value.
      if (getUseSSL().equals("0")) {
         protocol = "https";
         if (!Validator.checkPassword(getSslPassword(), violations)) {
            violationFound = 1;
         }
      }
      if (violationFound != 0) {
         // The log line carries all collected messages before the wizard and then the JVM exit
         // with status 1005.
         logEvent(this, "err", "Fatal Error - Field(s) not valid for silent installation: " + violations);
         getWizard().exit(1005);
         System.exit(1005);
      }
   }

   /**
    * The base exited runs first, and then the protocol is recomputed from the current choice every
    * time the panel is left.
    */
   public void exited(WizardBeanEvent event) {
      super.exited(event);
      // https when SSL is selected, back to http when it is not
      if (useSSL.getSelectedIndex() == 0) {
         protocol = "https";
      } else {
         protocol = "http";
      }
   }

   public String getAdminHost() {
      return adminHost.getText();
   }

   public String getPort() {
      return port.getText();
   }

   /**
    * Returns http until execute, exited or setProtocol changes it.
    */
   public String getProtocol() {
      return protocol;
   }

   public String getSslPassword() {
      return sslPassword.getText();
   }

   /**
    * Returns "0" for yes and "1" for no, the same form that setUseSSL parses.
    */
   public String getUseSSL() {
      return String.valueOf(useSSL.getSelectedIndex());
   }

   /**
    * Builds the labels and input fields of the panel.
    *
    * @see ExtendedWizardPanel#initialize
    */
   public void initialize() {
      super.initialize();

      Container contentPane = getContentPane();
      contentPane.setLayout(new ColumnLayout(2));

      titleText = new TextDisplayComponent(LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.InstallMessage", "r2aComm.description"), true);

      adminHostLabel = new TextDisplayComponent(LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.InstallMessage", "r2aComm.adminHost"), true);

      portLabel = new TextDisplayComponent(LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.InstallMessage", "r2aComm.port"), true);

      isSSLLabel = new TextDisplayComponent(LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.InstallMessage", "r2aComm.isSsl"), true);

      sslPasswdLabel = new TextDisplayComponent(LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.InstallMessage", "r2aComm.sslPassword"), true);

      // Both SSL password fields are masked.
      sslPassword.setPassword(true);

      sslConfirmLabel = new TextDisplayComponent(LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.InstallMessage", "password.confirm"), true);

      sslConfirm.setPassword(true);

      // Yes comes first and no second, which is the index 0 / index 1 meaning used everywhere else
      // in this class.
      useSSL = new ChoiceComponent(new String[] {
            LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "yes"),
            LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "no")}, false,
                                   3);
      // No is selected by default, which fits the disabled grey state the colour fields start
      // with.
      useSSL.setSelectedIndex(1);

      contentPane.add(titleText, ColumnConstraints.createHorizontalFill());
      if (!isConsoleInteraction())
         contentPane.add(Spacing.createVerticalSpacing(5));

      contentPane.add(adminHostLabel, ColumnConstraints.createHorizontalFill());
      contentPane.add(adminHost, ColumnConstraints.createHorizontalFill());

      contentPane.add(portLabel, ColumnConstraints.createHorizontalFill());
      contentPane.add(port, ColumnConstraints.createHorizontalFill());

      if (!isConsoleInteraction())
         contentPane.add(Spacing.createVerticalSpacing(15));

      contentPane.add(isSSLLabel, ColumnConstraints.createHorizontalFill());
      contentPane.add(useSSL, ColumnConstraints.createHorizontalFill());

      contentPane.add(sslPasswdLabel, ColumnConstraints.createHorizontalFill());
      contentPane.add(sslPassword, ColumnConstraints.createLeftAlign());

      contentPane.add(sslConfirmLabel, ColumnConstraints.createHorizontalFill());
      contentPane.add(sslConfirm, ColumnConstraints.createLeftAlign());

      getPane().add(contentPane, BorderLayout.CENTER);
   }

   /**
    * Set the admin host to the specified value.
    */

   public void setAdminHost(String s) {
      adminHost.setText(s);
   }

   /**
    * Set the port to the specified value.
    */

   public void setPort(String s) {
      port.setText(s);
   }

   /**
    * Set the value of the communication protocol to the specified value.
    */
   public void setProtocol(String s) {
      protocol = s;
   }

   /**
    * Set the sslPassword property to the specified value.
    */
   public void setSslPassword(String s) {
      sslPassword.setText(s);
   }

   /**
    * Set the useSSL property to the specified value.
    */
   public void setUseSSL(String s) {
      // Integer.parseInt throws NumberFormatException for text that is not a number, such as
      // "yes"; "0" selects SSL and "1" clears it.
      useSSL.setSelectedIndex(Integer.parseInt(s));
   }

   public boolean queryExit(WizardBeanEvent event) {

      boolean status = true;
      StringBuffer violations = new StringBuffer("");
      if (adminHost.getText().length() == 0) {
         violations
               .append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage",
                                                       "adminHostNull") +
                       "\n");
         status = false;
      }

      // The port is validated whether or not SSL is chosen.
      if (Validator.checkPort(port.getText(), violations) == false) {
         status = false;
      }

      // The SSL password and its confirmation are validated only when yes is selected; when no is
      // selected they are ignored.
      if (useSSL.getSelectedIndex() == 0) {
         // the password is only checked once it matches the confirmation
         if (!Validator
               .matchPassword(sslPassword.getText(), sslConfirm.getText(),
                              violations)) {
            status = false;
         } else if (!Validator.checkPassword(sslPassword.getText(), violations)) {
            status = false;
         }
      }
      // Any collected messages are shown at once, on the console or in a dialog, while status
      // alone decides the return value.
      if (violations.length() != 0) {
         if (isConsoleInteraction()) {
            TTYDisplay tty = new TTYDisplay();
            tty.initialize();
            tty.showNewline();
            tty.showText(violations.toString());
         } else {
            // The dialog's parent is the frame of the wizard's AWT UI, and the dialog offers one
            // localized OK button.
            Frame frame = (((AWTWizardUI) getWizard().getUI())
                  .getFrame());
            MessageDialog dialog = new MessageDialog(frame, violations.toString(),
                                                     LocalizedStringResolver
                                                           .resolve(
                  "com.installshield.wizardx.i18n.WizardXResources",
                  "UserInputPanel.title"),
                                                     new String[] {
                  LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage",
                                                  "ok")});
            dialog.setVisible(true);
         }
      }

      return status;

   }

   /**
    * In an AWT run, entering the panel reapplies the stored enabled state and colours, which also
    * empties both SSL password fields. It always returns true.
    */
   public boolean entered(WizardBeanEvent event) {
      
      if (event.getUserInterface() instanceof AWTWizardUI) {
         ui = (AWTWizardUI) event.getUserInterface();
         changeStatus(isEnabled, bgColor, foreColor);

      }
      return true;
   }

   public void createUI(WizardBeanEvent event) {

      // The base UI is created first, then each component creates its UI. The listener is added
      // last, so choice changes made before createUI never reach choiceComponentStateChanged.
      super.createUI(event);
      titleText.createComponentUI();
      adminHostLabel.createComponentUI();
      portLabel.createComponentUI();
      isSSLLabel.createComponentUI();
      sslPasswdLabel.createComponentUI();
      sslPasswdLabel.createComponentUI();
      sslConfirmLabel.createComponentUI();
      adminHost.createComponentUI();
      port.createComponentUI();
      sslPassword.createComponentUI();
      sslConfirm.createComponentUI();
      useSSL.createComponentUI();
      useSSL.addChoiceComponentListener(this);

   }
}
