/*
 * Sends ePrefsMgrEventIDs through CORBA streams and Any values as a 32-bit integer code. It also
 * provides the enum TypeCode and repository id; read decodes through from_int.
 */
package com.zendalix.idl.FMS;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public final class ePrefsMgrEventIDsHelper
{
	private static TypeCode _type = null;
	public static TypeCode type ()
	{
		if (_type == null) {
			// The eight names must follow code order 0 to 7, since a member's position here is the
			// integer carried on the wire.
			_type = ORB.init().create_enum_tc (id(), "ePrefsMgrEventIDs", new String[] { "kPID_Invalid", "kPID_Get", "kPID_Set", "kPID_Delete", "kPID_Reload", "kPID_Update", "kPID_GetSerializedPrefs", "kPID_Total" });
		}
		return _type;
	}
	public static void insert (Any any, ePrefsMgrEventIDs value)
	{
		// The Any gets its TypeCode before the code is written into its output stream.
		any.type (type());
		write (any.create_output_stream(), value);
	}
	public static ePrefsMgrEventIDs extract (Any any)
	{
		return read (any.create_input_stream());
	}
	public static String id ()
	{
		return "IDL:FMS/ePrefsMgrEventIDs:1.0";
	}
	public static ePrefsMgrEventIDs read (org.omg.CORBA.portable.InputStream in)
	{
		return ePrefsMgrEventIDs.from_int (in.read_long());
	}
	public static void write (org.omg.CORBA.portable.OutputStream out, ePrefsMgrEventIDs value)
	{
		out.write_long (value.value());
	}
}
