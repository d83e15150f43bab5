package com.ibm.it.rome.common.language;

import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.File;
import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Finds the locale of the pages for a request: the first of the browser's languages
 * (Accept-Language) whose language pack is installed (the folders <code>dict/&lt;locale&gt;</code>
 * and <code>info/&lt;locale&gt;</code> under the XSL folder), or else an installed one of its
 * language; en_US when none is.
 */
public class LocalesHandler
{
	private final HttpServletRequest request;
	private Locale locale = null;

	public LocalesHandler(HttpServletRequest request)
	{
		this.request = request;
	}

	public void setUserLocale()
	{
		String base = SlmRoot.getInstance().getBasePath() + SlmSystem.getInstance().getProperty("xslBasePath") + File.separator;
		String[] installed = new File(base + "dict").list();
		locale = Locale.US;
		if (installed == null)
			return;
		for (Enumeration e = request.getLocales(); e.hasMoreElements();)
		{
			Locale wanted = (Locale) e.nextElement();
			Locale sameLanguage = null;
			for (int i = 0; i < installed.length; i++)
			{
				if (!new File(base + "info" + File.separator + installed[i]).isDirectory())
					continue;
				if (installed[i].equals(wanted.toString()))
				{
					locale = wanted;
					return;
				}
				if (sameLanguage == null && installed[i].startsWith(wanted.getLanguage() + "_"))
					sameLanguage = toLocale(installed[i]);
			}
			if (sameLanguage != null)
			{
				locale = sameLanguage;
				return;
			}
		}
	}

	/** The locale found; it is looked for on the first call. */
	public Locale getLocale()
	{
		if (locale == null)
			setUserLocale();
		return locale;
	}

	private static Locale toLocale(String name)
	{
		String[] parts = name.split("_");
		return new Locale(parts[0], parts.length > 1 ? parts[1] : "");
	}
}
