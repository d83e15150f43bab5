/*
 * Creates or removes a Windows registry key, with an optional string value, as a product action:
 * install creates the key and sets the value, uninstall deletes the same key. doAction checks the
 * OS and the key, splits the path at its first two backslashes into hive, top-level key and the
 * rest, and maps the hive name to an ID. It then hands off to setKey or deleteKey, which both use
 * the win32RegistryService that build registers. The value name and value pass through
 * resolveString first. A ServiceException is logged as an error and not thrown to the installer.
 */
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

/**
 * This is a ProductAction that sets/deletes a windows registry key.
 * It can be executed at install or uninstall.
 */
public class SetWin32RegKeyProductAction extends ProductAction {

    /**
     * Console tracing is printed only when this is true.
     */
    protected boolean _bDebug = false;
    /**
     * Full path such as HKEY_LOCAL_MACHINE\Software\Vendor\App; build cancels when it is null or
     * empty.
     */
    protected String _strWinRegKey;
    /**
     * When null, install only creates the key and writes no value.
     */
    protected String _strValName;
    protected String _strVal;

    public String getRegistryKey() {
        return _strWinRegKey;
    }

    public void setRegistryKey( String regkey ) {
        _strWinRegKey = regkey;
    }

    public String getValueName() {
        return _strValName;
    }

    public void setValueName( String name ) {
        _strValName = name;
    }

    public String getValue() {
        return _strVal;
    }

    public void setValue( String val ) {
        _strVal = val;
    }

    public void build( ProductBuilderSupport support ) {

        // An empty key cancels the build, but the registry service is still registered.
        if( _strWinRegKey == null || _strWinRegKey.length() == 0 ) {
            support.logEvent( this, "err", "Registry Key field can not "
                    + "be empty." );
            support.setBuildCanceled( true );
        }

        support.putRequiredService( "win32RegistryService" );
    }

    public void install( ProductActionSupport support ) throws
            ProductException {
        doAction( support, false );
    }

    public void uninstall( ProductActionSupport support ) throws
            ProductException {
        doAction( support, true );
    }

    protected void doAction( ProductActionSupport support, boolean delete ) {

        if( _bDebug )
            System.out.println( "\nSetWin32RegKeyProductAction" );

        // On any system whose os.name does not start with "windows" (ignoring case), both phases
        // return without doing anything.
        if( !(System.getProperty("os.name").toLowerCase().
                startsWith("windows")) ) {
            if( _bDebug )
                System.out.println( "  not Windows OS - nothing to do." );
            return;
        }

        if( _strWinRegKey == null || _strWinRegKey.length() == 0 ) {
            if( _bDebug )
                System.out.println( "  no registry key specified." );
            return;
        }

        // break key into hive, key, and subkey
        String keyStr = _strWinRegKey;

        // The first backslash ends the hive name; a path with no backslash names only a hive and
        // is rejected.
        int idx = keyStr.indexOf( '\\' );
        if( idx == -1 ) {
            if( _bDebug )
                System.out.println( "  invalid win32 registry key - only hive "
                        + "specified." );
            return;
        }
        String hiveStr = _strWinRegKey.substring( 0, idx );
        String subkeyStr = keyStr.substring( idx+1, keyStr.length() );

        // convert hive string to ID
        int hive = -1;
        // Matching ignores case; any other hive name leaves hive at -1, and that value is still
        // passed on.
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

        // figure key (the first key below the hive)
        // and subkey (everything after it)
        idx = subkeyStr.indexOf( '\\' );
        // Example: "HKEY_LOCAL_MACHINE\Software\Vendor\App" gives key "Software" and subkey
        // "Vendor\App"; a path with only one name below the hive, such as
        // "HKEY_CURRENT_USER\Software", stops here.
        if( idx == -1 ) {
            if( _bDebug )
                System.out.println( "  invalid win32 registry key - no subkey "
                    + "specified." );
            return;
        }
        String subkey = subkeyStr.substring(idx + 1, subkeyStr.length());
        String keyWithoutHive = subkeyStr.substring(0, idx);

        try {
            if( delete ) {
                if( _bDebug )
                    System.out.println( "\nSetWin32RegKeyProductAction - "
                            + "deleting registry key " + _strWinRegKey );

                // Uninstall ignores the value name and value and deletes the same key and subkey
                // pair that install created.
                deleteKey( hive, keyWithoutHive, subkey );
            }
            else {
                if( _bDebug )
                    System.out.println( "\nSetWin32RegKeyProductAction - "
                            + "setting registry key " + _strWinRegKey );

                // Each string is resolved only when set, so a null value name stays null and
                // setKey skips writing a value.
                String valname = _strValName;
                if( valname != null )
                    valname = resolveString( valname );
                String val = _strVal;
                if( val != null )
                    val = resolveString(val);

                setKey( hive, keyWithoutHive, subkey, valname, val );
            }
        }
        catch( ServiceException e ) {
            if( _bDebug )
                System.out.println( e.getMessage() );
            support.logEvent( this, "err", "Error setting/deleting " +
                    "windows registry key: " + e.getMessage() );
        }
    }

    protected void setKey( int hive, String key, String subkey,
                           String valname, String val )
            throws ServiceException {
        if( _bDebug )
            System.out.println( "  creating key: hive, key, subkey: " + hive +
                    ", " + key + ", " + subkey );

        Win32RegistryService win32RegService = (Win32RegistryService)
                getService("win32RegistryService");
        // The key is created before the value is written, so the value write has a key to go into.
        win32RegService.createKey( hive, key, subkey );

        // set value if defined
        if( valname != null ) {

            // set null value to empty string
            if( val == null )
                val = "";

            if( _bDebug )
                System.out.println( "  setting string value: valname, val: "
                        + valname + ", " + val );

            // Rejoins the split path, so "Software" and "Vendor\App" become "Software\Vendor\App",
            // because the value is addressed by its full key path below the hive.
            String keyWithSubkey = key + "\\" + subkey;
            win32RegService.setStringValue( hive, keyWithSubkey, valname, false,
                    val );
        }
    }

    protected void deleteKey( int hive, String key, String subkey )
            throws ServiceException {
        if( _bDebug )
            System.out.println( "  deleting key: hive, key, subkey: " + hive +
                    ", " + key + ", " + subkey );
        Win32RegistryService win32RegService = (Win32RegistryService)
                getService("win32RegistryService");
        win32RegService.deleteKey( hive, key, subkey, false );
    }
}
