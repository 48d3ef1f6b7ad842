/*
 * Marshals eDirectoryType for CORBA: write sends value() as an IDL long, read turns a received
 * long back into a shared constant through from_int, and insert/extract route the same calls
 * through an Any.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class eDirectoryTypeHelper
{
	private static TypeCode _type = null;
	
	public static TypeCode type()
	{
		// Built on the first call from the singleton ORB and cached; the labels are listed in the
		// 0, 1 order of the integer constants.
		if (_type == null)
			_type = org.omg.CORBA.ORB.init().create_enum_tc(
				id(),
				"eDirectoryType",
				new String[] {
					"k_Normal",
					"k_NoHardLinkSupport"
				});
		return _type;
	}
	
	public static void insert( Any any, eDirectoryType value )
	{
		any.type(type());
		write( any.create_output_stream(), value );
	}
	
	public static eDirectoryType extract( Any any )
	{ return read( any.create_input_stream() ); }
	
	public static String id()
	{
		return "IDL:FMSTypes/eDirectoryType:1.0";
	}
	
	public static eDirectoryType read(InputStream in )
	{
		return eDirectoryType.from_int( in.read_long() );
	}
	
	public static void write(OutputStream out, eDirectoryType value )
	{
		out.write_long( value.value() );
	}
}
