/*
 * Marshals the ConnectRequirements sequence as a StandbyConnectRequirement array, written as a
 * count followed by each element through StandbyConnectRequirementHelper. type builds and caches
 * an alias named ConnectRequirements over a sequence TypeCode, and insert and extract run write
 * and read through an Any.
 */
package com.zendalix.idl.FMSTypes;

// OMG IDL mapping for sequence ConnectRequirements


public final class ConnectRequirementsHelper {

	public static void insert(org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.StandbyConnectRequirement[] s){
		any.type(type());
		write(any.create_output_stream(),s);
	} // insert


	public static com.zendalix.idl.FMSTypes.StandbyConnectRequirement[] extract (org.omg.CORBA.Any any) {
		return read(any.create_input_stream());
	} // extract


	private static org.omg.CORBA.TypeCode _type = null;
	public static org.omg.CORBA.TypeCode type () {
		if (_type == null) {
			// The bound of 0 makes the aliased sequence unbounded, so the TypeCode places no limit
			// on how many requirements a value may hold.
			_type = org.omg.CORBA.ORB.init().create_alias_tc(
				id(),
				"ConnectRequirements",
				org.omg.CORBA.ORB.init().create_sequence_tc(0,com.zendalix.idl.FMSTypes.StandbyConnectRequirementHelper.type())
			);
		} // if
		return _type;
	} // type


	public static String id(){
		return "IDL:FMSTypes/ConnectRequirements:1.0";
	} // id


	public static com.zendalix.idl.FMSTypes.StandbyConnectRequirement[] read (org.omg.CORBA.portable.InputStream in) {
		com.zendalix.idl.FMSTypes.StandbyConnectRequirement result[];
		int _len0 = in.read_long();
        // The count must not exceed the bytes left in the stream; for example, 50 requirements
        // claimed with 12 bytes available raises MARSHAL. If available returns 0 or throws
        // IOException, the check is skipped.
        try {
            int x= in.available();
            if (x>0 && _len0>x ) {
                throw new org.omg.CORBA.MARSHAL( "Sequence length too large. Only " +  x + " available and trying to assign " + _len0);
            }
        } catch (java.io.IOException e) {
             // length check is skipped when availability cannot be determined
        }
		result = new com.zendalix.idl.FMSTypes.StandbyConnectRequirement[_len0];
		for (int _o0 = 0;_o0 < result.length; ++_o0)
			result[_o0] = com.zendalix.idl.FMSTypes.StandbyConnectRequirementHelper.read(in);
		return result;
	} // read


	public static void write (org.omg.CORBA.portable.OutputStream out, com.zendalix.idl.FMSTypes.StandbyConnectRequirement[] s) {
		out.write_long(s.length);
		for (int _i0=0;_i0 < s.length; ++_i0)
			com.zendalix.idl.FMSTypes.StandbyConnectRequirementHelper.write(out,s[_i0]);
	} // write


} // class ConnectRequirementsHelper
