package com.ibm.it.rome.slm.admin.blreport;

/**
 * An entry of a selection list: an oid and the text shown for it. Entries with the same oid are
 * equal.
 */
public class Selection
{
	private final long oid;
	private String text = null;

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

	public boolean equals(Object o)
	{
		return o instanceof Selection && ((Selection) o).oid == oid;
	}

	public int hashCode()
	{
		return (int) (oid ^ (oid >>> 32));
	}
}
