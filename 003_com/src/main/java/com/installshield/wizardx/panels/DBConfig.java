/*
 * Asks for a database password and checks it with a helper executable. At build time, the AIX and
 * Windows helpers are packaged as resources under the bean id. At run time,
 * getProcessRuntimeLocation extracts the one matching the interpreter type to a temp file, and
 * executeProcess runs it with a fixed first argument and the password. initialize runs the helper
 * with no password to decide whether it is already installed, then shows either a new-password
 * form with a confirmation field or a single field. queryExit validates interactively; execute
 * repeats the check for silent runs using passwordFinal, which exited copies from the field.
 */
package com.installshield.wizardx.panels;

import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.OSInfo;
import com.installshield.util.ProcessExec;
import com.installshield.util.ProcessExecException;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.MessageDialog;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.conditions.Validator;
import com.installshield.wizardx.i18n.MessagesInterface;
import com.installshield.wizardx.ui.TextDisplayComponent;
import com.installshield.wizardx.ui.TextInputComponent;

import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;

public class DBConfig extends ExtendedWizardPanel implements MessagesInterface
{
	
	private TextDisplayComponent titleText;
	private TextDisplayComponent caption;
	private TextDisplayComponent passwdLabel;
	private TextDisplayComponent confirmLabel = null;
	/**
	 * Each input component is passed 1 and 25 when it is created; the password setting is applied
	 * later in initialize.
	 */
	private TextInputComponent password = new TextInputComponent(1, 25);
	private TextInputComponent confirmPassword = new TextInputComponent(1,25);
	
	/**
	 * The password that execute validates. It is filled by exited or set directly through
	 * setPasswordFinal.
	 */
	private String passwordFinal = "";
	private String command = "";
	/**
	 * The helper path is command plus one of these suffixes, so command must be set before build
	 * or run time.
	 */
	private String postCommandAix = "AIX";
	private String postCommandWin = "WIN.exe";
	private String commandWin = "";
	private String commandAix = "";
	/**
	 * The argument array is reused between runs. Only a non-empty password overwrites the second
	 * entry, so a later run with "" passes the last password that was set.
	 */
	private String[] arguments = { "tlmsrv", "dummy_password" };
	private OSInfo os=OSInfo.getInstance();
	/**
	 * Cached once in initialize and read by queryExit, so the helper is not run again on every
	 * exit attempt.
	 */
	private boolean isInstalled = false;
	
	/**
	 * Holds the most recent process; getReturnValue reads its exit code.
	 */
	private ProcessExec processExec=null;
    private AWTWizardUI ui = null;

	
	public DBConfig()
	{
		super();
	}
    
