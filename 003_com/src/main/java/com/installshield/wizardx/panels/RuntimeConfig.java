/*
 * Collects a customer name, a runtime server name and a runtime password with its confirmation on
 * one wizard panel, and validates them in two places. In interactive runs, queryExit gathers every
 * localized violation message into one buffer and shows them together, on the console or in a
 * dialog, then returns the result. In silent runs, execute checks the values stored through the
 * setters and ends the process with status 1005 when any is invalid. The label components are
 * built in initialize, and createUI calls into them, so initialize has to run before createUI.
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
import com.installshield.wizardx.ui.TextDisplayComponent;
import com.installshield.wizardx.ui.TextInputComponent;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;

/**
 * Wizard panel that collects the customer name, the runtime server name and
 * the runtime password.
 */

public class RuntimeConfig
    extends ExtendedWizardPanel
    implements MessagesInterface {
  /**
   * All five labels stay null until initialize builds them, and createUI dereferences every one of
   * them.
   */
  private TextDisplayComponent titleText;
  private TextDisplayComponent customerNameLabel;
  private TextDisplayComponent runtimeNameLabel;
  private TextDisplayComponent runtimePasswordLabel;
  private TextDisplayComponent confirmPasswordLabel = null;
  /**
   * The input fields are built when the panel is constructed, so the setters and getters have a
   * component to work on before initialize runs.
   */
  private TextInputComponent customerName = new TextInputComponent(
      "Customer_Name");
  private TextInputComponent runtimeName = new TextInputComponent("Runtime_Name");
  /**
   * The password field and its confirmation share the (1, 25) constructor, and initialize turns on
   * masking for both.
   */
  private TextInputComponent runtimePassword = new TextInputComponent(
  1, 25);
  private TextInputComponent confRuntimePassword = new TextInputComponent(
  1, 25);
  /**
   * Set in entered only when the event's interface is the AWT one; queryExit takes its frame from
   * getWizard().getUI() instead.
   */
  private AWTWizardUI ui = null;

  /**
   * Constructor.
   */
  public RuntimeConfig() {
  }

  /**
   * Validates the fields for a silent installation and exits the wizard
   * if any of them is not valid.
   */
  public void execute(WizardBeanEvent event) {
    // Works as a flag: any failed check sets it to 1, and the later checks still run, so
    // violations collects every message rather than only the first.
    int violationFound = 0;
    StringBuffer violations = new StringBuffer("");
    String fieldValue = getCustomerName();
    if (fieldValue.length() == 0) {
      violations
          .append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "customerNameNull"
          ) + "\n");
      violationFound = 1;
    }
    fieldValue = getRuntimeName();
    if (fieldValue.length() == 0) {
      violations.append(LocalizedStringResolver
          .resolve("com.installshield.wizardx.i18n.InstallMessage", "runtimeServerNameNull") + "\n");
      violationFound = 1;
    }
    // checkPassword appends its own message to violations when it returns false. Only the password
    // itself is validated here; the confirmation field plays no part in this check.
    if (!Validator.checkPassword(getRuntimePassword(), violations)) {
      violationFound = 1;
    }

    // The log line carries all collected messages. The wizard is told to exit with 1005, and then
    // System.exit ends the JVM with the same status.
    if (violationFound != 0) {
      logEvent(this, "err", "Fatal Error - Field(s) not valid for silent installation: " + violations);

      getWizard().exit(1005);
      System.exit(1005);
    }
  }

  /**
   * The getters read the live component text, so they return whatever was typed or last set.
   */
  public String getCustomerName() {
    return customerName.getText();
  }

  public String getRuntimeName() {
    return runtimeName.getText();
  }

  public String getRuntimePassword() {
    return runtimePassword.getText();
  }

  /**
   * Builds the labels and input fields of the panel.
   *
   * @see ExtendedWizardPanel#initialize
   */
  public void initialize() {
    // The base panel is set up before its content pane and outer pane are taken below.
    super.initialize();

    Container contentPane = getContentPane();
    contentPane.setLayout(new ColumnLayout(2));

    titleText = new TextDisplayComponent(LocalizedStringResolver.resolve(
        "com.installshield.wizardx.i18n.InstallMessage", "runtimeConfig.description"), true);

    customerNameLabel = new TextDisplayComponent(LocalizedStringResolver
        .resolve("com.installshield.wizardx.i18n.InstallMessage", "runtimeConfig.customer"), true);

    runtimeNameLabel = new TextDisplayComponent(LocalizedStringResolver
        .resolve("com.installshield.wizardx.i18n.InstallMessage", "runtimeConfig.server"), true);

    runtimePasswordLabel = new TextDisplayComponent(LocalizedStringResolver
        .resolve("com.installshield.wizardx.i18n.InstallMessage", "runtimeConfig.password"), true);

    confirmPasswordLabel = new TextDisplayComponent(LocalizedStringResolver
        .resolve("com.installshield.wizardx.i18n.InstallMessage", "runtimeConfig.confirm"), true);

    // Both password fields are masked.
    runtimePassword.setPassword(true);
    confRuntimePassword.setPassword(true);

    contentPane.add(titleText, ColumnConstraints.createHorizontalFill());
    // Vertical spacers are added only when the run is not a console interaction.
    if (!isConsoleInteraction()) {
      contentPane.add(Spacing.createVerticalSpacing(5));
    }

    contentPane.add(customerNameLabel, ColumnConstraints
        .createHorizontalFill());
    contentPane.add(customerName, ColumnConstraints.createHorizontalFill());

    contentPane.add(runtimeNameLabel, ColumnConstraints.createHorizontalFill());
    contentPane.add(runtimeName, ColumnConstraints.createHorizontalFill());

    if (!isConsoleInteraction()) {
      contentPane.add(Spacing.createVerticalSpacing(15));
    }

    contentPane.add(runtimePasswordLabel, ColumnConstraints
        .createHorizontalFill());
    // The two password fields are added left-aligned, while every other component uses horizontal
    // fill.
    contentPane.add(runtimePassword, ColumnConstraints.createLeftAlign());

    contentPane.add(confirmPasswordLabel, ColumnConstraints
        .createHorizontalFill());
    contentPane.add(confRuntimePassword, ColumnConstraints.createLeftAlign());

    getPane().add(contentPane, BorderLayout.CENTER);
  }

  /**
   * Set the customer property to the specified value.
   *
   * @param s Name of customer.
   */
  public void setCustomerName(String s) {
    customerName.setText(s);
  }

  /**
   * Set the runtime property to the specified value.
   *
   * @param s Name of runtime server.
   */
  public void setRuntimeName(String s) {
    runtimeName.setText(s);
  }

  /**
   * Set the runtimePassword property to the specified value.
   *
   * @param s The value to be set.
   */
  public void setRuntimePassword(String s) {
    runtimePassword.setText(s);
  }

  public boolean queryExit(WizardBeanEvent event) {

    boolean status = true;
    StringBuffer violations = new StringBuffer("");
    // These are the same emptiness checks as in execute, but a failure only clears status and the
    // wizard keeps running.
    if (customerName.getText().length() == 0) {
      violations.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage",
          "customerNameNull") + "\n");
      status = false;
    }
    if (runtimeName.getText().length() == 0) {
      violations.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage",
          "runtimeServerNameNull") + "\n");
      status = false;
    }
    // the password is only checked once it matches the confirmation
    if (!Validator.matchPassword(runtimePassword.getText(), confRuntimePassword
        .getText(), violations)) {
      status = false;
    } else if (!Validator.checkPassword(runtimePassword.getText(), violations)) {
      status = false;
    }
    // Whether anything is shown depends on text having been appended, while the return value comes
    // from status.
    if (violations.length() != 0) {
      if (isConsoleInteraction()) {
        // The console branch prints a blank line and then the whole message block.
        new TTYDisplay();
        TTYDisplay.initialize();
        TTYDisplay.showNewline();
        TTYDisplay.showText(violations.toString());
      } else {
        // The graphical branch uses the frame of the wizard's AWT UI as the dialog parent and
        // offers one localized OK button.
        Frame frame = (((AWTWizardUI) getWizard().getUI())
            .getFrame());
        MessageDialog dialog = new MessageDialog(frame, violations.toString(),
            LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
            new String[] {LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "ok")});
        dialog.setVisible(true);
      }
    }

    return status;

  }
  
  /**
   * Always returns true, so entering the panel is never refused; the only effect is recording an
   * AWT interface.
   */
  public boolean entered(WizardBeanEvent event) {
    
    if (event.getUserInterface() instanceof AWTWizardUI) {
      ui = (AWTWizardUI) event.getUserInterface();
    }
    return true;
  }
  public void createUI(WizardBeanEvent event) {
    
    // The base UI is created first, then each label and field creates its own component UI.
    super.createUI(event);
    titleText.createComponentUI();
    customerNameLabel.createComponentUI();
    runtimeNameLabel.createComponentUI();
    runtimePasswordLabel.createComponentUI();
    confirmPasswordLabel.createComponentUI();
    customerName.createComponentUI();
    runtimeName.createComponentUI();
    runtimePassword.createComponentUI();
    confRuntimePassword.createComponentUI();
  }
}
