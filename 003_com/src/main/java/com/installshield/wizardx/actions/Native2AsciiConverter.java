/*
 * Wizard action that reads a text file through EncodedInputStream and a default-charset reader,
 * then writes the whole text as UTF-8 to another file. Both file names are resolved through the
 * wizard's string resolver before use. Every failure is logged as an error instead of propagating.
 */
package com.installshield.wizardx.actions;

import com.ibm.it.rome.common.util.EncodedInputStream;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Native2AsciiConverter extends WizardAction
{

	private String inputFile;
	private String outputFile;
	    
	  public void convertFromLocal(String readFile, String writeFile)
	  {
	    InputStreamReader reader = null;
	    OutputStreamWriter writer = null;
	    try
	    {
	    	// Resolution happens inside the try, so an IllegalStateException from a missing wizard
	    	// is caught by the final Exception handler and logged.
	    	readFile = resolveString(readFile);
	    	writeFile = resolveString(writeFile);
	    	
		    FileInputStream is = new FileInputStream(readFile);
		    EncodedInputStream eis = new EncodedInputStream(is);
		    reader = new InputStreamReader(eis);
		    int c;
		    StringBuffer sb = new StringBuffer();
		    // Reads one character at a time and holds the whole file in memory before the output
		    // file is opened.
		    while ((c = reader.read()) != -1) {
		        sb.append((char)c);
		    }
		    reader.close();		  
		    
		    FileOutputStream output = new FileOutputStream(writeFile);
		    writer = new OutputStreamWriter(output,"UTF-8");
		    writer.write(sb.toString());
		    writer.close();      	         	      
		                
	    }
	    catch (FileNotFoundException e)
	    {	
	    	// readFile holds the resolved name here, because it was reassigned above.
	    	String errorMessage = "The file " + readFile + " was not found";
	    	logEvent(this, "err", errorMessage);
	      
	    }
	    catch (IOException ie)
	    {
	    	String errorMessage = "IO Exception occurred";
	    	logEvent(this, "err", errorMessage);	      
	    }
	    
	    catch (SecurityException se) 
	    { 
	    	String errorMessage = "Security Exception occurred";
	    	logEvent(this, "err", errorMessage);
	      
	    }
	    
	    catch (Exception e)
	    {	
	    	String errorMessage = "Unknown Exception occurred";
	    	logEvent(this, "err", errorMessage);
	      
	    }
	    finally
	    {
	    	// Closes again whatever the normal path may not have reached; closing an already
	    	// closed reader or writer has no effect.
	    	try
	    	{
	    		if (reader != null) reader.close();
	    		if (writer != null) writer.close();
	    	}
	    	catch (IOException ie)
	    	{
	    		logEvent(this, "err", "IO Exception occurred");
	    	}
	    }
	    
	  }

	  
    public void execute(WizardBeanEvent e)
    {
    	super.execute( e );	
    	
    	//Rewrite the input file as UTF-8 into the output file
	    convertFromLocal(getInputFile(), getOutputFile());
	          
    }

   public String getInputFile()
	{
		return inputFile;
	}
	 
	public String getOutputFile()
	{
		return outputFile;
	}		
	
	public void setInputFile(String aReadFile)
	{
		inputFile = aReadFile;
	}
	
	public void setOutputFile(String aWriteFile)
	{
		outputFile = aWriteFile;
	}
	
}
