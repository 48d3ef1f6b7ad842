/*
 * Marshals a DataAPIElement as a short month followed by a 32-bit call count, and describes that
 * layout with a cached struct TypeCode whose two members appear in the same order. insert and
 * extract wrap write and read around an Any.
 */
package com.zendalix.idl.FMSTypes;

// OMG IDL mapping for struct DataAPIElement


public final class DataAPIElementHelper {
	private static org.omg.CORBA.TypeCode _type = null;
	public static org.omg.CORBA.TypeCode type () {
		if (_type == null) {
			_type = org.omg.CORBA.ORB.init().create_struct_tc(DataAPIElementHelper.id(),"DataAPIElement",new org.omg.CORBA.StructMember[]{
			new org.omg.CORBA.StructMember(
				"mMonth",
				org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(2)),
				null
			)				,
			new org.omg.CORBA.StructMember(
				"mCallCount",
				org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(3)),
				null
			)				});
		} // if
		return _type;
	} // type

	public static void insert (org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.DataAPIElement s) {
		any.type(type());
		write(any.create_output_stream(),s);
	} // insert

	public static com.zendalix.idl.FMSTypes.DataAPIElement extract (org.omg.CORBA.Any any) {
		return read(any.create_input_stream());
	} // extract

	public static String id(){
		return "IDL:FMSTypes/DataAPIElement:1.0";
	} // id

	/**
	 * The month and count are read as they arrive, with no range check, so a month outside 1 to 12
	 * passes through unchanged.
	 */
	public static com.zendalix.idl.FMSTypes.DataAPIElement read (org.omg.CORBA.portable.InputStream in) {
		com.zendalix.idl.FMSTypes.DataAPIElement result = new com.zendalix.idl.FMSTypes.DataAPIElement ();
		result.mMonth=in.read_short();
		result.mCallCount=in.read_long();
		return result;
	} // read

	/**
	 * write_long emits the int count as a signed 32-bit value, which matches read_long in read.
	 */
	public static void write (org.omg.CORBA.portable.OutputStream out,  com.zendalix.idl.FMSTypes.DataAPIElement s) {
		out.write_short(s.mMonth);
		out.write_long(s.mCallCount);
	} // write

} // class DataAPIElementHelper
