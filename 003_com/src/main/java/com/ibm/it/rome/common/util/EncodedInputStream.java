package com.ibm.it.rome.common.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class EncodedInputStream extends InputStream{
	private InputStreamReader isr = null;
	private int[] buffer = null;
	private int next = 0;
	private String encoding = null;
	
	
	public EncodedInputStream(FileInputStream fileStream) {
		super();		
		this.isr = new InputStreamReader(fileStream);
		this.next = 0;
		this.buffer = null;
		this.encoding = this.isr.getEncoding();
	}	
		
	public EncodedInputStream(FileInputStream fileStream, String encoding) {
		super();		
		try {
			this.isr = new InputStreamReader(fileStream, encoding);
			this.encoding = encoding;
		} catch (UnsupportedEncodingException e) {
			this.isr = new InputStreamReader(fileStream);
			this.encoding = this.isr.getEncoding();
		}
		this.next = 0;
		this.buffer = null;		
	}	
	

	public void close() throws IOException {
		this.isr.close();
	}

	public String getEncoding() {
		return this.encoding;
	}
	
	private final static int[] getUnicodeCoding(char ch) {
	    int[] code = new int[4];
	    code[0] = "0123456789ABCDEF".charAt((ch>>12)&0xF);
	    code[1] = "0123456789ABCDEF".charAt((ch>>8)&0xF);
	    code[2] = "0123456789ABCDEF".charAt((ch>>4)&0xF);
	    code[3] = "0123456789ABCDEF".charAt(ch&0xF);
	    return code;
	}
	
	private final static boolean isAscii(char ch) {
	   // True only for values 0 to 0x7F, since any higher bit survives the 0xFF80 mask.
	   return ((ch&0xFF80)==0);
	}

	// non-ASCII characters are returned as a \\uXXXX escape sequence, one byte at a time
	public int read() throws IOException {			
		int ch;
		int[] code = null;
		// A pending escape is drained before the reader is read again; buffer is cleared after its
		// fifth value.
		if (this.buffer!=null) {
			ch = this.buffer[next];
			next++;
			if (next==this.buffer.length) this.buffer = null;
		}
		else {
			ch = this.isr.read();
			if (ch==-1 || isAscii((char)ch)) {
				return ch;
			}
			else {
				// For 0x00E9 this call returns '\\' and the next five return u, 0, 0, E, 9.
				next = 0;
				code = getUnicodeCoding((char)ch);
				this.buffer = new int[5];
				this.buffer[0] = (int)'u';
				this.buffer[1] = code[0];
				this.buffer[2] = code[1];
				this.buffer[3] = code[2];
				this.buffer[4] = code[3];
				return (int)'\\';
			}
		}
		return ch;
	}
}
