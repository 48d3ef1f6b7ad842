/*
 * Marshals eLicenseNotificationType for CORBA: write emits value() as an IDL long, read maps a
 * received long back through from_int, and insert/extract reuse them through an Any's streams.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class eLicenseNotificationTypeHelper
{
	private static TypeCode _type = null;
	
	public static TypeCode type()
	{
		// Created on the first call from the singleton ORB and cached; the eight labels keep the 0
		// to 7 order of the integer constants, since the enum TypeCode identifies members by
		// position.
		if (_type == null)
			_type = org.omg.CORBA.ORB.init().create_enum_tc(
				id(),
				"eLicenseNotificationType",
				new String[] {
					"kLNT_WillExpire",
					"kLNT_HasExpired",
					"kLNT_HasConflict",
					"kLNT_IsInvalid",
					"kLNT_Normal",
					"kLNT_KSExpired",
					"kLNT_KSKilled",
					"kLNT_KSUnknown"
				});
		return _type;
	}
	
	public static void insert( Any any, eLicenseNotificationType value )
	{
		any.type(type());
		write( any.create_output_stream(), value );
	}
	
	public static eLicenseNotificationType extract( Any any )
	{ return read( any.create_input_stream() ); }
	
	public static String id()
	{
		return "IDL:FMSTypes/eLicenseNotificationType:1.0";
	}
	
	public static eLicenseNotificationType read(InputStream in )
	{
		return eLicenseNotificationType.from_int( in.read_long() );
	}
	
	public static void write(OutputStream out, eLicenseNotificationType value )
	{
		out.write_long( value.value() );
	}
}
