package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A search that a {@link Report} or an {@link Argument} runs with the chosen values of its
 * arguments, and whose result is read page by page (pages counted from 1) or all at once. The
 * result maps a key (an oid) to an object.
 */
public abstract class SearchOperation implements SearchOperationConstants
{
	/** Page size of a new search. */
	public static final int DEFAULT_PAGE_SIZE = 10;

	protected TraceHandler.TraceFeeder tracer = null;
	protected UserSession userSession = null;
	/** The arguments of the search by name. */
	protected Map arguments = new HashMap();
	/** Result objects of the last page, or of the whole search, by key. */
	protected Map objectsResult = new KeyValueContainer();
	/** Keys of the whole result, for the searches that load their objects page by page. */
	protected Vector oidsResult = new Vector();
	/** Other values of the search by name. */
	protected Map parameters = new HashMap();
	/** Most entries the search returns. */
	protected int maxResultLength = Argument.getMaxAllowedValuesSize();
	protected boolean isEmptyResultAllowed = false;
	protected boolean isAllAllowed = true;
	protected boolean isResultTruncated = false;

	protected int pageSize = DEFAULT_PAGE_SIZE;
	/** The page last read, 1 after a search. */
	protected int currentPage = 1;

	private final String[] argumentNames;

	protected SearchOperation(String[] argumentNames)
	{
		tracer = new TraceHandler.TraceFeeder(getClass());
		this.argumentNames = (argumentNames == null) ? new String[0] : argumentNames;
	}

	public abstract void doSearch() throws SlmException;

	public abstract int getTotalNumberOfEntries();

	/** The page with the given number, which becomes the current page. */
	public abstract Map getPage(int pageNumber) throws CmnException;

	public abstract Map getAll() throws CmnException;

	/** Drops the result objects read so far. */
	public void removeResult()
	{
		objectsResult = new KeyValueContainer();
	}

	public void setArgument(String name, Argument argument)
	{
		arguments.put(name, argument);
	}

	/** Whether the search needs the argument (it is one of the names it was created with). */
	public boolean isArgumentRequired(String name)
	{
		return Arrays.asList(argumentNames).contains(name);
	}

	public void setUserSession(UserSession session)
	{
		userSession = session;
	}

	public void setPageSize(int size)
	{
		pageSize = size;
	}

	public void setEmptyResultAllowed(boolean allowed)
	{
		isEmptyResultAllowed = allowed;
	}

	public void setAllAllowed(boolean allowed)
	{
		isAllAllowed = allowed;
	}

	public boolean isResultTruncated()
	{
		return isResultTruncated;
	}

	public int getPagesNumber()
	{
		return (getTotalNumberOfEntries() + pageSize - 1) / pageSize;
	}

	public Map getNextPage() throws CmnException
	{
		return getPage(currentPage + 1);
	}

	public Map getPreviousPage() throws CmnException
	{
		return getPage(currentPage - 1);
	}

	public boolean hasNextPage()
	{
		return currentPage < getPagesNumber();
	}

	public boolean hasPreviousPage()
	{
		return currentPage > 1;
	}

	/** Makes the given page the current one without reading it. */
	public void resetResultIndex(int pageNumber)
	{
		currentPage = pageNumber;
	}

	/** The first and the end index (exclusive) of a page in a result of the given size. */
	protected int[] pageBounds(int pageNumber, int size)
	{
		currentPage = pageNumber;
		int from = Math.min(Math.max(pageNumber - 1, 0) * pageSize, size);
		return new int[] {from, Math.min(from + pageSize, size)};
	}

	/** The oids chosen in the named argument; null when it is absent or "all" is chosen. */
	protected long[] getChosenOids(String name)
	{
		Argument argument = (Argument) arguments.get(name);
		if (argument == null)
			return null;
		Object[] chosen = argument.getChosenValues();
		long[] oids = new long[chosen.length];
		for (int i = 0; i < chosen.length; i++)
		{
			if (ALL_KEY.equals(chosen[i]))
				return null;
			oids[i] = ((Long) chosen[i]).longValue();
		}
		return oids;
	}

	/** The texts chosen in the named argument; null when it is absent. */
	protected String[] getChosenTexts(String name)
	{
		Argument argument = (Argument) arguments.get(name);
		if (argument == null)
			return null;
		Object[] chosen = argument.getChosenValues();
		String[] texts = new String[chosen.length];
		System.arraycopy(chosen, 0, texts, 0, chosen.length);
		return texts;
	}

	/** The first text chosen in the named argument; null when it is absent or none is chosen. */
	protected String getChosenText(String name)
	{
		String[] texts = getChosenTexts(name);
		return texts == null || texts.length == 0 ? null : texts[0];
	}

	/**
	 * The platform names chosen in the named argument; null when it is absent or its "all listed"
	 * entry, the one value that is no platform name, is chosen.
	 */
	protected String[] getChosenPlatforms(String name)
	{
		String[] platforms = getChosenTexts(name);
		for (int i = 0; platforms != null && i < platforms.length; i++)
		{
			if (!Arrays.asList(Platforms.OS).contains(platforms[i]))
				platforms = null;
		}
		return platforms;
	}
}
