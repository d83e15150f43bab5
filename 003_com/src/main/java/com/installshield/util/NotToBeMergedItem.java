/*
 * Splits one notToBeMergedProps entry at ':', '=' and blanks into a file name, a property key and
 * a version.
 */
package com.installshield.util;

import java.util.StringTokenizer;

class NotToBeMergedItem {
	String propertyFileName;
	String propertyKey;
	String propertyVersion;
	public NotToBeMergedItem(int index){
		String nTBMerged = NotToBeMergedProperties.notToBeMergedProps[index];
		StringTokenizer locTokernizer = new StringTokenizer(nTBMerged,":= ");
		// An entry that does not give exactly three tokens leaves all three fields null.
		if (locTokernizer.countTokens() != 3) {
			return;
		}
		this.propertyFileName = locTokernizer.nextToken();
		this.propertyKey = locTokernizer.nextToken();
		this.propertyVersion = locTokernizer.nextToken();
	}
}
