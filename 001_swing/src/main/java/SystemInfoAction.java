/*
 * Collects facts about the target system during the wizard: whether the product named by the
 * product key is already installed, with its version and install location, and whether the current
 * user is an administrator. execute fills the fields by calling getCurrentVersion and then
 * isAdmin; other beans can read them through the getters. Errors are printed when output is
 * allowed and logged rather than thrown.
 */
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.swing.SwingWizardUI;

public class SystemInfoAction extends WizardAction {

    /**
     * Looked up in the product registry, where the newest registered copy for this key is used.
     */
    protected String _strProductKey = "";
    /**
     * Only ever set to true here; when no product is found, this field and the version and
     * location keep their previous values.
     */
    protected boolean _bIsInstalled;
    protected String _strInstalledVersion = "";
    protected String _strInstalledLocation = "";
    protected boolean _bIsAdmin;

    public String getProductKey() {
        return( _strProductKey );
    }

    public void setProductKey( String productKey ) {
        _strProductKey = productKey;
    }

    public boolean getIsInstalled() {
        return( _bIsInstalled );
    }

    public void setIsInstalled( boolean isInstalled ) {
        _bIsInstalled = isInstalled;
    }

    public String getInstalledVersion() {
        return( _strInstalledVersion );
    }

    public void setInstalledVersion( String installedVersion ) {
        _strInstalledVersion = installedVersion;
    }

    public String getInstalledLocation() {
        return( _strInstalledLocation );
    }

    public void setInstalledLocation( String installedLocation ) {
        _strInstalledLocation = installedLocation;
    }

    public boolean getIsAdmin() {
        return( _bIsAdmin );
    }

    public void setIsAdmin( boolean isAdmin ) {
        _bIsAdmin = isAdmin;
    }

    public void execute( WizardBeanEvent event ) {

        try {
            if( !beQuiet() )
                System.out.println( "\nVersionWizardAction - checking " +
                        "product registry..." );

            // get installed version info from the product registry
            getCurrentVersion();

            if( !beQuiet() )
                System.out.println( "  installed=" + _bIsInstalled + ", " +
                        "version=" + _strInstalledVersion + ", location=" +
                        _strInstalledLocation );

            // Reached only if the registry lookup succeeded; an exception there skips the admin
            // check and keeps _bIsAdmin at its previous value.
            _bIsAdmin = isAdmin();
        }
        catch( Exception e ) {
            if( !beQuiet() )
                System.out.println( e.getMessage() );

            logEvent( this, "err", "Error getting installed version: " +
                e.getMessage() );
        }
    }

    public void build( WizardBuilderSupport support ) {
        support.putRequiredService( "win32RegistryService" );
        support.putRequiredService( "registryService" );
        support.putRequiredService( "securityService" );
    }

    protected void getCurrentVersion() throws ServiceException {

        // get the newest copy for this bean key
        RegistryService regService = (RegistryService)
            getService( "registryService" );
        SoftwareObject productInfo = regService.getNewestSoftwareObject(
                _strProductKey );

        // record install info if installed
        if( productInfo != null ) {

            _bIsInstalled = true;

            SoftwareObjectKey key = productInfo.getKey();
            // A key with no version info gives an empty version string, while a key whose version
            // is null gives null through getVersionString.
            if( key != null )
                _strInstalledVersion = getVersionString( key.getVersion() );
            else
                _strInstalledVersion = "";

            _strInstalledLocation = productInfo.getInstallLocation();
        }
    }

    /**
     * Joins up to four parts with dots and stops at the first null or empty part. Only major and
     * minor are filled in, so major "5" and minor "1" give "5.1", major "5" with an empty minor
     * gives "5", and an empty major gives "".
     */
    protected String getVersionString( SoftwareVersion version ) {

        if( version == null )
            return null;

        int count = 4;
        String[] parts = new String[count];

        // get major/minor
        parts[0] = version.getMajor();
        parts[1] = version.getMinor();

        parts[2] = null;
        parts[3] = null;

        String displayVersion = "";
        String curPart;
        for( int i = 0; i < count; ++i ) {
            curPart = parts[i];
            if( curPart == null || curPart.length() == 0 )
                break;
            if( displayVersion.length() > 0 )
                displayVersion += ".";
            displayVersion += curPart;
        }
        return displayVersion;
    }

    protected boolean isAdmin() {

        // Starts as true, so if the security service cannot be obtained or throws, the user is
        // reported as an administrator.
        boolean bIsAdmin = true;
        try {
            SecurityService securityService = (SecurityService)
                    getService( "securityService" );
            bIsAdmin = securityService.isCurrentUserAdmin();
        }
        catch( ServiceException e ) {
            if( !beQuiet() )
                System.out.println( e.getMessage() );
        }
        return( bIsAdmin );
    }

    /**
     * Console output appears only under the Swing wizard UI; any other UI, AWT included, counts as
     * quiet.
     */
    protected boolean beQuiet() { return !(getWizard().getUI() instanceof
            SwingWizardUI); }
}
