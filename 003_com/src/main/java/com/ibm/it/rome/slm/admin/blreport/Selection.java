package com.ibm.it.rome.slm.admin.blreport;

/**
 * One entry of a selection list: the oid of an object and the text that shows it. Two entries
 * are equal when their oids are.
 */
public class Selection
{
	private final long oid;
	private String text;

	public Selection(long oid)
	{
		this.oid = oid;
	}

	public long getOid()
	{
		return oid;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public boolean equals(Object other)
	{
		return (other instanceof Selection) && ((Selection) other).oid == oid;
	}

	public int hashCode()
	{
		return (int) (oid ^ (oid >>> 32));
	}
}
