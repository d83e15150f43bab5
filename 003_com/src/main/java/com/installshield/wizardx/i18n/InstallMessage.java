/*
 * Supplies the installer's English user-visible text as a list resource bundle. Each key maps to a
 * string shown on wizard panels, in titles, in progress messages or in validation errors. Other
 * code fetches a string by this bundle's class name plus a key, as Validator does with
 * passwordToLong, passwordNull, characterAllowed, portNull, invalidPort and passwdsDoNotMatch, so
 * the key strings act as a contract with callers. The table is static and filled once when the
 * class loads; the bundle machinery reads it through getContents and answers every lookup from it.
 */
package com.installshield.wizardx.i18n;

import java.util.ListResourceBundle;

/**
 * By extending ListResourceBundle, a subclass need only supply the key/value table; lookup, key
 * enumeration and fallback to a parent bundle come from the base class. Callers find the bundle by
 * its fully qualified class name, so moving or renaming this class breaks every resolve call that
 * names com.installshield.wizardx.i18n.InstallMessage. When it is loaded through
 * ResourceBundle.getBundle, a locale-specific sibling class named with a locale suffix would take
 * precedence, and any key that sibling lacks would still be answered from this table.
 */
public class InstallMessage extends ListResourceBundle {
    /**
     * Returns the shared static array itself rather than a copy, so anything written into it would
     * change the bundle's text. The base class calls this when it builds its lookup table, and it
     * rejects a pair whose key or value is null.
     */
    public Object[][] getContents() {
        return contents;
    }
    /**
     * Each row is a two-element pair, key first and value second. Keys must be unique and must
     * match callers exactly, case included; a lookup for a key not listed here and not in any
     * parent bundle fails with MissingResourceException. Panel text uses <br> for line breaks,
     * while some captions and prerequisite messages use \n, so the right break depends on where
     * the string is displayed. One caption key maps to an empty string, which still counts as
     * present, unlike a missing key. The password and port messages spell out limits that
     * Validator enforces, so the two must change together.
     */
    static final Object[][] contents = {


	/*		 	WELCOME PANEL		*/
	{"welcome.description","Welcome to the Server Installation."},
	{"welcome.text","IBM Tivoli License Manager v. 1.1.1 - installation<br>" +
	"<br>The setup program will install the server components of IBM Tivoli License " +
	"Manager, Version 1.1.1, on your workstation.<br>" +
	"<br>On Windows operating systems, you should exit all programs before running this " +
	"setup program.<br>" +
	"<br>Click Next to continue the installation. Click Cancel to quit."},

	{"welcome_upgrade.text","IBM Tivoli License Manager v 1.1.1 - installation<br>" +
	"<br>The setup program will upgrade the server components of IBM Tivoli License " +
	"Manager, Version 1.1 to IBM Tivoli License Manager, Version 1.1.1, on your workstation.<br>" +
	"<br>On Windows operating systems, you should exit all programs before running this " +
	"setup program.<br>" +
	"<br>Click Next to continue the installation. Click Cancel to quit."},

	/*			 TITLE			*/
	{"TLM.title.uninstall","IBM Tivoli License Manager v. 1.1.1 - Uninstallation"},
	{"TLM.title.install","IBM Tivoli License Manager v. 1.1.1 - Installation"},	
	{"password","Password"},
	{"password.confirm","Confirm password"},
	{"desktopIcon.folder","IBM Tivoli License Manager"},
	{"desktopIcon.admin.name","Administration server command line"},
	{"desktopIcon.runtime.name","Runtime server command line"},
	{"desktopIcon.catalog.name","Catalog manager"},
	{"ok","OK"},
	{"yes","Yes"},
	{"no","No"},


	/*			 Patch installation		*/
	{"welcome.patch.description","Welcome to the Interim Fix 1.1.1-TLM-0002 Installation."},
	{"welcome.patch.text","IBM Tivoli License Manager v. 1.1.1 - Interim Fix 1.1.1-TLM-0002 installation<br>" +
	"<br>The setup program will install the server components of IBM Tivoli License " +
	"Manager, Version 1.1.1, Interim Fix 1.1.1-TLM-0002 on your workstation.<br>" +
	"<br>On Windows operating systems, you should exit all programs before running this " +
	"setup program.<br>" +
	"<br>Click Next to continue the installation. Click Cancel to quit."},

	{"welcome_upgrade.patch.text","IBM Tivoli License Manager v 1.1.1 - Interim Fix 1.1.1-TLM-0002 - installation<br>" +
	"<br>The setup program will upgrade the server components of IBM Tivoli License " +
	"Manager, Version 1.1 to IBM Tivoli License Manager, Version 1.1.1, on your workstation.<br>" +
	"<br>On Windows operating systems, you should exit all programs before running this " +
	"setup program.<br>" +
	"<br>Click Next to continue the installation. Click Cancel to quit."},
	
	{"TLM.patch.title.install","IBM Tivoli License Manager v. 1.1.1 - Interim Fix 1.1.1-TLM-0002 - Installation"},
		
	/*			 NAMES			*/
	{"tlm.display_name","IBM Tivoli License Manager"},
	{"tlm.description","IBM_Tivoli_License_Manager"},
	{"admin.server.display_name","Administration server"},
	{"admin.server.description","IBM Tivoli License Manager - administration.server"},
	{"admin.database.display_name","Administration database"},
	{"admin.database.description","IBM Tivoli License Manager - administration.database"},
	{"runtime.server.display_name","Runtime server"},
	{"runtime.server.description","IBM Tivoli License Manager - runtime.server"},
	{"runtime.database.display_name","Runtime database"},
	{"runtime.database.description","IBM Tivoli License Manager - runtime.database"},
	{"catalog.manager.display_name","Catalog manager"},
	{"catalog.manager.description","IBM Tivoli License Manager - catalog.manager"},

	/*		 	DestinationPanel	*/
	{"DestinationPanel.description","Specify where you want to install the Tivoli License Manager server in the Directory Name field."},

	{"inputDB2Instance.description","Specify the DB2 instance owner"},
	{"inputDB2Instance.caption",""},


	/*			CHOICE in WSConfig			*/
	{"choiceWSVersion.title","IBM WebSphere configuration:"},
	{"choiceWSVersion.description","Select the version of WebSphere that is installed:"},
	
	/*			 InputPanel			*/
	{"dbConfig.description","Database configuration: \"tlmsrv\" user management"},
	{"dbConfig.caption", "Enter the password for the \"tlmsrv\" user. \n" +
	"This will be used by the server to connect to the database."},
	{"dbConfig.caption.confirm","The \"tlmsrv\" user already exists. Please confirm the password."},
	{"runtimeConfig.description","Configure a Runtime Server"},
	{"runtimeConfig.customer","Customer name"},
	{"runtimeConfig.server","Runtime server name (unique name)"},
	{"runtimeConfig.password","Runtime server password"},
	{"runtimeConfig.confirm","Confirm password"},
	{"r2aComm.description","Define runtime to administration server communication"},
	{"r2aComm.adminHost","Administration server address (IP or host name)"},
	{"r2aComm.port","Port"},
	{"r2aComm.sslPort","SSL Port"},
	{"r2aComm.isSsl","Enable SSL"},
	{"r2aComm.sslPassword","SSL Password"},
	
	/*		 uninstall	*/
	{"Remove.AS.description","Removal of Application Server"},
	{"Remove.AS.text","Make sure IBM WebSphere is running, <br>" +
	"Press Next to start the uninstall of the servers."},
	
	{"Remove.AS.admin","Removing administration application server."},
	{"Remove.AS.runtime","Removing runtime application server."},

	{"delete.dir","Removing deployed application files."},

	
	/*				PANELS of Features	*/
	{"SetupTypePanel.description","Select the type of installation"},
	{"FeaturePanel.description","Select the components that you want to install"},
	
	{"setupType.admin.name","Administration"},
	{"setupType.admin.desc","Typical installation" +
	" of an administration server (installs the administration server, its database, and the catalog manager)"},
	
	{"setupType.runtime.name","Runtime"},
	{"setupType.runtime.desc","Typical installation" +
	" of a runtime server (installs the runtime server and its database)"},
	
	{"setupType.custom.name","Custom"},
	{"setupType.custom.desc","Custom installation (allows the user to select the components)"},

	/*		messagges	*/
	{"UserNotAdmin","Only the user Administrator can install IBM Tivoli License Manager"},
	{"characterAllowed","Characters allowed are: A-Z  a-z  0-9  +  -  ="},
	{"passwordToLong","Password is too long: max length 8 chars"},
	{"passwdsDoNotMatch","Passwords do not match.  Please re-enter."},
	{"passwdsIncorrect","Password incorrect.  Please re-enter."},
	{"passwordNull","Password can not be null, please re-enter."},
	{"adminHostNull","Host name can not be null, please re-enter."},
	{"portNull","Port can not be null, please re-enter."},
	{"genericNotNull"," Can not be null, please re-enter."},
	{"customerNameNull","Customer name can not be null, please re-enter."},
	{"runtimeServerNameNull","Runtime server name can not be null, please re-enter."},
	{"invalidPort","Port must be an integer value (0-65535)"},
	{"noFeatureActive","At least one feature must be selected"},

	/*			WebSphere CONFIGURATION	*/
	{"WS.Configuration.description","IBM WebSphere configuration!"},
	{"WS.Configuration.text","The configuration of WebSphere is starting, make sure IBM WebSphere is running.<br>" +
	"<br>Press Next to start the configuration,<br>The process could take several minutes."},
	{"WS.PostConfiguration.ok.text", "The InstallShield Wizard has successfully configured the application server."},
	{"WS.PostConfiguration.errors.text", "Errors occurred: IBM WebSphere could be not be configured or was not running.<br>" +
	"<br>Refer to the install log for additional information.<br>" +
	"Refer to the installation instructions for manual configuration."},

	{"WS.PostUninstall.description", "Uninstallation of Application Server."},
	{"WS.PostUninstall.ok.text", "The InstallShield Wizard has successfully removed the WebSphere configurations.<br>" +
	"Choose Next to continue the wizard to remove files.<br>" +
	"<br>Log files and modified files will not be removed."},
	{"WS.PostUninstall.errors.text", "Errors occurred during the uninstallation.<br>" +
	"WebSphere configuration cannot be removed.<br>" +
	"<br>Click Cancel to exit without uninstalling.<br>" +
	"Click Next to continue and remove files without removing WebSphere configuration. <br>" +
	"<br>Log files and modified files will not be removed. "},

	{"deploy.admin","Deploying administration application server"},
	{"deploy.runtime","Deploying runtime application server"},

	{"WSConfig.admin","Configuring administration application server"},
	{"WSConfig.runtime","Configuring runtime application server"},

/*			Prerequisite check	*/
	{"prerequisiteChecks.description","Prerequisite Checks"},

	{"prerequisiteChecks.WSMissing_error","Unresolved dependency: You cannot install a server component because\n" +
	"IBM WebSphere is not installed or is not the correct version (including patches)."},
	
	{"prerequisiteChecks.WSMissing_warning","Warning: Server components cannot be installed on this computer " +
	"because IBM WebSphere is not installed or is not the correct version " +
	" (including patches)."},

	{"prerequisiteChecks.DB2Missing_error","Unresolved dependency: DB2 not found, it is impossible to continue."},
	
	{"prerequisiteChecks.DB2Missing_warning","Warning: DB2 not found, \n" +
	"It is possible to install only Catalog Manager."},


	/*		Patch installation	*/
	{"patch.name","Interim Fix"},

	{"patch.number","1.1.1-TLM-0002"},

	{"welcomeFP.description","Welcome to Interim Fix 1.1.1-TLM-0002 Installation."},

	{"welcomeFP.text","IBM Tivoli License Manager, Version 1.1.1 - Interim Fix 1.1.1-TLM-0002 installation<br>" +
	"<br>The setup program will install the Interim Fix 1.1.1-TLM-0002 components on your workstation.<br>" +
	"<br>Make sure that WebSphere is running and that the IBM Tivoli License Manager servers " +
	"have been stopped before running this setup program.<br>" +
	"<br>Click Next to continue the installation. Click Cancel to quit."},

	{"TLMFP.title.install","IBM Tivoli License Manager, Version 1.1.1 - Interim Fix 1.1.1-TLM-0002 Installation"},

	{"backup.caption","Choose the directory where you want the backup of the files to be placed."},

	{"backup.browse.caption","Select the backup directory."},

	{"backup.error","The backup directory cannot be created."},

	{"Check.AS.runtime","Checking runtime server status ..."},

	{"Check.AS.admin","Checking administration server status ..."},

	{"delete.admin.dir","Removing unwanted files on the administration server ..."},

	{"delete.runtime.dir","Removing unwanted files on the runtime server or servers ..."}


	};
}
