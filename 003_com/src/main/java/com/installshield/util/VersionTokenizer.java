/*
 * Parses dotted version strings of three or four numeric parts into major, minor, maintenance and
 * update fields. It orders versions by a single weighted number.
 */
package com.installshield.util;

import java.util.StringTokenizer;

public class VersionTokenizer {
	private int majorVersion =0;
	private int minorVersion =0;
	private int maintLevel = 0;
	private int updateVersion = 0;

	VersionTokenizer(String versionAsString) {
		StringTokenizer locTokernizer = new StringTokenizer(versionAsString,".");
		// Any other part count leaves all fields at 0, so "4.0" compares as 0.0.0.0. A non-numeric
		// part makes Integer.valueOf throw NumberFormatException.
		if (locTokernizer.countTokens() == 3) {
			while ( locTokernizer.hasMoreTokens() ) {
				majorVersion = java.lang.Integer.valueOf(locTokernizer.nextToken()).intValue();
				minorVersion = java.lang.Integer.valueOf(locTokernizer.nextToken()).intValue();
				maintLevel  = java.lang.Integer.valueOf(locTokernizer.nextToken()).intValue();
			}
		}
		// countTokens counts only the tokens not yet read, so after the three-part branch has
		// consumed them all this check sees 0 and does not run.
		if (locTokernizer.countTokens() == 4) {
			while ( locTokernizer.hasMoreTokens() ) {
				majorVersion =java.lang.Integer.valueOf(locTokernizer.nextToken()).intValue();
				minorVersion =java.lang.Integer.valueOf(locTokernizer.nextToken()).intValue();
				maintLevel =java.lang.Integer.valueOf(locTokernizer.nextToken()).intValue(); 
				updateVersion =java.lang.Integer.valueOf(locTokernizer.nextToken()).intValue();
			}
		}
	}
	public int getMaintLevel() {
		return maintLevel;
	}
	public int getMajorVersion() {
		return majorVersion;
	}
	public int getMinorVersion() {
		return minorVersion;
	}
	public int getUpdateVersion() {
		return updateVersion;
	}
	public boolean isLowerThan(VersionTokenizer other) {
		// Parts are weighted by 10^9, 10^6, 10^3 and 1, e.g. 3.5.6 gives 3005006000 and 4.0.4
		// gives 4000004000. This matches a part-by-part comparison while minor, maintenance and
		// update stay below 1000.
		long locVal = (long) 1000000000 * (long) getMajorVersion() + (long) 1000000 * (long) getMinorVersion() +
			            (long) 1000 * (long) getMaintLevel() + (long) getUpdateVersion();
		long otherLocVal = (long) 1000000000 * (long) other.getMajorVersion() + (long) 1000000 * (long) other.getMinorVersion() +
			            (long) 1000 * (long) other.getMaintLevel() + (long) other.getUpdateVersion();
		return locVal < otherLocVal;
	}
	public void setMaintLevel(int maintLevel) {
		this.maintLevel = maintLevel;
	}
	public void setMajorVersion(int majorVersion) {
		this.majorVersion = majorVersion;
	}
	public void setMinorVersion(int minorVersion) {
		this.minorVersion = minorVersion;
	}
	public void setUpdateVersion(int updateVersion) {
		this.updateVersion = updateVersion;
	}
}
