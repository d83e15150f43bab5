/*
 * Deletes one Windows registry key as a wizard step, given a full path such as
 * HKEY_CURRENT_USER\Software\Foo. execute prints progress and hands off to deleteKey. deleteKey
 * splits the path into hive, parent key and leaf, maps the hive name to a numeric ID and asks the
 * win32RegistryService to remove the leaf; build registers that service. A ServiceException is
 * logged as an error rather than passed up.
 */
import com.installshield.product.ProductBuilderSupport;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

public class DeleteWin32RegKeyWizardAction extends WizardAction {

    /**
     * Full registry path, hive name first, parts separated by backslashes; null or empty makes
     * deleteKey do nothing.
     */
    protected String _strWinRegKey;

    public String getWin32RegistryKey() {
        return _strWinRegKey;
    }

    public void setWin32RegistryKey(String regkey) {
        _strWinRegKey = regkey;
    }

    public void execute( WizardBeanEvent event ) {

        try {
            if( !beQuiet() )
                System.out.println( "\nDeleteWin32RegKeyWizardAction - deleting " +
                        "registry key " + _strWinRegKey );

            deleteKey();
        }
        catch( ServiceException e ) {
            if( !beQuiet() )
                System.out.println( e.getMessage() );

            logEvent( this, "err",
                    "Error deleting windows registry key: " + e.getMessage() );
        }
    }

    public void build( ProductBuilderSupport support ) {
        support.putRequiredService( "win32RegistryService" );
    }

    protected void deleteKey() throws ServiceException {

        // On any system whose os.name does not start with "windows" (ignoring case) the method
        // returns without touching the registry.
        if( !(System.getProperty("os.name").toLowerCase().
                startsWith("windows")) )
            return;

        if( _strWinRegKey == null || _strWinRegKey.length() == 0 )
            return;

        String keyStr = _strWinRegKey;

        // The first backslash ends the hive name; a path with no backslash names only a hive and
        // is rejected.
        int idx = keyStr.indexOf( '\\' );
        if( idx == -1 ) {
            if( !beQuiet() )
                System.out.println( "  invalid win32 registry key - only " +
                        "hive specified" );
            return;
        }
        String hiveStr = _strWinRegKey.substring( 0, idx );
        String subkeyStr = keyStr.substring( idx+1, keyStr.length() );

        // convert hive string to ID
        int hive = -1;
        // Matching ignores case; any other hive name leaves hive at -1, and that value is still
        // passed to the service.
        if( hiveStr.equalsIgnoreCase( "HKEY_CLASSES_ROOT" ) )
            hive = 1;
        else if( hiveStr.equalsIgnoreCase( "HKEY_CURRENT_CONFIG" ) )
            hive = 2;
        else if( hiveStr.equalsIgnoreCase( "HKEY_CURRENT_USER" ) )
            hive = 3;
        else if( hiveStr.equalsIgnoreCase( "HKEY_LOCAL_MACHINE" ) )
            hive = 4;
        else if( hiveStr.equalsIgnoreCase( "HKEY_USERS" ) )
            hive = 5;

        // figure key (the rightmost key, minus hive and leaf-subkey)
        // and subkey (the leaf-subkey)
        idx = subkeyStr.lastIndexOf( '\\' );
        // Example: "HKEY_LOCAL_MACHINE\Software\Foo\Bar" gives key "Software\Foo" and subkey
        // "Bar"; a path with only one name below the hive, such as "HKEY_USERS\Foo", stops here
        // without deleting.
        if( idx == -1 ) {
            if( !beQuiet() )
                System.out.println( "  invalid win32 registry key - no subkey " +
                        "specified" );
            return;
        }

        String subkey = subkeyStr.substring(idx + 1, subkeyStr.length());
        String keyWithoutHive = subkeyStr.substring(0, idx);

        if( !beQuiet() )
            System.out.println( "  hive, key, subkey: " + hiveStr + ", " +
                    keyWithoutHive + ", " + subkey );
        Win32RegistryService win32RegService = (Win32RegistryService)
                getService("win32RegistryService");
        // Exceptions from the service lookup or deletion propagate to execute, which logs them.
        win32RegService.deleteKey( hive, keyWithoutHive, subkey, false );
    }

    /**
     * Console output appears only when the wizard runs with the AWT UI; every other UI, Swing
     * included, counts as quiet.
     */
    protected boolean beQuiet() { return !(getWizard().getUI() instanceof
            AWTWizardUI); }

}
