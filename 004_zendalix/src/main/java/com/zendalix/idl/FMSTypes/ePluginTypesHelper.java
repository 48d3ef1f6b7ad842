/*
 * Marshals ePluginTypes for CORBA as an IDL long: write sends value(), read decodes through
 * from_int, and insert/extract go through an Any's streams.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class ePluginTypesHelper
{
	private static TypeCode _type = null;
	
	public static TypeCode type()
	{
		// Cached after the first call; the labels follow the 0, 1, 2 numbering of the constants.
		if (_type == null)
			_type = org.omg.CORBA.ORB.init().create_enum_tc(
				id(),
				"ePluginTypes",
				new String[] {
					"kPT_Invalid",
					"kPT_User",
					"kPT_FMCompxDBC"
				});
		return _type;
	}
	
	public static void insert( Any any, ePluginTypes value )
	{
		any.type(type());
		write( any.create_output_stream(), value );
	}
	
	public static ePluginTypes extract( Any any )
	{ return read( any.create_input_stream() ); }
	
	public static String id()
	{
		return "IDL:FMSTypes/ePluginTypes:1.0";
	}
	
	public static ePluginTypes read(InputStream in )
	{
		// A long outside 0 to 2 read from the stream throws BAD_PARAM.
		return ePluginTypes.from_int( in.read_long() );
	}
	
	public static void write(OutputStream out, ePluginTypes value )
	{
		out.write_long( value.value() );
	}
}
