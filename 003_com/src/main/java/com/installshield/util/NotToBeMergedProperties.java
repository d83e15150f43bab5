/*
 * Decides whether a property being merged may take its previous value. It matches the file's base
 * name and the key against a fixed exclusion list, and compares the installedVersion system
 * property with each entry's version.
 */
package com.installshield.util;

import java.io.File;

public class NotToBeMergedProperties {
	private static final String FILENAME_KEY_VERSION_SEPS = ":= ";
	private static final String ALWAYS = "999.999.999.999";
   
	
	// each item is "fileName:propertyKey = version"; file names are given with no directory.
	// property keys that end with "*" will match all property keys that begin with that sub-string.
	static final String[] notToBeMergedProps = {
		"system.properties:tlmVersion = 999.999.999.999",
		"agent_install.properties:parm.seekinstaller.* = 999.999.999.999"};
	private static boolean areFilesEqual(String name1, String name2fullPath) {
		java.io.File name2fp = new File(name2fullPath);
		String name2 = name2fp.getName();
		return name1.equals(name2);
	}
	private static boolean arePropKeysMatching(String key1, String key2) {
		int indexOfStar = key1.indexOf('*');
		if (indexOfStar == -1) {
			return key1.equals(key2);
		}
		else if (indexOfStar > key2.length()) {
			return false;
		}
		else {
			String prefix = key1.substring(0,indexOfStar);
			String key2prefix = key2.substring(0,indexOfStar);
			return prefix.equals(key2prefix);
		}
	}

	private static boolean isFirstVersionLower(String version1, String version2) {
		VersionTokenizer vt2 = new VersionTokenizer(version2);
		VersionTokenizer vt1 = new VersionTokenizer(version1);
		return vt1.isLowerThan(vt2);
	}

	public static boolean isToBeMerged(String fileName, String key) {
		NotToBeMergedItem noMergeProp;
		for(int i=0; i < notToBeMergedProps.length; i++) {
			noMergeProp = new NotToBeMergedItem(i);
			if (areFilesEqual(noMergeProp.propertyFileName,fileName) &&
				arePropKeysMatching(noMergeProp.propertyKey,key)        &&
			    isFirstVersionLower(System.getProperty("installedVersion"),noMergeProp.propertyVersion))
				return false;
		}
		return true;
	}
}
