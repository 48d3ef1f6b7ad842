/*
 * Marshals eGuestStatus for CORBA as an IDL long: write sends value(), and read maps the long back
 * through from_int, throwing BAD_PARAM on an unknown number.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class eGuestStatusHelper
{
	private static TypeCode _type = null;
	
	public static TypeCode type()
	{
		// Built on first use and cached; the labels are listed in the 0, 1, 2 order of the
		// constants.
		if (_type == null)
			_type = org.omg.CORBA.ORB.init().create_enum_tc(
				id(),
				"eGuestStatus",
				new String[] {
					"kGS_Invalid",
					"kGS_Normal",
					"kGS_Idle"
				});
		return _type;
	}
	
	public static void insert( Any any, eGuestStatus value )
	{
		any.type(type());
		write( any.create_output_stream(), value );
	}
	
	public static eGuestStatus extract( Any any )
	{ return read( any.create_input_stream() ); }
	
	public static String id()
	{
		return "IDL:FMSTypes/eGuestStatus:1.0";
	}
	
	public static eGuestStatus read(InputStream in )
	{
		return eGuestStatus.from_int( in.read_long() );
	}
	
	public static void write(OutputStream out, eGuestStatus value )
	{
		out.write_long( value.value() );
	}
}
