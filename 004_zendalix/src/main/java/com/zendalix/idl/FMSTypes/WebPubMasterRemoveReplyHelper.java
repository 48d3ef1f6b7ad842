/*
 * Marshals WebPubMasterRemoveReply by delegating its one member, mWC, to WebPubCompanionDataHelper
 * on both read and write. insert and extract wrap the same calls around an Any's streams, and type
 * builds the one-member struct type code on the first call and reuses the cached copy afterwards.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterRemoveReplyHelper
{
	private static org.omg.CORBA.TypeCode _type = null;
	public static org.omg.CORBA.TypeCode type()
	{
		if (_type == null) {
			_type = org.omg.CORBA.ORB.init().create_struct_tc(id(),"WebPubMasterRemoveReply",new org.omg.CORBA.StructMember[]{
			new org.omg.CORBA.StructMember("mWC",com.zendalix.idl.FMSTypes.WebPubCompanionDataHelper.type(),null)
			});
		}
		return _type;
	}

	public static void insert(org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.WebPubMasterRemoveReply s)
	{
		any.type(type());
		write(any.create_output_stream(), s);
	}

	public static com.zendalix.idl.FMSTypes.WebPubMasterRemoveReply extract(org.omg.CORBA.Any any)
	{
		return read(any.create_input_stream());
	}

	public static String id()
	{
		return "IDL:FMSTypes/WebPubMasterRemoveReply:1.0";
	}

	public static com.zendalix.idl.FMSTypes.WebPubMasterRemoveReply read(org.omg.CORBA.portable.InputStream in)
	{
		com.zendalix.idl.FMSTypes.WebPubMasterRemoveReply result = new com.zendalix.idl.FMSTypes.WebPubMasterRemoveReply();
		result.mWC = com.zendalix.idl.FMSTypes.WebPubCompanionDataHelper.read(in);
		return result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, com.zendalix.idl.FMSTypes.WebPubMasterRemoveReply s)
	{
		// s is dereferenced directly and must not be null; mWC itself is passed to
		// WebPubCompanionDataHelper as it stands.
		com.zendalix.idl.FMSTypes.WebPubCompanionDataHelper.write(out,s.mWC);
	}

}
