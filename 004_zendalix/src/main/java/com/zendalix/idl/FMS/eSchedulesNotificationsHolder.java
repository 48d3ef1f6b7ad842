/*
 * Wraps one eSchedulesNotifications in a public field so it can be passed as an out or inout
 * argument. It delegates stream reads, writes and the TypeCode to eSchedulesNotificationsHelper.
 */
package com.zendalix.idl.FMS;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class eSchedulesNotificationsHolder implements Streamable
{
	public eSchedulesNotifications value;

	public eSchedulesNotificationsHolder ()
	{
	}
	public eSchedulesNotificationsHolder (eSchedulesNotifications initial)
	{
		value = initial;
	}
	public TypeCode _type ()
	{
		return eSchedulesNotificationsHelper.type();
	}
	public void _read (org.omg.CORBA.portable.InputStream in)
	{
		value = eSchedulesNotificationsHelper.read (in);
	}
	public void _write (org.omg.CORBA.portable.OutputStream out)
	{
		eSchedulesNotificationsHelper.write (out, value);
	}
}
