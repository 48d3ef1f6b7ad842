/*
 * Mutable box that lets an eLicenseNotificationType be passed as a CORBA out or inout argument;
 * _type, _read and _write forward to eLicenseNotificationTypeHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class eLicenseNotificationTypeHolder
	implements Streamable
{
	public eLicenseNotificationType value;
	
	public eLicenseNotificationTypeHolder()
	{
	}
	
	public eLicenseNotificationTypeHolder(eLicenseNotificationType initial )
	{
		value = initial;
	}
	
	public TypeCode _type()
	{
		return eLicenseNotificationTypeHelper.type();
	}
	
	public void _read( InputStream in )
	{
		// Replaces value with the shared constant decoded from the stream.
		value = eLicenseNotificationTypeHelper.read( in );
	}
	
	public void _write( OutputStream out )
	{
		eLicenseNotificationTypeHelper.write( out, value );
	}
}
