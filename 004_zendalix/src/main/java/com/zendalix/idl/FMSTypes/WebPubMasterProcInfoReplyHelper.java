/*
 * Marshals WebPubMasterProcInfoReply: read builds a new struct and fills its one member from the
 * stream, write emits that member, and insert and extract wrap the same calls around an Any's
 * streams. The struct type code is built on first use and kept in a static field, and its member
 * list must keep the same order as read and write.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterProcInfoReplyHelper
{
	private static org.omg.CORBA.TypeCode _type = null;
	public static org.omg.CORBA.TypeCode type()
	{
		if (_type == null) {
			_type = org.omg.CORBA.ORB.init().create_struct_tc(id(),"WebPubMasterProcInfoReply",new org.omg.CORBA.StructMember[]{
			new org.omg.CORBA.StructMember("mComponentProcessDataList",com.zendalix.idl.FMSTypes.ComponentProcessDataListHelper.type(),null)
			});
		}
		return _type;
	}

	public static void insert(org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.WebPubMasterProcInfoReply s)
	{
		// Sets the Any's type code before writing, so the Any carries this struct's id together
		// with the encoded contents.
		any.type(type());
		write(any.create_output_stream(), s);
	}

	public static com.zendalix.idl.FMSTypes.WebPubMasterProcInfoReply extract(org.omg.CORBA.Any any)
	{
		return read(any.create_input_stream());
	}

	public static String id()
	{
		return "IDL:FMSTypes/WebPubMasterProcInfoReply:1.0";
	}

	public static com.zendalix.idl.FMSTypes.WebPubMasterProcInfoReply read(org.omg.CORBA.portable.InputStream in)
	{
		com.zendalix.idl.FMSTypes.WebPubMasterProcInfoReply result = new com.zendalix.idl.FMSTypes.WebPubMasterProcInfoReply();
		result.mComponentProcessDataList = com.zendalix.idl.FMSTypes.ComponentProcessDataListHelper.read(in);
		return result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, com.zendalix.idl.FMSTypes.WebPubMasterProcInfoReply s)
	{
		// s is dereferenced directly, so it must not be null; the array itself goes to
		// ComponentProcessDataListHelper as given.
		com.zendalix.idl.FMSTypes.ComponentProcessDataListHelper.write(out,s.mComponentProcessDataList);
	}

}
