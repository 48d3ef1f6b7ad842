/*
 * Provides the CORBA type code for eHelperOpCode and converts its values to and from CORBA streams
 * and Any containers, each as a 32-bit integer code.
 */
package com.zendalix.idl.FMS;

public final class eHelperOpCodeHelper
{
	private static org.omg.CORBA.TypeCode _type = null;
	public static org.omg.CORBA.TypeCode type()
	{
		// Built lazily on the first call and kept in _type after that.
		if (_type == null)
		{
			// The name order must follow the codes 0 to 8, because the enum is encoded by
			// position.
			_type = org.omg.CORBA.ORB.init().create_enum_tc
			(
				com.zendalix.idl.FMS.eHelperOpCodeHelper.id(), "eHelperOpCode", new java.lang.String[] {
"kHOP_GetPasskey",
"kHOP_CreateFolder",
"kHOP_AuthenticateUser",
"kHOP_ValidateGroup",
"kHOP_SendMail",
"kHOP_GetHelperWebservicePort",
"kHOP_GetComponentProcessData",
"kHOP_AuthInternalUser",
"kHOP_WPECommand"
					}
			);
		}
		return _type;
	}
	public static void insert (org.omg.CORBA.Any any, com.zendalix.idl.FMS.eHelperOpCode s)
	{
		// The type is set before the value is written, so the Any is tagged with this enum.
		any.type(type());
		write(any.create_output_stream(), s);
	}
	public static com.zendalix.idl.FMS.eHelperOpCode extract(org.omg.CORBA.Any any)
	{
		return read(any.create_input_stream());
	}
	public static java.lang.String id()
	{
		return "IDL:FMS/eHelperOpCode:1.0";
	}
	public static com.zendalix.idl.FMS.eHelperOpCode read(org.omg.CORBA.portable.InputStream istream)
	{
		return com.zendalix.idl.FMS.eHelperOpCode.from_int(istream.read_long());
	}
	public static void write(org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMS.eHelperOpCode s)
	{
		ostream.write_long(s.value());
	}
}
