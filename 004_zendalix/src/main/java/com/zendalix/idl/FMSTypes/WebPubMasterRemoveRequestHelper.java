/*
 * Marshals WebPubMasterRemoveRequest field by field: write emits the index as a long, the host
 * through CompressedStringHelper and the flag as a boolean, and read consumes them in that same
 * order into a new struct. insert and extract run these over an Any's streams, and type caches a
 * three-member struct type code built on first use.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterRemoveRequestHelper
{
	private static org.omg.CORBA.TypeCode _type = null;
	public static org.omg.CORBA.TypeCode type()
	{
		if (_type == null) {
			// The member order here, index then host then flag, must match the read and write
			// sequence below; changing one without the others makes an Any's type code disagree
			// with its contents.
			_type = org.omg.CORBA.ORB.init().create_struct_tc(id(),"WebPubMasterRemoveRequest",new org.omg.CORBA.StructMember[]{
			new org.omg.CORBA.StructMember("mWorkerIndex",org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(3)),null),
			new org.omg.CORBA.StructMember("mWorkerHost",com.zendalix.idl.FMS.CompressedStringHelper.type(),null),
			new org.omg.CORBA.StructMember("mForce",org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(8)),null)
			});
		}
		return _type;
	}

	public static void insert(org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.WebPubMasterRemoveRequest s)
	{
		any.type(type());
		write(any.create_output_stream(), s);
	}

	public static com.zendalix.idl.FMSTypes.WebPubMasterRemoveRequest extract(org.omg.CORBA.Any any)
	{
		return read(any.create_input_stream());
	}

	public static String id()
	{
		return "IDL:FMSTypes/WebPubMasterRemoveRequest:1.0";
	}

	public static com.zendalix.idl.FMSTypes.WebPubMasterRemoveRequest read(org.omg.CORBA.portable.InputStream in)
	{
		com.zendalix.idl.FMSTypes.WebPubMasterRemoveRequest result = new com.zendalix.idl.FMSTypes.WebPubMasterRemoveRequest();
		result.mWorkerIndex = in.read_long();
		// Fields are consumed strictly in sequence, so the host is decoded only after the index,
		// and the flag only after the host.
		result.mWorkerHost = com.zendalix.idl.FMS.CompressedStringHelper.read(in);
		result.mForce = in.read_boolean();
		return result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, com.zendalix.idl.FMSTypes.WebPubMasterRemoveRequest s)
	{
		out.write_long(s.mWorkerIndex);
		com.zendalix.idl.FMS.CompressedStringHelper.write(out,s.mWorkerHost);
		out.write_boolean(s.mForce);
	}

}
