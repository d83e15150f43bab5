package com.ibm.it.rome.slm.runtime.report;

/**
 * One entry of a selection list of the runtime pages: an id and the text that shows it.
 */
public class Selection
{
	private final long id;
	private String text;

	public Selection(long id)
	{
		this.id = id;
	}

	public long getID()
	{
		return id;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}
}
