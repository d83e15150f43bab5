package com.ibm.it.rome.slm.util.export;

/**
 * A document written out as bytes, with the reference of the user session it belongs to.
 */
public class SerializedObject
{
	private final byte[] bytes;
	private final String owner;

	public SerializedObject(byte[] bytes, String owner)
	{
		this.bytes = bytes;
		this.owner = owner;
	}

	public byte[] getBytes()
	{
		return bytes;
	}

	/** The user reference of the session. */
	public String getOwner()
	{
		return owner;
	}
}
