/*
 * Mutable box holding one eIBackupNotifications for CORBA out and inout parameters, streamed
 * through eIBackupNotificationsHelper.
 */
package com.zendalix.idl.FMS;

public final class eIBackupNotificationsHolder implements org.omg.CORBA.portable.Streamable
{
	public com.zendalix.idl.FMS.eIBackupNotifications value;
	public eIBackupNotificationsHolder()
	{
	}
	public eIBackupNotificationsHolder(com.zendalix.idl.FMS.eIBackupNotifications initial)
	{
		value = initial;
	}
	public org.omg.CORBA.TypeCode _type()
	{
		return com.zendalix.idl.FMS.eIBackupNotificationsHelper.type();
	}
	public void _read(org.omg.CORBA.portable.InputStream input)
	{
		value = com.zendalix.idl.FMS.eIBackupNotificationsHelper.read(input);
	}
	/**
	 * If the value is null, the helper's s.value() call throws NullPointerException.
	 */
	public void _write(org.omg.CORBA.portable.OutputStream output)
	{
		com.zendalix.idl.FMS.eIBackupNotificationsHelper.write(output, value);
	}
}
