package com.installshield.util;

import com.installshield.wizard.service.WizardLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * This class is used for read and write file operations.
 */
public class FileHelper extends WizardLog {

    /**
     * This method copies the data from a file specified by <code>sourcePath</code>
     * into the <code>destPath</code>.
     *
     * @param   destPath         full path of the destination file
     * @param   sourcePath       full path of the source file from where the read
     *                                      have to be done
     *
     *
     */
    public void copyFile(String sourcePath, String destPath) throws FileNotFoundException {
        File mappedFile;
        FileReader fr = null;
        BufferedReader bfr;
        StringBuffer textLines;
        
        try {
            mappedFile = new File(sourcePath);
            // Only fr is closed in the finally block; bfr only wraps it, so this releases the
            // source file.
            fr = new FileReader(mappedFile);
            bfr = new BufferedReader(fr);
            // Read errors are logged inside this call and are not thrown, so the lines read so far
            // are still written.
            textLines = getStringBufferFromBufferedReader(bfr);
            writeStringBufferIntoFile(textLines, destPath);
        } catch (FileNotFoundException e) {
            logEvent(this,"wrn","File " + sourcePath + " not found." + "\n" +
     		                                " Exception: " + e);
             // A missing source is logged and rethrown, and the destination is then never written.
             throw e;
        } finally {
        	try {
        		if (fr != null)
        			fr.close();
        	} catch (IOException e) {
        		logEvent(this,"wrn","An I/O error occurred while closing file " + sourcePath + ".\n" +
 			                                   " Exception: " + e);
        	}
        }
    }

    /**
     * This method pulls out the lines from a BufferedReader and store it into a
     * StringBuffer
     *
     * @param   bfr                the BufferedReader object that contains the lines to be
     *                              pulled out
     * @return  the StringBuffer object that contains the lines pulled out
     *
     */
    private StringBuffer getStringBufferFromBufferedReader(BufferedReader bfr) {
        StringBuffer sb = null;
        String line = null;
        // Every line, including the last, ends with the platform separator, so the copy uses
        // platform line endings whatever the source used.
        String newLine = System.getProperty("line.separator");

        try {
            sb = new StringBuffer();
            while( (line = bfr.readLine()) != null ) {
                sb.append(line);
                sb.append(newLine);
            }
        } catch (IOException e) {
            logEvent(this,"err","An I/O error occurred while reading from a buffered file.\n" +
                                       " Exception: " + e);
        }
        // Never null, since the buffer is created before the first read.
        return sb;
    }

    /**
     * This method writes the data in sb into a file
     *
     * @param   sb                 the StringBuffer that contains the data to be
     *                              written into the file
     * @param   destPath           the full path of the file
     *
     *
     */
    public void writeStringBufferIntoFile(StringBuffer sb, String destPath) {
        FileWriter fw = null;
        PrintWriter out = null;
        File destFile;

        try {
            destFile = new File(destPath);
            // FileWriter truncates an existing destination file.
            fw = new FileWriter(destFile);
            out = new PrintWriter(fw);
            // println adds one separator after the buffer. PrintWriter does not throw on write
            // errors, so the catch only sees failures to open the file.
            out.println(sb);
        } catch (IOException e) {
        	logEvent(this,"err","Cannot open file " + destPath + ".\n" +
                                   " Exception: " + e);
        } finally {
        	try {
        		// Closing the FileWriter flushes the text the PrintWriter passed to it.
        		if (fw != null)
        			fw.close();
        	} catch (IOException e) {
        		logEvent(this,"err","An I/O error occurred while closing file " + destPath + ".\n" +
        				                     " Exception: " + e);
        	}
        }
    }
    
}
