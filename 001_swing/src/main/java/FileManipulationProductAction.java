/*
 * Copies, moves or deletes a file or directory as a product action, at install or at uninstall
 * depending on the runtime setting. install and uninstall each call doAction only when _runtime
 * matches their phase. doAction resolves the source and destination through resolveString and
 * dispatches on the operation name. Existence checks, copies and single-file deletes go through
 * the fileService that build registers, while directories are deleted by walking the tree with
 * java.io.File. A ServiceException is logged as an error instead of failing the install.
 */
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

public class FileManipulationProductAction extends ProductAction {

    /**
     * Console messages and stack traces are printed only when this is true.
     */
    private boolean _bDebug = false;
    private String _srcFileName = "";
    private String _dstFileName = "";
    private String _operation = "";
    /**
     * 0 runs the action at install and 1 at uninstall; any other value makes both phases skip it.
     */
    private int _runtime;

    private final static int INSTALL = 0;
    private final static int UNINSTALL = 1;

    public int getRuntime() {
        return( _runtime );
    }

    public void setRuntime( int runtime ) {
        _runtime = runtime;
    }

    public void setSourceFileName( String sourceFileName ) {
        _srcFileName = sourceFileName;
    }

    public String getSourceFileName() {
        return _srcFileName;
    }

    public void setDestFileName( String destFileName ) {
        _dstFileName = destFileName;
    }

    public String getDestFileName() {
        return _dstFileName;
    }

    public void setOperation( String oper ) {
        _operation = oper;
    }

    public String getOperation() {
        return _operation;
    }

    public void install( ProductActionSupport support )
            throws ProductException {
        if( _runtime == INSTALL )
            doAction( support );
    }

    public void uninstall( ProductActionSupport support )
            throws ProductException {
        if( _runtime == UNINSTALL )
            doAction( support );
    }

    public void build( ProductBuilderSupport support ) {

        // An empty source cancels the build, but the file service is still registered.
        if( _srcFileName == null || _srcFileName.length() == 0 ) {
            support.logEvent( this, "err", "Source field can not be empty." );
            support.setBuildCanceled( true );
        }

        support.putRequiredService( "fileService" );
    }

    protected void doAction( ProductActionSupport support ) {

        try {
            FileService fileService = (FileService)
                    getService( "fileService" );

            String fileName = resolveString( _srcFileName );
            String destFileName = resolveString( _dstFileName );

            // Operation names are compared without regard to case; a value other than move, copy
            // or delete does nothing and logs nothing.
            if( _operation.equalsIgnoreCase( "move" ) ) {

                if( _bDebug )
                    System.out.println( "FileManipulationProductAction - "
                        + "move " + fileName + " to " + destFileName );
                move( fileService, fileName, destFileName );

            }
            else if( _operation.equalsIgnoreCase( "copy" ) ) {

                if( _bDebug )
                    System.out.println( "FileManipulationProductAction - "
                        + "copy " + fileName + " to " + destFileName );
                copy( fileService, fileName, destFileName );

            }
            else if( _operation.equalsIgnoreCase( "delete" ) ) {

                if( _bDebug )
                    System.out.println( "FileManipulationProductAction - "
                        + "delete " + fileName );
                delete( fileService, fileName );

            }
        }
        catch( ServiceException e ) {

            if( _bDebug )
                e.printStackTrace();

            support.logEvent( this, "err", "Error manipulating file or "
                + "directory: " + e.getMessage() );
        }
    }

    /**
     * A move is a copy followed by deleting the source, not a rename; if the copy throws, the
     * delete is never reached and the source stays.
     */
    protected void move( FileService fileService,
                         String srcFileName,
                         String dstFileName )
            throws ServiceException {

        copy( fileService, srcFileName, dstFileName );
        delete( fileService, srcFileName );
    }

    protected void copy( FileService fileService,
                         String srcFileName,
                         String dstFileName )
            throws ServiceException {

        // A missing source is skipped with only a debug message, so move and copy report no error
        // when there is nothing to copy.
        if( !fileService.fileExists( srcFileName ) ) {

            if( _bDebug )
                System.out.println( "  the file or directory "
                    + "does not exist: " + srcFileName );
            return;
        }

        // if source is directory, copy directory and contents
        if( fileService.isDirectory( srcFileName ) )
            fileService.copyDirectory( srcFileName, dstFileName, true, true );
        else
            fileService.copyFile( srcFileName, dstFileName, true );
    }


    /**
     * Directories are removed through deleteDir rather than the file service; plain files go to
     * the file service.
     */
    protected void delete( FileService fileService,
                           String fileName )
            throws ServiceException {

        if( !fileService.fileExists( fileName ) ) {

            if( _bDebug )
                System.out.println( "  the file or directory "
                    + "does not exist: " + fileName );
            return;
        }

        // if source is directory, delete directory and contents
        if( fileService.isDirectory( fileName ) )
            deleteDir( fileName );
        else
            fileService.deleteFile( fileName );
    }

    /**
     * Deletes the contents depth-first and then the directory itself, since File.delete cannot
     * remove a directory that still has entries. A null or missing path returns at once. The
     * results of the delete calls are ignored, so an entry that cannot be removed leaves its
     * parent directories in place without any error.
     */
    public void deleteDir( String path ) {

        if( path == null )
            return;
        File dirCheck = new File( path );
        if( !dirCheck.exists() )
            return;

        // delete files/subdirs
        String[] list = dirCheck.list();
        File currentEntry;
        String currentEntryString;
        // File.list returns null for a path that is not a directory or cannot be read; counting
        // that as zero entries means only the final delete is attempted.
        int count = (list != null) ? list.length : 0;
        for( int i = 0; i < count; ++i ) {

            // list gives names relative to path, so each is joined back onto path before it is
            // checked.
            currentEntryString = concatenate( path, list[i] );
            currentEntry = new File( currentEntryString );

            if( !currentEntry.exists() )
                continue;

            if( currentEntry.isDirectory() )
                deleteDir( currentEntry.getPath() );
            else
                currentEntry.delete();
        }

        // delete directory
        dirCheck.delete();
    }

    /**
     * Example on a system whose separator is "/": ("/opt/app", "lib") and ("/opt/app/", "lib")
     * both give "/opt/app/lib". A null first returns null; a null second returns first unchanged.
     */
    protected String concatenate( String first, String second ) {

        if( first == null )
            return null;
        if( second == null )
            return first;

        String concat = "";

        // concatenate using the system file separator, unless
        // the first string already ends with the separator
        if( first.endsWith( File.separator ) )
            concat = first + second;
        else
            concat = first + File.separator + second;

        return concat;
    }

}
