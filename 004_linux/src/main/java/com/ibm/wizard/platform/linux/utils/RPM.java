package com.ibm.wizard.platform.linux.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Queries the RPM database through the rpm command.
 */
public class RPM {

	/**
	 * Returns what "rpm -q name" prints: "name-version-release" when the package is installed,
	 * "package name is not installed" otherwise.
	 */
	public static String queryRPMDB(String name) throws IOException, InterruptedException {
		Process p = new ProcessBuilder(new String[]{"rpm", "-q", name}).redirectErrorStream(true).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = p.getInputStream();
		byte[] buf = new byte[1024];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		p.waitFor();
		return out.toString().trim();
	}
}
