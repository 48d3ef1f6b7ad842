/*
 * Reads and writes eScheduleMgrIDs as a 32-bit integer code on CORBA streams and moves it in and
 * out of Any values. It also provides the enum TypeCode and repository id for the type.
 */
package com.zendalix.idl.FMS;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public final class eScheduleMgrIDsHelper
{
	private static TypeCode _type = null;
	public static TypeCode type ()
	{
		if (_type == null) {
			// The ten names must stay in code order 0 to 9, because an enum value on the wire is
			// its position in this list. The TypeCode is created on a call that finds the field
			// null.
			_type = ORB.init().create_enum_tc (id(), "eScheduleMgrIDs", new String[] { "kSMID_Invalid", "kSMID_List", "kSMID_Create", "kSMID_Dupe", "kSMID_Delete", "kSMID_Update", "kSMID_Enable", "kSMID_Disable", "kSMID_RunNow", "kSMID_Total" });
		}
		return _type;
	}
	public static void insert (Any any, eScheduleMgrIDs value)
	{
		// The Any's type is set first so that a receiver sees the enum TypeCode with the written
		// code.
		any.type (type());
		write (any.create_output_stream(), value);
	}
	public static eScheduleMgrIDs extract (Any any)
	{
		return read (any.create_input_stream());
	}
	public static String id ()
	{
		return "IDL:FMS/eScheduleMgrIDs:1.0";
	}
	public static eScheduleMgrIDs read (org.omg.CORBA.portable.InputStream in)
	{
		return eScheduleMgrIDs.from_int (in.read_long());
	}
	public static void write (org.omg.CORBA.portable.OutputStream out, eScheduleMgrIDs value)
	{
		out.write_long (value.value());
	}
}
