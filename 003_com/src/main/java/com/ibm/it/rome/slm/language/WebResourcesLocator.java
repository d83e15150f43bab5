package com.ibm.it.rome.slm.language;

import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.File;

/**
 * Where the web resources of the install root are: the stylesheet of a page context is
 * <code>&lt;install root&gt;/&lt;xslBasePath&gt;/&lt;context&gt;.xsl</code>.
 */
public class WebResourcesLocator
{
	private static WebResourcesLocator instance = null;

	private final String xslFolder;

	private WebResourcesLocator()
	{
		xslFolder = SlmRoot.getInstance().getBasePath() + SlmSystem.getInstance().getProperty("xslBasePath") + File.separator;
	}

	public static synchronized WebResourcesLocator getInstance()
	{
		if (instance == null)
			instance = new WebResourcesLocator();
		return instance;
	}

	public String getStylesheetPath(String context)
	{
		return xslFolder + context + ".xsl";
	}
}
