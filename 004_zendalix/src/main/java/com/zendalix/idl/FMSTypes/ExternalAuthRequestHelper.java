/*
 * Converts ExternalAuthRequest to and from CORBA streams and Any values, and describes its layout
 * as a struct TypeCode. read and write handle the seven fields in the same fixed order, which
 * matches the member order in type(). mOS uses signed-long calls, and every other field goes
 * through its own helper. insert and extract run write and read on streams created by the Any.
 */
package com.zendalix.idl.FMSTypes;

public final class ExternalAuthRequestHelper
{
	/**
	 * Built on the first call to type() and reused after that.
	 */
	private static org.omg.CORBA.TypeCode _type = null;

	public static org.omg.CORBA.TypeCode type()
	{
		if (_type == null)
		{

				// The kind given for mOS must agree with read_long and write_long, just as each
				// member helper's TypeCode must agree with the helper used in read and write.
				_type = 
					org.omg.CORBA.ORB.init().create_struct_tc(
						id(),
						"ExternalAuthRequest",
						new org.omg.CORBA.StructMember[]
						{			new org.omg.CORBA.StructMember("mOS",
																						org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(3)),
																						null),
							new org.omg.CORBA.StructMember("mIPAddress",
																						com.zendalix.idl.FMS.CompressedStringHelper.type(),
																						null),
							new org.omg.CORBA.StructMember("mUserName",
																						com.zendalix.idl.FMS.CompressedStringHelper.type(),
																						null),
							new org.omg.CORBA.StructMember("mPassword",
																						com.zendalix.idl.FMS.CompressedStringHelper.type(),
																						null),
							new org.omg.CORBA.StructMember("mNTAuthInfo",
																						com.zendalix.idl.FMSTypes.NTAuthInfoHelper.type(),
																						null),
							new org.omg.CORBA.StructMember("mRequestContext",
																						com.zendalix.idl.FMSTypes.NTAuthInfoHelper.type(),
																						null),
							new org.omg.CORBA.StructMember("mGroupNames",
																						com.zendalix.idl.FMS.CompressedStringSeqHelper.type(),
																						null)
						});
		}
		return _type;
	}

	public static void insert(org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.ExternalAuthRequest s)
	{
		// Setting the type first lets the Any's TypeCode describe the fields written next.
		any.type(type());
		write(any.create_output_stream(), s);
	}

	public static com.zendalix.idl.FMSTypes.ExternalAuthRequest extract(org.omg.CORBA.Any any)
	{
		// Reads from the Any's input stream in the same field order that write used.
		return read(any.create_input_stream());
	}

	public static String id()
	{
		return "IDL:FMSTypes/ExternalAuthRequest:1.0";
	}

	public static com.zendalix.idl.FMSTypes.ExternalAuthRequest read(org.omg.CORBA.portable.InputStream in)
	{
		com.zendalix.idl.FMSTypes.ExternalAuthRequest result = new com.zendalix.idl.FMSTypes.ExternalAuthRequest();
		// mOS comes first because write puts it first, and swapping any two reads would misalign
		// every field after them.
		result.mOS = in.read_long();
		result.mIPAddress = com.zendalix.idl.FMS.CompressedStringHelper.read(in);
		result.mUserName = com.zendalix.idl.FMS.CompressedStringHelper.read(in);
		result.mPassword = com.zendalix.idl.FMS.CompressedStringHelper.read(in);
		result.mNTAuthInfo = com.zendalix.idl.FMSTypes.NTAuthInfoHelper.read(in);
		result.mRequestContext = com.zendalix.idl.FMSTypes.NTAuthInfoHelper.read(in);
		result.mGroupNames = com.zendalix.idl.FMS.CompressedStringSeqHelper.read(in);
		return result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, com.zendalix.idl.FMSTypes.ExternalAuthRequest s)
	{
		out.write_long(s.mOS);
		com.zendalix.idl.FMS.CompressedStringHelper.write(out, s.mIPAddress);
		com.zendalix.idl.FMS.CompressedStringHelper.write(out, s.mUserName);
		com.zendalix.idl.FMS.CompressedStringHelper.write(out, s.mPassword);
		com.zendalix.idl.FMSTypes.NTAuthInfoHelper.write(out, s.mNTAuthInfo);
		com.zendalix.idl.FMSTypes.NTAuthInfoHelper.write(out, s.mRequestContext);
		com.zendalix.idl.FMS.CompressedStringSeqHelper.write(out, s.mGroupNames);
	}

}
