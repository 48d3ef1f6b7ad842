/*
 * Marshals WebPubMasterProcStartReply by handing its single member to eStartServerResultsHelper
 * for reading and writing, so the struct's wire layout is exactly that member's. insert and
 * extract run the same read and write over an Any, and type caches a one-member struct type code
 * built from the member's own type code on the first call.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterProcStartReplyHelper
{
	private static org.omg.CORBA.TypeCode _type = null;
	public static org.omg.CORBA.TypeCode type()
	{
		if (_type == null) {
			_type = org.omg.CORBA.ORB.init().create_struct_tc(id(),"WebPubMasterProcStartReply",new org.omg.CORBA.StructMember[]{
			new org.omg.CORBA.StructMember("mStartServerResults",com.zendalix.idl.FMS.eStartServerResultsHelper.type(),null)
			});
		}
		return _type;
	}

	public static void insert(org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.WebPubMasterProcStartReply s)
	{
		any.type(type());
		write(any.create_output_stream(), s);
	}

	public static com.zendalix.idl.FMSTypes.WebPubMasterProcStartReply extract(org.omg.CORBA.Any any)
	{
		return read(any.create_input_stream());
	}

	public static String id()
	{
		return "IDL:FMSTypes/WebPubMasterProcStartReply:1.0";
	}

	public static com.zendalix.idl.FMSTypes.WebPubMasterProcStartReply read(org.omg.CORBA.portable.InputStream in)
	{
		com.zendalix.idl.FMSTypes.WebPubMasterProcStartReply result = new com.zendalix.idl.FMSTypes.WebPubMasterProcStartReply();
		result.mStartServerResults = com.zendalix.idl.FMS.eStartServerResultsHelper.read(in);
		return result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, com.zendalix.idl.FMSTypes.WebPubMasterProcStartReply s)
	{
		// s must not be null, since its field is read directly; a null field is passed on to
		// eStartServerResultsHelper unchanged.
		com.zendalix.idl.FMS.eStartServerResultsHelper.write(out,s.mStartServerResults);
	}

}
