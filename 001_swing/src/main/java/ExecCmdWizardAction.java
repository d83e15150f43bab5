import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.swing.SwingWizardUI;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is a WizardAction that executes a command. Cmd is fully qualified.
 * Working directory is fully qualified. Event description precedes the
 * command execution with an optional description.
 */
public class ExecCmdWizardAction extends WizardAction implements Runnable {

    protected String _strCmd = "";
    protected String _strDir = "";
    protected String _strDes = "";
    protected InputStream _out;
    protected InputStream _err;
    /**
     * The shell prefix is chosen once per JVM from os.name. Exactly "Windows 95" uses command.com,
     * any other name starting with "Windows" uses cmd.exe, and everything else uses /bin/sh.
     */
    protected static String _strDefCmd;

    static {
        String osName = System.getProperty( "os.name" );
        if( osName.equals("Windows 95") )
            _strDefCmd = "command.com /C";
        else if( osName.startsWith("Windows") )
            _strDefCmd = "cmd.exe /C";
        else
            _strDefCmd = "/bin/sh";
    }

    public void setCommand( String cmd ) { _strCmd = cmd; }
    public String getCommand() { return _strCmd; }

    public void setWorkingDir( String dir ) { _strDir = dir; }
    public String getWorkingDir() { return _strDir; }

    public void setDescription( String des ) { _strDes = des; }
    public String getDescription() { return _strDes; }

    public void build( WizardBuilderSupport builder ) {}

    public void execute( WizardBeanEvent event ) {
        if( !beQuiet() )
            System.out.println( "\nExecCmdWizardAction" );

        try {
            // set description if available
            if( _strDes != null ) {
                // The status detail is skipped while the wizard state is suspended. A description
                // that resolves to blank leaves the current detail unchanged.
                if( !getState().isSuspended() ) {
                    String des = resolveString( _strDes.trim() );
                    if( des.length() > 0 )
                        getState().setStatusDetail( des );
                }
            }

            // set dir (for cmd) if available
            File dir = null;
            if( _strDir != null ) {
                String dirName = resolveString( _strDir.trim() );
                if( dirName.length() > 0 )
                    dir = new File( dirName );
            }

            // set cmd
            String cmd = _strCmd;
            if( cmd != null )
                cmd = resolveString( cmd );

            // execute command
            setBusy();
            execute( cmd, dir );
            clearBusy();
        }
        catch( Exception e ) {
            // Repeated here because an exception from the command skips the clearBusy call above.
            // The exit code from execute is not checked; only exceptions are logged.
            clearBusy();
            if( !beQuiet() )
                System.out.println( e.getMessage() );
            logEvent( this, "err", "Error executing command: " +
                e.getMessage() );
        }
    }

    protected void setBusy() {
        WizardUI ui = getWizard().getUI();
        if( ui instanceof SwingWizardUI )
            ((SwingWizardUI)ui).setWaitCursor();
        else if( ui instanceof AWTWizardUI )
            ((AWTWizardUI)ui).setWaitCursor();
    }

    protected void clearBusy() {
        WizardUI ui = getWizard().getUI();
        if( ui instanceof SwingWizardUI )
            ((SwingWizardUI)ui).setDefaultCursor();
        else if( ui instanceof AWTWizardUI )
            ((AWTWizardUI)ui).setDefaultCursor();
    }


    /**
     * Execute a command using The operating System default command.
     */
    public int execute( String cmd, File dir )
                        throws IOException, Exception {
        return execute( _strDefCmd, cmd, dir );
    }

    /**
     * Execute a command using a specific command.
     */
    public int execute( String defCmd, String cmd, File dir )
                        throws IOException, Exception {
        // create runtime Process
        Runtime runtime = Runtime.getRuntime();
        Process process = null;

        // if using default command, prepend command to our command
        if( defCmd != null && defCmd.length() > 0 )
            cmd = defCmd + " " + cmd;

        if( !beQuiet() ) {
            // debugging
            System.out.println( "  exec command: " + cmd );
            if( dir != null )
                System.out.println( "  in directory: " + dir.getAbsolutePath() );
            System.out.println( "" );
        }

        // start process
        if( dir != null )
            process = runtime.exec( cmd, null, dir );
        else
            process = runtime.exec( cmd );

        // nothing is written to the process
        process.getOutputStream().close();

        // setup stdError so we can see output from process
        setErr( process.getErrorStream() );
        // Both threads run this object's run(). Each stream getter clears its field, so whichever
        // thread reads first, the two threads end up with one stream each.
        Thread threadError = new Thread( this );
        threadError.start();

        // setup stdOut so we can see output from process
        setOut( process.getInputStream() );
        Thread thread = new Thread( this );
        thread.start();

        // wait for process to complete
        return process.waitFor();
    }

    /**
     * Quiet unless the UI is an AWTWizardUI; this also silences the echo of process output.
     */
    protected boolean beQuiet() { return !(getWizard().getUI() instanceof
            AWTWizardUI); }


    /**
     * Tokenize a String based on delimeters, optionally trimming each
     * token to remove leading/trailing whitespace. Return String[] of
     * tokens - null if no tokens.
     */
    protected static String[] tokenize( String s,
                                        String delim,
                                        boolean trimTokens )
    {
        // Consecutive delimiters yield no empty token, but a token that is only whitespace becomes
        // "" when trimmed. Example: "a, ,b" with "," and trimming gives {"a", "", "b"}; "" or
        // ",,," gives null.
        if( s == null )
            return null;

        // add tokens to vector
        Vector v = new Vector();
        StringTokenizer tokens = new StringTokenizer( s, delim );
        String token;
        while( tokens.hasMoreElements() ) {
            token = tokens.nextToken();

            if( trimTokens )
                token = token.trim();

            v.add(token);
        }

        // return tokens or null if none
        int size = v.size();
        String[] tokenList = null;
        if( size > 0 ) {
            tokenList = new String[size];
            for( int i = 0; i < size; ++i )
                tokenList[i] = (String)v.get(i);
            v.clear();
        }
        return tokenList;
    }


    // store outstream from process (for display)
    protected synchronized void setOut( InputStream out ) { _out = out; }
    protected synchronized InputStream getOut() {
        InputStream tmp = _out;
        _out = null; // consumed
        return tmp;
    }

    // store errorstream from process (for display)
    protected synchronized void setErr( InputStream err ) { _err = err; }
    protected synchronized InputStream getErr() {
        InputStream tmp = _err;
        _err = null; // consumed
        return tmp;
    }

    /**
     * Run by the two reader threads from execute; it returns at once if both streams were already
     * taken. The stream is read to the end even when quiet, so the pipe keeps draining.
     */
    public void run() {
        // synch access so we know which stream to use
        InputStream input = getErr();
        if( input == null )
            input = getOut();

        if( input == null )
            return;

        try {
            InputStreamReader inStreamReader = new InputStreamReader( input );
            BufferedReader bufferedReader = new BufferedReader( inStreamReader );

            // read input stream from process
            String line;
            while( (line = bufferedReader.readLine()) != null ) {
                if( !beQuiet() )
                    System.out.println( line );
            }
            bufferedReader.close();
        }
        catch( IOException e ) {
            if( !beQuiet() ) e.printStackTrace();
        }
    }
}
