/*
 * Merges a previous properties file into a new one. The previous file is loaded into a Properties
 * table, then each line of the new file is copied to an output file; a key/value line takes the
 * previous value when one exists and NotToBeMergedProperties does not exclude the key. The
 * constructor opens both inputs. writeMergedStringBuffer reads the new file in one pass, closes it
 * and writes the result through FileHelper, so each instance merges once.
 */
package com.installshield.util;

import com.installshield.wizard.service.WizardLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

public class PropertiesMerger extends WizardLog {
	private static final String COMMENT = "#";
	private static final String DELIMITER ="= ";
	
	 
	Properties  prevProp;    
	String currPathname       = "";
	/**
	 * Reader over the new file, opened in the constructor and closed by writeMergedStringBuffer.
	 */
	FileReader currFr         = null; 
	BufferedReader currPropBuffer;
	  
	
	public PropertiesMerger(String before, String after) throws FileNotFoundException {
		this.currPathname = after;
		init(before, after);
	}
	
  private String choosePropertyValue(Property prop){
	  
	  // The previous value wins only if the previous file has the key and the key is not excluded.
	  // For example, with tlmVersion=1.0 before and 2.0 after in system.properties, the result is
	  // 2.0, because that key is excluded.
	  String v = prevProp.getProperty(prop.getKey());
      
      if (v != null && NotToBeMergedProperties.isToBeMerged(currPathname, prop.getKey())) {
    	  return v;
      }
      else {
    	  return prop.getValue();
      }
  }
  
  private void init(String before, String after) throws FileNotFoundException {
	  loadPrevPropIntoPropertiesClass(before);
	  readCurrPropIntoBufferReader(after);
  }
    
  private void loadPrevPropIntoPropertiesClass(String before) throws FileNotFoundException {
	    FileInputStream fis = null;
	    try {
	    	fis = new FileInputStream(before);
	    	prevProp = new Properties();
	    	prevProp.load(fis);
	    } catch (FileNotFoundException e) {
	        logEvent(this,"wrn","File " + before + " not found." + "\n" +
			                          " Exception: " + e);
	        // A missing previous file aborts construction. Other read errors are only logged,
	        // leaving prevProp with whatever was loaded.
	        throw e;
	    } catch (IOException e) {
	    	logEvent(this,"err","An I/O error occurred while reading from file " + before + ".\n" +
                          " Exception: " + e);
	    } finally {
	    	try {
	    		if (fis != null)
	    			fis.close();
	    	} catch (IOException e) {
	    		logEvent(this,"wrn","An I/O error occurred while closing file " + before + ".\n" +
                                      " Exception: " + e);
	    	}
	    }
    }
  
  private void parsePropertyLine(StringBuffer currMergedPropBuffer, String line) {    
	    String newLine = System.getProperty("line.separator");	            
	    StringTokenizer tokenizer = null;            
		  // Only lines with '#' in the first column count as comments; a line with a leading blank
		  // goes through the tokenizer.
		  if (line.startsWith(COMMENT)) {				   
		      // this is a comment
		      currMergedPropBuffer.append(line);
		      currMergedPropBuffer.append(newLine);
		  } else {								   	   		
              // Both '=' and blank are delimiters, so "key = value", "key=value" and "key value"
              // each give two tokens. Each is written back as the key, "= " and the chosen value,
              // e.g. "key=value" becomes "key= value".
              tokenizer = new StringTokenizer(line,DELIMITER);
              if ( tokenizer.countTokens() == 2 ) {
                  //first token will be the key string and value is the second token.
               	    while ( tokenizer.hasMoreTokens() ) {
                   	    // The loop body runs once, because this constructor call consumes both
                   	    // tokens.
                   	    Property prop_ = new Property(tokenizer.nextToken(),tokenizer.nextToken());
              		    prop_.setValue(choosePropertyValue(prop_));
    			            currMergedPropBuffer.append(prop_.getKey());
    			            currMergedPropBuffer.append(DELIMITER);
    			            currMergedPropBuffer.append(prop_.getValue());
    			            currMergedPropBuffer.append(newLine);
                    }
              }
              else if (tokenizer.countTokens() > 2) {
                  // the first token is the key, the rest of the line is the value
		          while ( tokenizer.hasMoreTokens() ) {
				      String key = tokenizer.nextToken();
      			      StringBuffer value = new StringBuffer();
      			      // With no delimiters the last token is the rest of the line, so '=' and blanks
      			      // inside the value are kept as they are, e.g. "k = a=b  c" gives "a=b  c".
 	                  value.append(tokenizer.nextToken());
 	                  // nextToken("") also sets the delimiters to none, so hasMoreTokens is false
 	                  // afterwards and the loop ends after one pass.
 	                  value.append(tokenizer.nextToken(""));
	                      
                      Property prop_ = new Property(key,value.toString());
	                  prop_.setValue(choosePropertyValue(prop_));     					
      			      
      				  currMergedPropBuffer.append(prop_.getKey());
			          currMergedPropBuffer.append(DELIMITER);
			          currMergedPropBuffer.append(prop_.getValue());
			          currMergedPropBuffer.append(newLine);
                }
            }
            else {  
                //lines with fewer than two tokens are copied unchanged
                currMergedPropBuffer.append(line);
                currMergedPropBuffer.append(newLine);
            }
         }
     }
  
    private void readCurrPropIntoBufferReader(String after) throws FileNotFoundException {        
        try {
            File newFile = new File(after);
            //opens the file for reading.
            currFr = new FileReader(newFile);
            //creates a buffered reader from the given reader.
            currPropBuffer = new BufferedReader(currFr);
        } catch (FileNotFoundException e) {
            logEvent(this,"err",
            		"File " + after + "not found." + "\n" +
        			" Exception: " + e);
            throw e;
        }
    }
    
    /**
     * The destination is overwritten through FileHelper, which logs write errors rather than
     * throwing them.
     */
    public void writeMergedStringBuffer(String currPropPathMerged) {
        StringBuffer sb = new StringBuffer();
        String line = null;
        
        try {                 
		    // An I/O error while reading is logged, and the lines parsed before it are still
		    // written.
		    while( (line = currPropBuffer.readLine()) != null ) {
		    	parsePropertyLine(sb,line);
		    }
		} catch (IOException e) {
			logEvent(this,"err",
                    "An I/O error occurred while reading from buffered file " + currPathname + ".\n" +
				    " Exception: " + e);
        }	    
        finally {
        	try {
                if (currFr != null )
                    currFr.close();
            } catch (IOException e) {
            	logEvent(this,"err",
            			"An I/O error occurred while closing file " + currPathname + ".\n" +
						" Exception: " + e);
            }	        
        }
        (new FileHelper()).writeStringBufferIntoFile(sb, currPropPathMerged);
    }   
}
