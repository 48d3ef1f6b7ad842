/*
 * Converts ExternalAuthReply to and from CORBA streams and Any values, and describes its layout as
 * a struct TypeCode. read and write handle the six fields in one fixed order, which must match the
 * member order declared in type(). Arrays and the result field go to their own helpers, and
 * mAdminID uses unsigned-long calls. insert and extract run write and read on streams created by
 * the Any.
 */
package com.zendalix.idl.FMSTypes;

public final class ExternalAuthReplyHelper
{
	/**
	 * Built on the first call to type() and returned unchanged after that.
	 */
	private static org.omg.CORBA.TypeCode _type = null;

	public static org.omg.CORBA.TypeCode type()
	{
		if (_type == null)
		{

				// The primitive kind given for mAdminID must stay in step with the read_ulong and
				// write_ulong calls below. Otherwise the TypeCode describes a different wire
				// layout from the one actually marshalled.
				_type = 
					org.omg.CORBA.ORB.init().create_struct_tc(
						id(),
						"ExternalAuthReply",
						new org.omg.CORBA.StructMember[]
						{			new org.omg.CORBA.StructMember("mUserName",
																						com.zendalix.idl.FMS.CompressedStringHelper.type(),
																						null),
							new org.omg.CORBA.StructMember("mIPAddress",
																						com.zendalix.idl.FMS.CompressedStringHelper.type(),
																						null),
							new org.omg.CORBA.StructMember("mNTAuthInfo",
																						com.zendalix.idl.FMSTypes.NTAuthInfoHelper.type(),
																						null),
							new org.omg.CORBA.StructMember("mAuthResult",
																						com.zendalix.idl.FMSTypes.eAuthResultsHelper.type(),
																						null),
							new org.omg.CORBA.StructMember("mAdminID",
																						org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),
																						null),
							new org.omg.CORBA.StructMember("mGroupNames",
																						com.zendalix.idl.FMS.CompressedStringSeqHelper.type(),
																						null)
						});
		}
		return _type;
	}

	public static void insert(org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.ExternalAuthReply s)
	{
		// The type is set before writing so that the Any's TypeCode describes the encoded struct.
		any.type(type());
		write(any.create_output_stream(), s);
	}

	public static com.zendalix.idl.FMSTypes.ExternalAuthReply extract(org.omg.CORBA.Any any)
	{
		return read(any.create_input_stream());
	}

	public static String id()
	{
		return "IDL:FMSTypes/ExternalAuthReply:1.0";
	}

	public static com.zendalix.idl.FMSTypes.ExternalAuthReply read(org.omg.CORBA.portable.InputStream in)
	{
		com.zendalix.idl.FMSTypes.ExternalAuthReply result = new com.zendalix.idl.FMSTypes.ExternalAuthReply();
		result.mUserName = com.zendalix.idl.FMS.CompressedStringHelper.read(in);
		result.mIPAddress = com.zendalix.idl.FMS.CompressedStringHelper.read(in);
		result.mNTAuthInfo = com.zendalix.idl.FMSTypes.NTAuthInfoHelper.read(in);
		result.mAuthResult = com.zendalix.idl.FMSTypes.eAuthResultsHelper.read(in);
		// An unsigned long lands in a Java int, so values above 2147483647 come back negative; for
		// example, 4294967295 becomes -1.
		result.mAdminID = in.read_ulong();
		result.mGroupNames = com.zendalix.idl.FMS.CompressedStringSeqHelper.read(in);
		return result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, com.zendalix.idl.FMSTypes.ExternalAuthReply s)
	{
		com.zendalix.idl.FMS.CompressedStringHelper.write(out, s.mUserName);
		com.zendalix.idl.FMS.CompressedStringHelper.write(out, s.mIPAddress);
		com.zendalix.idl.FMSTypes.NTAuthInfoHelper.write(out, s.mNTAuthInfo);
		com.zendalix.idl.FMSTypes.eAuthResultsHelper.write(out, s.mAuthResult);
		out.write_ulong(s.mAdminID);
		com.zendalix.idl.FMS.CompressedStringSeqHelper.write(out, s.mGroupNames);
	}

}
