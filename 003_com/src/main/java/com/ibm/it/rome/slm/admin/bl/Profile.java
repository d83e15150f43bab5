package com.ibm.it.rome.slm.admin.bl;

/**
 * The profile (role) that an administrator has for one customer.
 */
public class Profile
{
	private final long profileOid;

	Profile(long profileOid)
	{
		this.profileOid = profileOid;
	}

	public long getProfileOid()
	{
		return profileOid;
	}
}
