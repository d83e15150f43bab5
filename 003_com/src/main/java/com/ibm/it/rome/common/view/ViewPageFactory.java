package com.ibm.it.rome.common.view;

import com.ibm.it.rome.common.CmnException;

/**
 * Creates the page of a format: the format <code>Xml</code> gives an {@link XmlViewPage}
 * (class <code>com.ibm.it.rome.common.view.&lt;format&gt;ViewPage</code>).
 */
public class ViewPageFactory
{
	private static final ViewPageFactory instance = new ViewPageFactory();

	private ViewPageFactory()
	{
	}

	public static ViewPageFactory getInstance()
	{
		return instance;
	}

	/** The page of a format; 9911 when there is none. */
	public ViewPage createViewPage(String format) throws CmnException
	{
		try
		{
			return (ViewPage) Class.forName(ViewPage.class.getPackage().getName() + "." + format + "ViewPage").newInstance();
		}
		catch (Exception e)
		{
			throw new CmnException(9911, null, new Object[] {format});
		}
	}
}
