/*
 * Marshals eFileStatus for CORBA: write sends value() as an IDL long, read decodes a long through
 * from_int, and insert/extract go through an Any's streams.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class eFileStatusHelper
{
	private static TypeCode _type = null;
	
	public static TypeCode type()
	{
		// Created once from the singleton ORB and cached; the eleven labels run in numeric order,
		// from kFS_Invalid at 0 to kFS_Total at 10, because the enum TypeCode identifies members
		// by position.
		if (_type == null)
			_type = org.omg.CORBA.ORB.init().create_enum_tc(
				id(),
				"eFileStatus",
				new String[] {
					"kFS_Invalid",
					"kFS_Opening",
					"kFS_Normal",
					"kFS_Pausing",
					"kFS_Paused",
					"kFS_Resuming",
					"kFS_Closing",
					"kFS_Closed",
					"kFS_Exclusive",
					"kFS_Verifying",
					"kFS_Total"
				});
		return _type;
	}
	
	public static void insert( Any any, eFileStatus value )
	{
		any.type(type());
		write( any.create_output_stream(), value );
	}
	
	public static eFileStatus extract( Any any )
	{ return read( any.create_input_stream() ); }
	
	public static String id()
	{
		return "IDL:FMSTypes/eFileStatus:1.0";
	}
	
	public static eFileStatus read(InputStream in )
	{
		return eFileStatus.from_int( in.read_long() );
	}
	
	public static void write(OutputStream out, eFileStatus value )
	{
		out.write_long( value.value() );
	}
}
