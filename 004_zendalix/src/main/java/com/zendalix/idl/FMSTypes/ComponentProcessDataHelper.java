/*
 * Converts ComponentProcessData structs to and from the CORBA wire format and describes their
 * layout with a TypeCode. read and write handle the six fields in one fixed order: key, running
 * flag, process id, compressed process name, enabled flag, then auto-startup flag. insert and
 * extract wrap those same two methods around an Any. The TypeCode built by type lists the members
 * in that order too, so a change to one of the three must be made to all of them.
 */
package com.zendalix.idl.FMSTypes;

// OMG IDL mapping for struct ComponentProcessData


public final class ComponentProcessDataHelper {
	/**
	 * Cached TypeCode, which stays null until the first call to type builds it.
	 */
	private static org.omg.CORBA.TypeCode _type = null;
	public static org.omg.CORBA.TypeCode type () {
		if (_type == null) {
			// The process name member uses the CompressedString helper's TypeCode, which matches
			// the helper that read and write use for that field.
			_type = org.omg.CORBA.ORB.init().create_struct_tc(ComponentProcessDataHelper.id(),"ComponentProcessData",new org.omg.CORBA.StructMember[]{
			new org.omg.CORBA.StructMember(
				"mComponentKey",
				org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),
				null
			)				,
			new org.omg.CORBA.StructMember(
				"mRunning",
				org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(8)),
				null
			)				,
			new org.omg.CORBA.StructMember(
				"mProcessId",
				org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),
				null
			)				,
			new org.omg.CORBA.StructMember(
				"mProcessName",
				com.zendalix.idl.FMS.CompressedStringHelper.type(),
				null
			)				,
			new org.omg.CORBA.StructMember(
				"mEnabled",
				org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(8)),
				null
			)				,
			new org.omg.CORBA.StructMember(
				"mAutoStartup",
				org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(8)),
				null
			)				});
		} // if
		return _type;
	} // type

	public static void insert (org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.ComponentProcessData s) {
		any.type(type());
		write(any.create_output_stream(),s);
	} // insert

	public static com.zendalix.idl.FMSTypes.ComponentProcessData extract (org.omg.CORBA.Any any) {
		return read(any.create_input_stream());
	} // extract

	public static String id(){
		return "IDL:FMSTypes/ComponentProcessData:1.0";
	} // id

	/**
	 * Fields are read in exactly the order write emits them, and each ulong lands in a Java int,
	 * so values above the signed range appear negative.
	 */
	public static com.zendalix.idl.FMSTypes.ComponentProcessData read (org.omg.CORBA.portable.InputStream in) {
		com.zendalix.idl.FMSTypes.ComponentProcessData result = new com.zendalix.idl.FMSTypes.ComponentProcessData ();
		result.mComponentKey=in.read_ulong();
		result.mRunning=in.read_boolean();
		result.mProcessId=in.read_ulong();
		result.mProcessName=com.zendalix.idl.FMS.CompressedStringHelper.read(in);
		result.mEnabled=in.read_boolean();
		result.mAutoStartup=in.read_boolean();
		return result;
	} // read

	public static void write (org.omg.CORBA.portable.OutputStream out,  com.zendalix.idl.FMSTypes.ComponentProcessData s) {
		out.write_ulong(s.mComponentKey);
		out.write_boolean(s.mRunning);
		out.write_ulong(s.mProcessId);
		com.zendalix.idl.FMS.CompressedStringHelper.write(out,s.mProcessName);
		out.write_boolean(s.mEnabled);
		out.write_boolean(s.mAutoStartup);
	} // write

} // class ComponentProcessDataHelper
