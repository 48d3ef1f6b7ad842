/*
 * Marshals DataAPICalls, a pair of DataAPIElement values for the previous and current month, by
 * handing each to DataAPIElementHelper in turn, previous first and then current. type caches a
 * struct TypeCode whose two members both use the element TypeCode, and insert and extract run
 * write and read against an Any.
 */
package com.zendalix.idl.FMSTypes;

// OMG IDL mapping for struct DataAPICalls


public final class DataAPICallsHelper {
	private static org.omg.CORBA.TypeCode _type = null;
	public static org.omg.CORBA.TypeCode type () {
		if (_type == null) {
			_type = org.omg.CORBA.ORB.init().create_struct_tc(DataAPICallsHelper.id(),"DataAPICalls",new org.omg.CORBA.StructMember[]{
			new org.omg.CORBA.StructMember(
				"mPrevious",
				com.zendalix.idl.FMSTypes.DataAPIElementHelper.type(),
				null
			)				,
			new org.omg.CORBA.StructMember(
				"mCurrent",
				com.zendalix.idl.FMSTypes.DataAPIElementHelper.type(),
				null
			)				});
		} // if
		return _type;
	} // type

	public static void insert (org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.DataAPICalls s) {
		any.type(type());
		write(any.create_output_stream(),s);
	} // insert

	public static com.zendalix.idl.FMSTypes.DataAPICalls extract (org.omg.CORBA.Any any) {
		return read(any.create_input_stream());
	} // extract

	public static String id(){
		return "IDL:FMSTypes/DataAPICalls:1.0";
	} // id

	/**
	 * Each nested element is decoded into a new object, and the order here must mirror write, or
	 * the previous and current months would be swapped.
	 */
	public static com.zendalix.idl.FMSTypes.DataAPICalls read (org.omg.CORBA.portable.InputStream in) {
		com.zendalix.idl.FMSTypes.DataAPICalls result = new com.zendalix.idl.FMSTypes.DataAPICalls ();
		result.mPrevious=com.zendalix.idl.FMSTypes.DataAPIElementHelper.read(in);
		result.mCurrent=com.zendalix.idl.FMSTypes.DataAPIElementHelper.read(in);
		return result;
	} // read

	public static void write (org.omg.CORBA.portable.OutputStream out,  com.zendalix.idl.FMSTypes.DataAPICalls s) {
		com.zendalix.idl.FMSTypes.DataAPIElementHelper.write(out,s.mPrevious);
		com.zendalix.idl.FMSTypes.DataAPIElementHelper.write(out,s.mCurrent);
	} // write

} // class DataAPICallsHelper
