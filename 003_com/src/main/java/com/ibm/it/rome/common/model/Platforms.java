package com.ibm.it.rome.common.model;

/**
 * The operating systems of the products and agents.
 */
public interface Platforms
{
	/** The operating systems. */
	public static final String[] OS = {"AIX", "HP-UX", "Linux", "Solaris", "Windows"};

	/** The choices of a platform list: "all listed" (a display name key), then the systems. */
	public static final String[] ALL_OS = {"allListed", "AIX", "HP-UX", "Linux", "Solaris", "Windows"};
}
