package com.installshield.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * This class parse a WebSphere product.xml file searching for WS version
 */
public class Parser extends com.installshield.wizard.WizardAction{
    
    File file;
    String version;
    
    /**
     * Minimum accepted releases; an older 3.x or 4.x version is reported as "No".
     */
    private final static String MIN_WS3_VERSION = "3.5.6";
    private final static String MIN_WS4_VERSION = "4.0.4";
    
    /**
     * Creates a new parser for the given file.
     */
    public Parser(File fileXML){
        file = fileXML;
    }
    
    /*
     * Return the parsed WebSphere version
     */
    public String getVersion(){
        return version;
    }
    
    /**
     * Parse the WebSphere product.xml file.
     */
    public void parse(){
        BufferedReader buff = null;
        try {
            buff = new BufferedReader(new FileReader(file));
            String st = null;
            String strBegin = "<version>";
            String strEnd = "</version>";
            
            while ((st = buff.readLine()) != null){
                if (st.trim().startsWith(strBegin)){
                    // Both tags must be on the same line, e.g. "<version>4.0.4</version>" gives
                    // "4.0.4". Without the closing tag substring throws, the exception is logged
                    // and version stays null.
                    version = st.substring(st.indexOf(strBegin)+strBegin.length(),st.indexOf(strEnd));
                    // Only major versions 3 and 4 are accepted; any other version becomes "No".
                    if (version.startsWith("3")) {
                        //update WS version only if version is supported
                        if (new VersionTokenizer(version).isLowerThan(new VersionTokenizer(MIN_WS3_VERSION)))
                            version = "No";
                    }
                    else if (version.startsWith("4")) {
                        //update WS version only if version is supported
                        if (new VersionTokenizer(version).isLowerThan(new VersionTokenizer(MIN_WS4_VERSION)))
                            version = "No";
                    }
                    else
                        version = "No";
                    
                    // Only the first version line counts.
                    break;
                }
            }    
        }
        catch (Exception ex){
            logEvent(this,"err",ex);
        }
        finally {
            try {
                if (buff != null)
                    buff.close();
            }
            catch (Exception ex){
                logEvent(this,"err",ex);
            }
        }
    }    
}
