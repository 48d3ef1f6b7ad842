/*
 * Writes eLifeLineIDs to CORBA streams and reads it back as a 32-bit integer code, and wraps it in
 * Any values. It also supplies the enum TypeCode and repository id that describe the type.
 */
package com.zendalix.idl.FMS;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public final class eLifeLineIDsHelper
{
	private static TypeCode _type = null;
	public static TypeCode type ()
	{
		if (_type == null) {
			// The names must stay in the order of codes 0 to 2, because the integer written on the
			// wire is read as the member's position in this list. The TypeCode is built on a call
			// that finds the field null, then reused.
			_type = ORB.init().create_enum_tc (id(), "eLifeLineIDs", new String[] { "kLLID_Invalid", "kLLID_GetReport", "kLLID_Total" });
		}
		return _type;
	}
	public static void insert (Any any, eLifeLineIDs value)
	{
		any.type (type());
		write (any.create_output_stream(), value);
	}
	public static eLifeLineIDs extract (Any any)
	{
		return read (any.create_input_stream());
	}
	public static String id ()
	{
		return "IDL:FMS/eLifeLineIDs:1.0";
	}
	public static eLifeLineIDs read (org.omg.CORBA.portable.InputStream in)
	{
		return eLifeLineIDs.from_int (in.read_long());
	}
	public static void write (org.omg.CORBA.portable.OutputStream out, eLifeLineIDs value)
	{
		out.write_long (value.value());
	}
}
