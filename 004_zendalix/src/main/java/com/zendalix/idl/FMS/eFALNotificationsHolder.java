/*
 * Wraps one eFALNotifications in a mutable box so it can be passed as a CORBA out or inout
 * parameter, streaming it through the helper.
 */
package com.zendalix.idl.FMS;

public final class eFALNotificationsHolder implements org.omg.CORBA.portable.Streamable
{
	/**
	 * Null after the no-argument constructor. Calling _write while it is null throws
	 * NullPointerException at the helper's s.value() call.
	 */
	public com.zendalix.idl.FMS.eFALNotifications value;
	public eFALNotificationsHolder()
	{
	}
	public eFALNotificationsHolder(com.zendalix.idl.FMS.eFALNotifications initial)
	{
		value = initial;
	}
	public org.omg.CORBA.TypeCode _type()
	{
		return com.zendalix.idl.FMS.eFALNotificationsHelper.type();
	}
	public void _read(org.omg.CORBA.portable.InputStream input)
	{
		value = com.zendalix.idl.FMS.eFALNotificationsHelper.read(input);
	}
	public void _write(org.omg.CORBA.portable.OutputStream output)
	{
		com.zendalix.idl.FMS.eFALNotificationsHelper.write(output, value);
	}
}
