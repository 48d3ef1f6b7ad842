/*
 * Supplies the CORBA type code for eFMScriptIDs and moves its values through CORBA streams and Any
 * containers as 32-bit integer codes.
 */
package com.zendalix.idl.FMS;

public final class eFMScriptIDsHelper
{
	private static org.omg.CORBA.TypeCode _type = null;
	public static org.omg.CORBA.TypeCode type()
	{
		// The type code is created once, on the first call, and reused after that.
		if (_type == null)
		{
			// The names are listed in code order, 0 to 8. Reordering them would break the match
			// between each name and the code encoded on the stream.
			_type = org.omg.CORBA.ORB.init().create_enum_tc
			(
				com.zendalix.idl.FMS.eFMScriptIDsHelper.id(), "eFMScriptIDs", new java.lang.String[] {
"kFSID_Invalid",
"kFSID_GetFMScriptNames",
"kFSID_RunFMScript",
"kFSID_StopFMScript",
"kFSID_GetPluginList",
"kFSID_EnablePlugin",
"kFSID_DisablePlugin",
"kFSID_Stop",
"kFSID_Total"
					}
			);
		}
		return _type;
	}
	public static void insert (org.omg.CORBA.Any any, com.zendalix.idl.FMS.eFMScriptIDs s)
	{
		any.type(type());
		write(any.create_output_stream(), s);
	}
	public static com.zendalix.idl.FMS.eFMScriptIDs extract(org.omg.CORBA.Any any)
	{
		return read(any.create_input_stream());
	}
	public static java.lang.String id()
	{
		return "IDL:FMS/eFMScriptIDs:1.0";
	}
	public static com.zendalix.idl.FMS.eFMScriptIDs read(org.omg.CORBA.portable.InputStream istream)
	{
		// A code read from the stream outside 0 to 8 makes from_int throw BAD_PARAM.
		return com.zendalix.idl.FMS.eFMScriptIDs.from_int(istream.read_long());
	}
	public static void write(org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMS.eFMScriptIDs s)
	{
		ostream.write_long(s.value());
	}
}
