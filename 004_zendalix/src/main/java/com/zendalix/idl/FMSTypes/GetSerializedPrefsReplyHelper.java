/*
 * Converts GetSerializedPrefsReply values to and from CORBA streams and Any containers, and builds
 * their struct type code. CompressedStringHelper marshals each of the three short arrays in the
 * fixed order mXMLData, mUACXMLData, mKPSData. read consumes them in that same order. insert sets
 * the Any's type before writing, and extract reads back from the Any's stream.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;

/**
 *	Generated from IDL definition of struct "GetSerializedPrefsReply"
 */

public final class GetSerializedPrefsReplyHelper
{
	private static TypeCode _type = null;
	/**
	 * Built on the first call and cached, with every member described by the
	 * CompressedStringHelper type code.
	 */
	public static TypeCode type ()
	{
		if (_type == null)
		{
			_type = org.omg.CORBA.ORB.init().create_struct_tc (
				com.zendalix.idl.FMSTypes.GetSerializedPrefsReplyHelper.id (),
				"GetSerializedPrefsReply",
				new org.omg.CORBA.StructMember[]
				{
					new org.omg.CORBA.StructMember("mXMLData", com.zendalix.idl.FMS.CompressedStringHelper.type(), null)
					,
					new org.omg.CORBA.StructMember("mUACXMLData", com.zendalix.idl.FMS.CompressedStringHelper.type(), null)
					,
					new org.omg.CORBA.StructMember("mKPSData", com.zendalix.idl.FMS.CompressedStringHelper.type(), null)
					
				}
			);
		}
		return _type;
	}
	public static void insert (org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.GetSerializedPrefsReply s)
	{
		any.type (type ());
		write (any.create_output_stream (),s);
	}

	public static com.zendalix.idl.FMSTypes.GetSerializedPrefsReply extract (final org.omg.CORBA.Any any)
	{
		return read (any.create_input_stream ());
	}

	public static String id()
	{
		return "IDL:FMSTypes/GetSerializedPrefsReply:1.0";
	}

	public static com.zendalix.idl.FMSTypes.GetSerializedPrefsReply read (org.omg.CORBA.portable.InputStream _in)
	{
		// The read order mirrors write, so changing one without the other desynchronizes the
		// stream.
		com.zendalix.idl.FMSTypes.GetSerializedPrefsReply result = new com.zendalix.idl.FMSTypes.GetSerializedPrefsReply();
		result.mXMLData = com.zendalix.idl.FMS.CompressedStringHelper.read(_in);
		result.mUACXMLData = com.zendalix.idl.FMS.CompressedStringHelper.read(_in);
		result.mKPSData = com.zendalix.idl.FMS.CompressedStringHelper.read(_in);
		return result;
	}

	public static void write (org.omg.CORBA.portable.OutputStream _out, com.zendalix.idl.FMSTypes.GetSerializedPrefsReply s)
	{
		// This order must match both read and the member list in type.
		com.zendalix.idl.FMS.CompressedStringHelper.write(_out, s.mXMLData);
		com.zendalix.idl.FMS.CompressedStringHelper.write(_out, s.mUACXMLData);
		com.zendalix.idl.FMS.CompressedStringHelper.write(_out, s.mKPSData);
	}

}
