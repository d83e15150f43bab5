package com.ibm.it.rome.slm.install;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Writes a password into a password file (passwd.properties) in the stored form that
 * EncryptionAlgorithm.decrypt(value, "Base64") reads back.
 */
public class ChangePassword
{
	private static final String ENCODING = "ISO-8859-1";

	/**
	 * Sets the key to the stored form of the password. The other lines of the file, comments
	 * included, stay as they are; a file that does not exist is created.
	 */
	public static void writePassword(File file, String key, String password) throws IOException
	{
		List lines = new ArrayList();
		if (file.exists())
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), ENCODING));
			try
			{
				String line;
				while ((line = in.readLine()) != null)
					lines.add(line);
			}
			finally
			{
				in.close();
			}
		}
		String entry = key + "=" + EncryptionAlgorithm.encrypt(password);
		boolean found = false;
		for (int i = 0; i < lines.size(); i++)
		{
			Properties line = new Properties();
			line.load(new StringReader((String) lines.get(i)));
			if (line.containsKey(key))
			{
				lines.set(i, entry);
				found = true;
			}
		}
		if (!found)
			lines.add(entry);
		PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), ENCODING));
		for (int i = 0; i < lines.size(); i++)
			out.println(lines.get(i));
		out.close();
		if (out.checkError())
			throw new IOException("Cannot write " + file);
	}
}
