/*
 * Represents a CORBA enumeration with a single member, kSIB_DatabaseFailed, whose code is 0.
 * from_int and toString accept only code 0 and throw org.omg.CORBA.BAD_PARAM for any other code.
 */
package com.zendalix.idl.FMS;

public final class eIBackupNotifications implements org.omg.CORBA.portable.IDLEntity
{
	private         int value = (int)-1;
	public static final int _kSIB_DatabaseFailed = 0;
	public static final eIBackupNotifications kSIB_DatabaseFailed = new eIBackupNotifications(_kSIB_DatabaseFailed);
	public int value()
	{
		return value;
	}
	public static eIBackupNotifications from_int(int value)
	{
		switch (value)
		{
			case _kSIB_DatabaseFailed:
				return kSIB_DatabaseFailed;
			default:
				throw new org.omg.CORBA.BAD_PARAM();
		}
	}
	public String toString()
	{
		switch (value)
		{
			case _kSIB_DatabaseFailed:
				return "kSIB_DatabaseFailed";
			default:
				throw new org.omg.CORBA.BAD_PARAM();
		}
	}
	protected eIBackupNotifications(int value)
	{
		this.value = value;
	}
	/**
	 * On deserialization this returns the shared kSIB_DatabaseFailed constant in place of the copy
	 * that was read. Any other stored code throws BAD_PARAM.
	 */
	Object readResolve() throws java.io.ObjectStreamException
	{
		return from_int(value());
	}
}
