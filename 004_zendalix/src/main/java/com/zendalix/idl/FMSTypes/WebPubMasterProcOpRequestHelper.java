/*
 * Marshals WebPubMasterProcOpRequest as one CORBA long: write emits mWorkerIndex, and read creates
 * a new struct and assigns the value read. insert and extract route the same read and write
 * through an Any's streams, and type builds a one-member struct type code once and caches it.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterProcOpRequestHelper
{
	private static org.omg.CORBA.TypeCode _type = null;
	public static org.omg.CORBA.TypeCode type()
	{
		if (_type == null) {
			// The member's primitive kind here must agree with the read_long and write_long calls
			// below, or an Any's declared type would not match its encoded bytes.
			_type = org.omg.CORBA.ORB.init().create_struct_tc(id(),"WebPubMasterProcOpRequest",new org.omg.CORBA.StructMember[]{
			new org.omg.CORBA.StructMember("mWorkerIndex",org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(3)),null)
			});
		}
		return _type;
	}

	public static void insert(org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.WebPubMasterProcOpRequest s)
	{
		any.type(type());
		write(any.create_output_stream(), s);
	}

	public static com.zendalix.idl.FMSTypes.WebPubMasterProcOpRequest extract(org.omg.CORBA.Any any)
	{
		return read(any.create_input_stream());
	}

	public static String id()
	{
		return "IDL:FMSTypes/WebPubMasterProcOpRequest:1.0";
	}

	public static com.zendalix.idl.FMSTypes.WebPubMasterProcOpRequest read(org.omg.CORBA.portable.InputStream in)
	{
		com.zendalix.idl.FMSTypes.WebPubMasterProcOpRequest result = new com.zendalix.idl.FMSTypes.WebPubMasterProcOpRequest();
		result.mWorkerIndex = in.read_long();
		return result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, com.zendalix.idl.FMSTypes.WebPubMasterProcOpRequest s)
	{
		out.write_long(s.mWorkerIndex);
	}

}