	/**
	 * If either helper file is missing, the method logs the problem and returns early, which skips
	 * the resources, the fileService requirement and putClass.
	 */
	public void build(WizardBuilderSupport support)
	{
	        support.putRequiredService("registryService");

		try
	        {
			// Both the AIX and the Windows executables are packaged
			commandAix = resolveString((command+postCommandAix),"commandAix", support) ;
			support.logEvent(this, "msg2", "Adding " + commandAix + " to the archive.");
			File commandExec = new File( commandAix );
			if( !commandExec.exists() )
			{
				support.logEvent(this, "err", "File not found " + commandAix);
				return;
			}

			commandWin = resolveString((command+postCommandWin),"commandWin", support) ;
			support.logEvent(this, "msg2", "Adding " + commandWin + " to the archive.");
			commandExec = new File( commandWin );
			if( !commandExec.exists() )
			{
				support.logEvent(this, "err", "File not found " + commandWin);
				return;
			}

			// The resource name is the bean id plus the file's base name.
			// getProcessRuntimeLocation rebuilds this same key to extract the file.
			String resAix = getBeanId() + File.separator + new File(FileUtils.normalizeFileName(commandAix)).getName();
			support.putResource(commandAix, resAix );
		    String resWin = getBeanId() + File.separator + new File(FileUtils.normalizeFileName(commandWin)).getName();
			support.putResource(commandWin, resWin );
		    	    
	            support.putRequiredService("fileService");
	            support.putClass( this.getClass().getName() );
	        }
	        catch(Exception ex)
	        {
			support.logEvent(this, "err", "Unable to build " + this.getClass().getName());
	        }
	}
  	/**
  	 * If the helper cannot be extracted, the error is logged and processExec keeps its previous
  	 * value, which may be null.
  	 */
  	protected ProcessExec createProcessExec(String password)
  	{
		try
		{
			String runtime = getProcessRuntimeLocation();

			// An empty password leaves the second argument unchanged.
			if( !password.equals("") ) arguments[1] = password;
		
			processExec = new ProcessExec(runtime, arguments);			
		} catch(ServiceException ex) {
			logEvent(this, "err", ex); }

		return processExec;
  	}
	public void createUI(WizardBeanEvent event)
	{
		super.createUI(event);
		titleText.createComponentUI();
		caption.createComponentUI();
		passwdLabel.createComponentUI();
		confirmLabel.createComponentUI();
		password.createComponentUI();
		confirmPassword.createComponentUI();
	}
	public boolean entered(WizardBeanEvent event)
	{
	  if (event.getUserInterface() instanceof AWTWizardUI) 
	  {
		ui = (AWTWizardUI)event.getUserInterface();
	  }

    	return true;
    }
/*
 * Validates the password for silent installation and aborts the
 * wizard if it is not valid.
*/
	public void execute( WizardBeanEvent event ){

		// Any value other than zero here makes the silent installation stop.
		int notValid = 0;
		StringBuffer errors = new StringBuffer("");

		// Check Database Password
		if (!isInstalled()){
			// The password is treated as new and only has to satisfy the validator; no
			// confirmation field exists in a silent run.
			if ( !Validator.checkPassword( getPasswordFinal(), errors) )
				notValid=1;
		}else {
			// This runs the helper again with the password; only exit code 1 is accepted.
			if (!isPasswordCorrect(getPasswordFinal())){
				errors.append( LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "passwdsIncorrect" ) );
				notValid=1;
			}

		}
		if (notValid != 0) {
			logEvent( this,"err","Fatal Error - Field(s) not valid for silent installation: "+errors);
			// The wizard exits with status 1005, and System.exit also stops the JVM.
			getWizard().exit( 1005);
        	System.exit(1005);
		}
	}

  	private int executeProcess(String password)
  	{
	    // Stays -1 if launching fails, which isInstalled treats as not installed.
	    int returnValue = -1;
	    try	    {
			processExec = createProcessExec(password);
		    processExec.executeProcess();
			// If createProcessExec returned null, the executeProcess call throws, the generic
			// catch logs it, and the method still returns -1.
			returnValue = getReturnValue();
	    }
    	catch(ProcessExecException ex)   	{
			logEvent(this, "err", "Error launching process"+ex);   	}
    	catch(Exception ex)    	{
			logEvent(this, "err", ex);    }
	    logEvent(this, "dbg", "ReturnValue: "+returnValue);
		return returnValue;
  	}
	public void exited(WizardBeanEvent event) 
	{
		super.exited(event);
		// Copies the field so that execute can validate the value that was entered.
		passwordFinal = password.getText();			// Update PasswordFinal
	}
	public String getCommand() {
		return this.command;
	}
	public String getPasswordFinal() {
		return this.passwordFinal;
	}
	private String getProcessRuntimeLocation() throws ServiceException {
		
		// Interpreter type 0 picks the Windows suffix; any other value picks the AIX one.
		String commandFilePath = null;

		// interpreter type 0 selects the Windows executable
		if ( os.getInterpType() == 0 )
        	
			commandFilePath = command + postCommandWin;
				
		else commandFilePath = command + postCommandAix;
				
		// Only the base name is used, so it matches the resource key written in build.
		String normalizedFile = FileUtils.normalizeFileName(commandFilePath);
		String commandTemp = new File(normalizedFile).getName();

        try
        {
			// Extracts the packaged helper to a temporary file and marks it executable before it
			// is returned.
			String path = FileUtils.createTempFile(getResource(getBeanId() + File.separator + commandTemp), FileUtils.getName(commandTemp));
			((FileService)getServices().getService("fileService")).setFileExecutable(path);

			return path;
        }
        catch( IOException ex )
		{
            // Wraps IO failures so that createProcessExec can log them as a ServiceException.
            throw new ServiceException(315, "cannot extract executable " + commandTemp + ": " + ex);
		}
	}
	/**
	 * Returns 0 when no process has been created, which is different from the -1 that
	 * executeProcess uses for a failed launch.
	 */
	public int getReturnValue() 
  	{  return (processExec != null) ? processExec.getExitCode() : 0; }
	
	/**
	* Initialize
	*/
	
	public void initialize() 
	{
		super.initialize();
		// This runs the helper before the layout is built, because the caption and the
		// confirmation fields depend on the result.
		isInstalled  = isInstalled(); // needed
		logEvent(this, "dbg", "installed: "+isInstalled);
		Container conPane = getContentPane();
		conPane.setLayout(new ColumnLayout(2));
		titleText = new TextDisplayComponent(LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "dbConfig.description"),true);
		
		if (isInstalled){
			caption = new TextDisplayComponent(LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "dbConfig.caption.confirm"),true);
		}else {
			caption = new TextDisplayComponent(LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "dbConfig.caption"),true);
		}
		
		passwdLabel = new TextDisplayComponent(LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "password"), true);
		password.setPassword(true);
		confirmLabel = new TextDisplayComponent(LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "password.confirm"), true);
		confirmPassword.setPassword(true);
	
		conPane.add(titleText,ColumnConstraints.createHorizontalFill());
		if(!isConsoleInteraction())
		conPane.add(Spacing.createVerticalSpacing(5));
		conPane.add(caption,ColumnConstraints.createHorizontalFill());
		if(!isConsoleInteraction())
			conPane.add(Spacing.createVerticalSpacing(20));
		conPane.add(passwdLabel,ColumnConstraints.createHorizontalFill());
		conPane.add(password,ColumnConstraints.createLeftAlign());
		// The confirmation field appears only for a new password; queryExit checks it only in that
		// case.
		if (!isInstalled) {
			conPane.add(confirmLabel,ColumnConstraints.createHorizontalFill());
			conPane.add(confirmPassword, ColumnConstraints.createLeftAlign());
		}
		getPane().add(conPane, "Center");
	}
	/**
	* Runs the helper executable without a password.
	* Returns false if it could not be run or exited with 2, true otherwise.
	*/
	
	public boolean isInstalled()
	{
		boolean installed = false;
		// An empty password probes the helper for its state. For example, exit 2 gives false, exit
		// 0 or 1 gives true, and a failed launch (-1) gives false.
		int returnValueTest = executeProcess("");

			if  ((returnValueTest == -1) || (returnValueTest == 2))
				installed=false;
			else installed=true;
		
		return (installed);
	}
	/**
	* solo per installed
	*/
	private boolean isPasswordCorrect(String password)
	{
		// Exit code 1 means the helper accepted the password; any other code, including -1,
		// rejects it.
		int returnValue = executeProcess(password);
		if (returnValue == 1)
		{
			return true;
		}
		return false;
	}
	/**
	* Validate and exit from wizard panel. When not installed the password
	* must match its confirmation and pass the validator; otherwise it
	* must be accepted by the helper executable.
	*/
	public boolean queryExit( WizardBeanEvent event )
	{
		boolean answer = true;
		int notValid = 0;
		StringBuffer errors = new StringBuffer("");

		// Check Database Password
		if (!isInstalled){
			// The complexity check runs only after the two fields match, so errors holds one kind
			// of message at a time.
			if ( !Validator.matchPassword(password.getText(), confirmPassword.getText(), errors) )	{
				notValid = 1;	}
			else {
				if ( !Validator.checkPassword(password.getText(), errors) )
					notValid = 1;	}
		}else {
			if (!isPasswordCorrect(password.getText())){
				errors.append( LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "passwdsIncorrect" ) );
				notValid=1;
			}
		}
				
		// Errors are shown on the terminal or in a modal dialog, and the panel returns false so
		// the user stays on it.
		if (notValid != 0) {
			if ( isConsoleInteraction() ) 
	    	{  
				new TTYDisplay(); TTYDisplay.initialize(); TTYDisplay.showNewline(); TTYDisplay.showText(errors.toString()); 
				answer = false;
			}
    		else 
    		{
				AWTWizardUI ui2 = (AWTWizardUI)getWizard().getUI();
				Frame frame = ui2.getFrame();
				String message = errors.toString();
				new MessageDialog( frame, message, 
								 LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
								 new String[]{LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "ok")} ).setVisible(true);
				answer = false; }
			}
		
			
		return answer;
	}
	
	public void setCommand(String command) {
		this.command = command;
	}
	/**
	 * Lets the silent-install value be set without the panel being exited.
	 */
	public void setPasswordFinal(String password) {
		this.passwordFinal = password;
	}

}
