/*
 * Lets the user change the HTTP and database ports of an installed application from a wizard
 * panel. When the panel opens, initializeUIConfigurePorts reads the current ports from server.xml
 * and my.ini under the product's install location, shows them in two text fields and keeps them in
 * fields. When the user leaves, queryExitConfigurePorts checks the entered values for range,
 * whether the port is free, and whether the two differ. Only if every check passes does it rewrite
 * server.xml, timesheet.html and my.ini, plus timesheet-config.xml when its default organization
 * uses the local timesheet database. Each file edit reads the whole file line by line, replaces
 * the port text, then writes the file back.
 */
package com.installshield.timesheet.event.dialog.swing;

import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.LogUtils;
import com.installshield.wizard.Wizard;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PanelConfigurePorts {
    /**
     * Both fields hold the ports that getPorts read when the panel opened, and setPorts uses them
     * to skip the in-use probe for an unchanged port. If reading failed they stay 0, which is
     * outside the accepted range, so any valid entry counts as changed and is probed.
     */
    private int _iHttpPortOrig;
    private int _iDbPortOrig;

    /**
     * Nothing shown here sets this to true, so every debug print and stack trace below is skipped
     * unless this initializer changes.
     */
    private boolean _bDebug = false;

    // access to the product.xml service properties
    private static final String ABSOLUTE_INSTALL_LOCATION =
	    "absoluteInstallLocation";
    private static final String INSTALL_LOCATION = "installLocation";

    /**
     * These names must match the text fields defined on the panel: getPorts writes into them and
     * setPorts reads from them.
     */
    private static final String HTTP_PORT_CONTROL = "ConfigPortsHttpPort";
    private static final String DB_PORT_CONTROL = "ConfigPortsDbPort";

    // port validation
    private static final int MIN_PORT = 80;
    /**
     * Both bounds are inclusive, so 80 and 65535 pass while 79 and 65536 fail. The -1 that
     * parseInt returns for bad input also falls below the minimum.
     */
    private static final int MAX_PORT = 65535;

    // error messages
    private static final String MSG_HTTP_PORT        = "HTTP Port";
    private static final String MSG_DB_PORT          = "DB Port";
    /**
     * The {0} and {1} placeholders are filled in by showErrorMsg through MessageFormat.
     */
    private static final String MSG_PORT_INVALID     = "Please enter a number from {0} to {1}";
    private static final String MSG_PORT_UNAVAILABLE = "Port {0} is in use - please choose another number";
    private static final String MSG_PORTS_CANNOT_MATCH = "Each port must have a different number";

    // Empty constructor...
    public PanelConfigurePorts() { }

    /**
     * A failure in getPorts, such as a missing or unparsable file, is logged, and nothing more is
     * done. If the HTTP read succeeded before the DB read failed, the HTTP field stays filled and
     * the DB field keeps whatever it held.
     */
    public void initializeUIConfigurePorts( ISDialogContext context ) {
        try {
            // Get the current port and set up the panel
            getPorts( context );
	} catch (Exception e) {
	    if( _bDebug )
		e.printStackTrace();

	    LogUtils.getLog().logEvent( this, "err", e );
	}
    }


    public void queryEnterConfigurePorts( ISQueryContext context ) {

    }

    /**
     * setPorts sets the return value to false itself when validation fails. This handler does the
     * same for any exception thrown while reading or writing the files.
     */
    public void queryExitConfigurePorts( ISDialogQueryContext context ) {
	try {
            // An exception from setPorts is logged and keeps the panel open, so the ports can be
            // written again.
            setPorts( context );
	} catch (Exception e) {
	    if( _bDebug )
		e.printStackTrace();

	    LogUtils.getLog().logEvent( this, "err", e );
	    context.setReturnValue( false );
	}
    }

    /**
     * HTTP is read before DB. An exception from the HTTP side therefore leaves the DB field and
     * _iDbPortOrig untouched.
     */
    private void getPorts( ISDialogContext context ) throws Exception {
        // Get the current HTTP port
        _iHttpPortOrig = getHttpPort( getHttpConf( context ) );

        context.getISPanel().getTextField( HTTP_PORT_CONTROL ).setText( String.valueOf( _iHttpPortOrig ) );


        // Get the current DB port
        _iDbPortOrig = getDbPort( getDbConf( context ) );

        context.getISPanel().getTextField( DB_PORT_CONTROL ).setText( String.valueOf( _iDbPortOrig ) );
    }

    /**
     * All five checks run before any file is written, so a rejected entry leaves every file
     * unchanged. The writes then go in a fixed order. If one throws, files written before it keep
     * the new port and later files keep the old one.
     */
    private void setPorts( ISDialogQueryContext context ) throws Exception {
        // Set the new HTTP port if valid
        int iHttpPortNew = parseInt( context.getISPanel().getTextField( HTTP_PORT_CONTROL ).getText() );

        if( (iHttpPortNew < MIN_PORT) ||
            (iHttpPortNew > MAX_PORT) )
        {
            showErrorMsg( context.getWizard(), MSG_HTTP_PORT, MSG_PORT_INVALID, String.valueOf( MIN_PORT ), String.valueOf( MAX_PORT ), null, null );
            context.setReturnValue( false );
            return;
        }

        // The port read from the files is the installed server's own, so it is not checked.
        if( iHttpPortNew != _iHttpPortOrig && !isPortAvailable( iHttpPortNew ) )
        {
            showErrorMsg( context.getWizard(), MSG_HTTP_PORT, MSG_PORT_UNAVAILABLE, String.valueOf( iHttpPortNew ), null, null, null );
            context.setReturnValue( false );
            return;
        }


        // Set the new DB port if valid
        int iDbPortNew = parseInt( context.getISPanel().getTextField( DB_PORT_CONTROL ).getText() );

        if( (iDbPortNew < MIN_PORT) ||
            (iDbPortNew > MAX_PORT) )
        {
            showErrorMsg( context.getWizard(), MSG_DB_PORT, MSG_PORT_INVALID, String.valueOf( MIN_PORT ), String.valueOf( MAX_PORT ), null, null );
            context.setReturnValue( false );
            return;
        }

        if( iDbPortNew != _iDbPortOrig && !isPortAvailable( iDbPortNew ) )
        {
            showErrorMsg( context.getWizard(), MSG_DB_PORT, MSG_PORT_UNAVAILABLE, String.valueOf( iDbPortNew ), null, null, null );
            context.setReturnValue( false );
            return;
        }

        // Will not allow HTTP and DB ports to be the same
        if( iHttpPortNew == iDbPortNew )
        {
            // The clash is reported under the DB Port title. It is checked only after both ports
            // have passed their range and in-use checks.
            showErrorMsg( context.getWizard(), MSG_DB_PORT, MSG_PORTS_CANNOT_MATCH, null, null, null, null );
            context.setReturnValue( false );
            return;
        }


        // Set the HTTP port
        setHttpPort( iHttpPortNew, getHttpConf( context ) );

        // Set the shortcut port
        setShortcutHttpPort( iHttpPortNew, getShortcutConf( context ) );


        // Set the DB port
        setDbPort( iDbPortNew, getDbConf( context ) );

        // Set the Timesheet application DB port
        File timesheetConf = getTimesheetConf( context );
        // If the check fails, timesheet-config.xml is left unchanged and no error is shown, so the
        // panel still closes.
        if( canSetTimesheetDbPort( timesheetConf ) )
            setTimesheetDbPort( iDbPortNew, timesheetConf );
    }



    // Return a File object to the Apache Tomcat configuration file
    private File getHttpConf( ISDialogContext context ) throws Exception {
        // Each of the four path getters asks the product service again for the install location
        // and appends a fixed relative path.
        String sDataPath = getInstallLocation( (ProductService)context.getService( "productService" ) );
        sDataPath += File.separator + "tomcat" + File.separator + "conf" + File.separator + "server.xml";
        return new File( sDataPath );
    }

    // Return a File object to the MySQL configuration file
    private File getDbConf( ISDialogContext context ) throws Exception {
	String sDataPath = getInstallLocation( (ProductService)context.getService( "productService" ) );
        sDataPath += File.separator +  "data" + File.separator + "my.ini";
        return new File( sDataPath );
    }

    // Return a File object to the Timesheet shortcut page
    private File getShortcutConf( ISDialogContext context ) throws Exception {
	String sDataPath = getInstallLocation( (ProductService)context.getService( "productService" ) );
        sDataPath += File.separator + "timesheet.html";
        return new File( sDataPath );
    }

    // Return a File object to the Timesheet application configuration file
    private File getTimesheetConf( ISDialogContext context ) throws Exception {
	String sDataPath = getInstallLocation( (ProductService)context.getService( "productService" ) );
	sDataPath += File.separator + "tomcat" + File.separator + "webapps" + File.separator + "timesheet" +
                     File.separator + "WEB-INF" + File.separator + "timesheet-config.xml";
        return new File( sDataPath );
    }


    /**
     * If the service is missing, location stays null. String concatenation in the path getters
     * then starts the path with the text "null".
     */
    private String getInstallLocation( ProductService productService ) throws Exception {
	String location = null;
	if( productService != null )
	    location = (String)productService.getProductBeanProperty( "/product.xml", null, ABSOLUTE_INSTALL_LOCATION );

	if( _bDebug )
	    System.out.println( "ConfigurePorts:getInstallLocation: installLocation="+location );

	return location;
    }


    /**
     * Every argument is passed as a String so that MessageFormat prints ports as plain digits,
     * "8080", rather than in a locale number style such as "8,080". Unused placeholders are given
     * null. Any exception from formatting or display is swallowed, and the caller still sets the
     * return value to false.
     */
    private void showErrorMsg( Wizard wizard, String sType, String sMessage, Object arg0, Object arg1, Object arg2, Object arg3 ) {
        try {
            Object[] args = new Object[4];
            args[0] = arg0;
            args[1] = arg1;
            args[2] = arg2;
            args[3] = arg3;

            // For example, MSG_PORT_INVALID with "80" and "65535" becomes "Please enter a number
            // from 80 to 65535".
            sMessage = MessageFormat.format( sMessage, args );

            wizard.getServices().displayUserMessage( sType, sMessage, 4 );
        } catch( Exception e ) { }
    }

    /**
     * Returns -1 when the text is null, empty or not a plain integer. Integer.parseInt does not
     * trim, so " 8080" with a leading space also gives -1.
     */
    private int parseInt( String sNumber ) {
        int iValue = -1;

        try {
            iValue = Integer.parseInt( sNumber );
        } catch( Exception e ) { }

        return iValue;
    }

    // Check whether something is already listening on this local port
    private boolean isPortAvailable( int iPort ) {
        // Starts false and becomes true only in the catch block. A successful connection means
        // something is listening, so the port counts as busy. Any exception, such as a refused
        // connection or a timeout, counts as free. For example, with a server already on 9090,
        // entering 9090 connects and the method returns false.
        boolean rc = false;
        try {
            if( _bDebug )
                System.out.println( "PanelConfigurePorts.isPortAvailable: Checking port "+iPort+" on "+InetAddress.getLocalHost() );

	    // If we can connect to the port then it is already in use...
            InetSocketAddress socketAddress =
                new InetSocketAddress( "localhost", iPort );

            Socket sock = new Socket();
	    // If nothing answers, this can block for up to four seconds before the timeout exception
	    // marks the port as free.
	    sock.connect( socketAddress, 4*1000 );
            sock.close();

            if( _bDebug )
		System.out.println( "  No exception connecting to port - port is busy" );
        } catch( Exception e ) {
            if( _bDebug ) {
		System.out.println( "  Exception connecting to port - assuming it is available:" );
		e.printStackTrace();
	    }

	    // Failing to connect means the port is assumed to be available
            rc = true;
        }

        return rc;
    }


    // Specific configuration file manipulations
    // Handle the Apache Tomcat configuration file
    protected int getHttpPort( File file ) throws IOException
    {
        if( _bDebug )
            System.out.println( "PanelConfigurePorts.getHttpPort" );

        if( file == null )
            throw new IllegalArgumentException( "No conf argument specified" );
        if( !file.exists() && !file.isFile() )
            throw new FileNotFoundException( file.getAbsolutePath() );

        // Stays -1 when no line holds the connector text followed by a closing quote on the same
        // line.
        int iPort = -1;

        // Open the file for reading
        BufferedReader reader =
            new BufferedReader( new FileReader( file ) );

        String sSearch = "<Connector port=\"";
        String sTerminator = "\"";
        try {
            String line = reader.readLine();
            while( line != null )
            {
                // Only the first matching line with a closing quote is used. For example,
                // <Connector port="8080" protocol=...> gives the text between the quotes, 8080. A
                // non-numeric value makes parseInt throw NumberFormatException.
                int iPos = line.indexOf( sSearch );
                if( iPos > -1 )
                {
                    int iStart = iPos+sSearch.length();
                    int iEnd = line.length();

                    String sHttpPort = line.substring( iStart, iEnd );

                    int iTerm = -1;
                    if( (iTerm = sHttpPort.indexOf( sTerminator )) > -1 )
                    {
                        sHttpPort = sHttpPort.substring( 0, iTerm );
                        iPort = Integer.parseInt( sHttpPort );
                        break;
                    }
                }

                line = reader.readLine();
            }
        } finally {
            // Close the file
            reader.close();
        }

        if( _bDebug )
            System.out.println( "  port="+iPort );

        return iPort;
    }

    /**
     * The whole file is read into memory before the writer opens it with append set to false,
     * which truncates it. Reading first is what keeps the rest of the file intact.
     */
    protected void setHttpPort( int iPort, File file ) throws IOException
    {
        if( _bDebug )
            System.out.println( "PanelConfigurePorts.setHttpPort" );

        if( file == null )
            throw new IllegalArgumentException( "No conf argument specified" );
        if( !file.exists() && !file.isFile() )
            throw new FileNotFoundException( file.getAbsolutePath() );

        // Open the file for reading
        BufferedReader reader =
            new BufferedReader( new FileReader( file ) );

        StringBuffer cache = new StringBuffer( 1024 );

        String sSearch = "<Connector port=\"";
        String sTerminator = "\"";
        String line = reader.readLine();
        boolean bSet = false;
        while( line != null )
        {
            // bSet limits the change to the first connector line that has a closing quote. Later
            // connector lines are copied unchanged.
            if( !bSet )
            {
                int iPos = line.indexOf( sSearch );
                if( iPos > -1 )
                {
                    int iStart = iPos+sSearch.length();

                    // The search starts after the opening quote that is part of sSearch, so the
                    // quote found here is the closing one. For example, <Connector port="8080"
                    // with port 9090 becomes <Connector port="9090".
                    if( (iPos = line.indexOf( sTerminator, iStart )) > -1 )
                    {
                        int iEnd = iPos;

                        // Build the new string that will be used
                        String newLine =
                            line.substring( 0, iStart )+
                            String.valueOf( iPort )+
                            line.substring( iEnd, line.length() );

                        // Set the modified line back
                        line = newLine;

                        // and mark it
                        bSet = true;
                    }
                }
            }

            // readLine strips line terminators, so every line is rejoined with a single '\n'. The
            // rewritten file ends with a newline, and any "\r\n" endings become "\n".
            cache.append( line );
            cache.append( '\n' );

            line = reader.readLine();
        }

        // Close the file
        reader.close();

        // Write the new file contents
        BufferedWriter writer =
            new BufferedWriter( new FileWriter( file, false ) );
        // Writing happens only after the reader is closed and the full new content is in the
        // cache.
        writer.write( cache.toString() );
        writer.close();

        if( _bDebug )
            System.out.println( "  Done." );
    }


    // The DB port
    private int getDbPort( File file ) throws IOException
    {
        if( _bDebug )
            System.out.println( "PanelConfigurePorts.getDbPort" );

        if( file == null )
            throw new IllegalArgumentException( "No conf argument specified" );
        if( !file.exists() && !file.isFile() )
            throw new FileNotFoundException( file.getAbsolutePath() );

        // Stays -1 when no line starts with a port assignment.
        int iPort = -1;

        // Open the file for reading
        BufferedReader reader =
            new BufferedReader( new FileReader( file ) );

        // Set up the parsing
        Pattern pattern = Pattern.compile( "^\\s*port\\s*=\\s*", Pattern.CASE_INSENSITIVE );
        try {
            String line = reader.readLine();
            while( line != null )
            {
                Matcher matcher = pattern.matcher( line );
                if( matcher.find() )
                {
		    // Everything after the '=' and its surrounding spaces is trimmed and parsed. For
		    // example, "port = 3306" gives 3306. Extra text after the number, such as a trailing
		    // comment, makes parseInt throw NumberFormatException.
		    String sPort = line.substring( matcher.end(), line.length() );
		    sPort = sPort.trim();
                    iPort = Integer.parseInt( sPort );
                    break;
                }


                line = reader.readLine();
            }
        } finally {
            // Close the file
            reader.close();
        }

        if( _bDebug )
            System.out.println( "  port="+iPort );

        return iPort;
    }

    /**
     * Unlike getDbPort, which stops at the first match, this rewrites every line that matches the
     * case-insensitive pattern. The file is buffered completely before it is overwritten.
     */
    private void setDbPort( int iPort, File file ) throws IOException
    {
        if( _bDebug )
            System.out.println( "PanelConfigurePorts.setDbPort" );

        if( file == null )
            throw new IllegalArgumentException( "No conf argument specified" );
        if( !file.exists() && !file.isFile() )
            throw new FileNotFoundException( file.getAbsolutePath() );

        // Open the file for reading
        BufferedReader reader =
            new BufferedReader( new FileReader( file ) );

        StringBuffer cache = new StringBuffer( 1024 );

        // Set up the parsing
        Pattern pattern = Pattern.compile( "^\\s*port\\s*=\\s*", Pattern.CASE_INSENSITIVE );
        String line = reader.readLine();
        while( line != null )
        {
            Matcher matcher = pattern.matcher( line );
            // The key, its case and the spacing up to the value are kept, and everything after the
            // value is dropped. For example, "  Port = 3306 # main" with 3307 becomes "  Port =
            // 3307".
            if( matcher.find() )
            {
                // Build the new string
                line =
                    line.substring( 0, matcher.end() )+
                    String.valueOf( iPort );
            }

            cache.append( line );
            cache.append( '\n' );

            line = reader.readLine();
        }

        // Close the file
        reader.close();

        // Write the new file contents
        BufferedWriter writer =
            new BufferedWriter( new FileWriter( file, false ) );
        writer.write( cache.toString() );
        writer.close();

        if( _bDebug )
            System.out.println( "  Done." );
    }


    // The shortcut page
    protected void setShortcutHttpPort( int iPort, File file ) throws IOException
    {
        // Every line is checked, but only the first localhost URL on each line is changed.
        if( _bDebug )
            System.out.println( "PanelConfigurePorts.setShortcutHttpPort" );

        if( file == null )
            throw new IllegalArgumentException( "No conf argument specified" );
        if( !file.exists() && !file.isFile() )
            throw new FileNotFoundException( file.getAbsolutePath() );

        // Open the file for reading
        BufferedReader reader =
            new BufferedReader( new FileReader( file ) );

        StringBuffer cache = new StringBuffer( 1024 );

        String sSearch = "http://localhost:";
        String sTerminator = "/";
        String line = reader.readLine();
        while( line != null )
        {
            int iPos = line.indexOf( sSearch );
            if( iPos > -1 )
            {
                int iStart = iPos+sSearch.length();

                if( (iPos = line.indexOf( sTerminator, iStart )) > -1 )
                {
                    int iEnd = iPos;

                    // Build the new string that will be used
                    String newLine =
                        line.substring( 0, iStart )+
                        String.valueOf( iPort )+
                        line.substring( iEnd, line.length() );

                    // Set the modified line back
                    line = newLine;
                }
            }

            cache.append( line );
            cache.append( '\n' );

            line = reader.readLine();
        }

        // Close the file
        reader.close();

        // Write the new file contents
        BufferedWriter writer =
            new BufferedWriter( new FileWriter( file, false ) );
        writer.write( cache.toString() );
        writer.close();

        if( _bDebug )
            System.out.println( "  Done." );
    }


    // The Timesheet application database port
    protected boolean canSetTimesheetDbPort( File file ) throws IOException
    {
        if( _bDebug )
            System.out.println( "PanelConfigurePorts.canSetTimesheetDbPort" );

        if( file == null )
            throw new IllegalArgumentException( "No conf argument specified" );
        if( !file.exists() && !file.isFile() )
            throw new FileNotFoundException( file.getAbsolutePath() );

        // The result is true unless a checked tag holds an unexpected value. That includes a file
        // with no default organization or with none of the tags.
        boolean bRc = true;

        // Open the file for reading
        BufferedReader reader =
            new BufferedReader( new FileReader( file ) );

        String sOrgBegin    = "<organization";
        String sOrgFinish   = "</organization>";
        String sOrgName     = "name=\"default\"";
        String sDbTypeBegin = "<dbtype>";
        String sDbHostBegin = "<dbhost>";
        String sDbNameBegin = "<dbname>";
        String sXmlTag      = "<";
        boolean bFound      = false;

        String line = reader.readLine();
        while( line != null )
        {
            // Lines are checked once the default organization has been found, and also on any line
            // that opens an organization element. The line holding name="default" only sets the
            // flag, so tags on that same line are not checked.
            if( bFound || line.indexOf( sOrgBegin ) != -1 )
            {
                // Check for the default organization
                if( line.indexOf( sOrgName ) > -1 )
                {
                    bFound = true;
                }
                else
                // Check for MySQL as the DB type
                {
                    int iPos = line.indexOf( sDbTypeBegin );
                    if( iPos > -1 )
                    {
                        int iStart = iPos+sDbTypeBegin.length();

                        // The value is the text between the opening tag and the next '<' on the
                        // same line, compared without regard to case. For example,
                        // <dbtype>MySQL</dbtype> gives "MySQL", which passes. A value that
                        // continues onto another line is not checked.
                        if( (iPos = line.indexOf( sXmlTag, iStart )) > -1 )
                        {
                            int iEnd = iPos;

                            String sDbType = line.substring( iStart, iEnd );

                            if( _bDebug )
                                System.out.println( "PanelConfigurePorts.canSetTimesheetDbPort: dbtype="+sDbType );

                            if( !sDbType.equalsIgnoreCase( "mysql" ) )
                            {
                                bRc = false;
                                break;
                            }
                        }
                    }

                    // Check for localhost as the DB host
                    iPos = line.indexOf( sDbHostBegin );
                    if( iPos > -1 )
                    {
                        int iStart = iPos+sDbHostBegin.length();

                        if( (iPos = line.indexOf( sXmlTag, iStart )) > -1 )
                        {
                            int iEnd = iPos;

                            String sDbHost = line.substring( iStart, iEnd );

                            if( _bDebug )
                                System.out.println( "PanelConfigurePorts.canSetTimesheetDbPort: dbhost="+sDbHost );

                            // Only the literal host name localhost passes; a loopback address
                            // written as digits makes the method return false.
                            if( !sDbHost.equalsIgnoreCase( "localhost" ) )
                            {
                                bRc = false;
                                break;
                            }
                        }
                    }

                    // Check for timesheet as the DB
                    iPos = line.indexOf( sDbNameBegin );
                    if( iPos > -1 )
                    {
                        int iStart = iPos+sDbNameBegin.length();

                        if( (iPos = line.indexOf( sXmlTag, iStart )) > -1 )
                        {
                            int iEnd = iPos;

                            String sDbName = line.substring( iStart, iEnd );

                            if( _bDebug )
                                System.out.println( "PanelConfigurePorts.canSetTimesheetDbPort: dbname="+sDbName );

                            if( !sDbName.equalsIgnoreCase( "timesheet" ) )
                            {
                                bRc = false;
                                break;
                            }
                        }
                    }

                    // Check for final organization tag
                    iPos = line.indexOf( sOrgFinish );
                    // The closing organization tag ends the scan, so organizations after the
                    // default one are never checked.
                    if( iPos > -1 )
                        break;
                }
            }

            line = reader.readLine();
        }

        // Close the file
        reader.close();

        if( _bDebug )
            System.out.println( "PanelConfigurePorts.canSetTimesheetDbPort: can set? "+bRc );

        return bRc;
    }

    /**
     * After each line containing name="default", only the first <dbport> value found from that
     * line onward is replaced. The flag is then cleared, so other dbport tags stay unchanged until
     * another default line appears. For example, <dbport>3306</dbport> with 3307 becomes
     * <dbport>3307</dbport>.
     */
    protected void setTimesheetDbPort( int iPort, File file ) throws IOException
    {
        if( _bDebug )
            System.out.println( "PanelConfigurePorts.setTimesheetDbPort" );

        if( file == null )
            throw new IllegalArgumentException( "No conf argument specified" );
        if( !file.exists() && !file.isFile() )
            throw new FileNotFoundException( file.getAbsolutePath() );

        // Open the file for reading
        BufferedReader reader =
            new BufferedReader( new FileReader( file ) );

        StringBuffer cache = new StringBuffer( 1024 );

        String sSearch = "name=\"default\"";
        String sFind = "<dbport>";
        String sTerminator = "<";
        String sLine = reader.readLine();
        boolean bLocated = false;
        while( sLine != null )
        {
            if( !bLocated )
            {
                int iPos = sLine.indexOf( sSearch );
                if( iPos > -1 )
                {
                    bLocated = true;
                }
            }

            // This is checked on the same pass that sets the flag, so a dbport tag on the
            // name="default" line itself is also replaced.
            if( bLocated )
            {
                int iPos = sLine.indexOf( sFind );
                if( iPos > -1 )
                {
                    int iStart = iPos+sFind.length();

                    if( (iPos = sLine.indexOf( sTerminator, iStart )) > -1 )
                    {
                        int iEnd = iPos;

                        // Build the new string that will be used
                        String sNewLine =
                            sLine.substring( 0, iStart )+
                            String.valueOf( iPort )+
                            sLine.substring( iEnd, sLine.length() );

                        // Set the modified line back
                        sLine = sNewLine;

                        // and stop replacing until the next default organization
                        bLocated = false;
                    }
                }
            }

            // As in the other writers, lines are rejoined with '\n', and the file is overwritten
            // only after the whole content has been read.
            cache.append( sLine );
            cache.append( '\n' );

            sLine = reader.readLine();
        }

        // Close the file
        reader.close();

        // Write the new file contents
        BufferedWriter writer =
            new BufferedWriter( new FileWriter( file, false ) );
        writer.write( cache.toString() );
        writer.close();

        if( _bDebug )
            System.out.println( "  Done." );
    }
}
