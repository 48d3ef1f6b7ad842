/*
 * Marshals eEventNoteLevel for CORBA: write emits value() as an IDL long and read decodes it
 * through from_int, so an out-of-range long from a peer surfaces as BAD_PARAM.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class eEventNoteLevelHelper
{
	private static TypeCode _type = null;
	
	public static TypeCode type()
	{
		// Cached after the first call; the labels sit at indexes 0 to 2 to match the integer
		// constants.
		if (_type == null)
			_type = org.omg.CORBA.ORB.init().create_enum_tc(
				id(),
				"eEventNoteLevel",
				new String[] {
					"kENL_None",
					"kENL_ErrorOnly",
					"kENL_ErrorAndWarning"
				});
		return _type;
	}
	
	public static void insert( Any any, eEventNoteLevel value )
	{
		any.type(type());
		write( any.create_output_stream(), value );
	}
	
	public static eEventNoteLevel extract( Any any )
	{ return read( any.create_input_stream() ); }
	
	public static String id()
	{
		return "IDL:FMSTypes/eEventNoteLevel:1.0";
	}
	
	public static eEventNoteLevel read(InputStream in )
	{
		return eEventNoteLevel.from_int( in.read_long() );
	}
	
	public static void write(OutputStream out, eEventNoteLevel value )
	{
		out.write_long( value.value() );
	}
}
