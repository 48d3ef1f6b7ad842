/*
 * Sends eScriptLauncherEventIDs through CORBA streams and Any values as a 32-bit integer code. It
 * supplies the matching enum TypeCode and repository id; read goes through from_int, so a code
 * other than 0 to 2 throws BAD_PARAM.
 */
package com.zendalix.idl.FMS;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public final class eScriptLauncherEventIDsHelper
{
	private static TypeCode _type = null;
	public static TypeCode type ()
	{
		if (_type == null) {
			// The three names must stay in code order 0 to 2, because the integer on the wire is
			// read as a member's position here.
			_type = ORB.init().create_enum_tc (id(), "eScriptLauncherEventIDs", new String[] { "kScriptLID_Invalid", "kScriptLID_PerformScript", "kScriptLID_AbortScript" });
		}
		return _type;
	}
	public static void insert (Any any, eScriptLauncherEventIDs value)
	{
		any.type (type());
		write (any.create_output_stream(), value);
	}
	public static eScriptLauncherEventIDs extract (Any any)
	{
		return read (any.create_input_stream());
	}
	public static String id ()
	{
		return "IDL:FMS/eScriptLauncherEventIDs:1.0";
	}
	public static eScriptLauncherEventIDs read (org.omg.CORBA.portable.InputStream in)
	{
		return eScriptLauncherEventIDs.from_int (in.read_long());
	}
	public static void write (org.omg.CORBA.portable.OutputStream out, eScriptLauncherEventIDs value)
	{
		out.write_long (value.value());
	}
}
