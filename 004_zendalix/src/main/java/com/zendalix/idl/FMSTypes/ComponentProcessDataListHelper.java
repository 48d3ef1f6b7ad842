/*
 * Marshals a sequence of ComponentProcessData as a Java array, written as a count followed by each
 * element through ComponentProcessDataHelper. type builds and caches an alias named
 * ComponentProcessDataList over a sequence TypeCode, and insert and extract apply write and read
 * through an Any.
 */
package com.zendalix.idl.FMSTypes;

// OMG IDL mapping for sequence ComponentProcessDataList


public final class ComponentProcessDataListHelper {

	public static void insert(org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.ComponentProcessData[] s){
		any.type(type());
		write(any.create_output_stream(),s);
	} // insert


	public static com.zendalix.idl.FMSTypes.ComponentProcessData[] extract (org.omg.CORBA.Any any) {
		return read(any.create_input_stream());
	} // extract


	private static org.omg.CORBA.TypeCode _type = null;
	public static org.omg.CORBA.TypeCode type () {
		if (_type == null) {
			// A bound of 0 passed to create_sequence_tc marks the sequence as unbounded.
			_type = org.omg.CORBA.ORB.init().create_alias_tc(
				id(),
				"ComponentProcessDataList",
				org.omg.CORBA.ORB.init().create_sequence_tc(0,com.zendalix.idl.FMSTypes.ComponentProcessDataHelper.type())
			);
		} // if
		return _type;
	} // type


	public static String id(){
		return "IDL:FMSTypes/ComponentProcessDataList:1.0";
	} // id


	public static com.zendalix.idl.FMSTypes.ComponentProcessData[] read (org.omg.CORBA.portable.InputStream in) {
		com.zendalix.idl.FMSTypes.ComponentProcessData result[];
		int _len0 = in.read_long();
        // A count larger than the bytes still available is rejected before the array is allocated;
        // for example, a count of 100 with 40 bytes left throws MARSHAL. When available reports 0
        // or throws IOException, the count is used unchecked.
        try {
            int x= in.available();
            if (x>0 && _len0>x ) {
                throw new org.omg.CORBA.MARSHAL( "Sequence length too large. Only " +  x + " available and trying to assign " + _len0);
            }
        } catch (java.io.IOException e) {
             // length check is skipped when availability cannot be determined
        }
		result = new com.zendalix.idl.FMSTypes.ComponentProcessData[_len0];
		for (int _o0 = 0;_o0 < result.length; ++_o0)
			result[_o0] = com.zendalix.idl.FMSTypes.ComponentProcessDataHelper.read(in);
		return result;
	} // read


	public static void write (org.omg.CORBA.portable.OutputStream out, com.zendalix.idl.FMSTypes.ComponentProcessData[] s) {
		out.write_long(s.length);
		for (int _i0=0;_i0 < s.length; ++_i0)
			com.zendalix.idl.FMSTypes.ComponentProcessDataHelper.write(out,s[_i0]);
	} // write


} // class ComponentProcessDataListHelper
