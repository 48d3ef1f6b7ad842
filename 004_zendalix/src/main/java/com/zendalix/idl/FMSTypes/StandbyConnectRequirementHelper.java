/*
 * Converts StandbyConnectRequirement structs to and from CORBA streams and provides their cached
 * TypeCode. The name is encoded by eStandbyRequirementNameHelper and the flag as a boolean.
 * type(), read and write all use that same order.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;

/**
* IDL:FMSTypes/StandbyConnectRequirement:1.0
**/

public final class StandbyConnectRequirementHelper {
	private static org.omg.CORBA.TypeCode _type = null;

	public static org.omg.CORBA.TypeCode type() {
		if (_type == null) {
			// Kind 8 is the CORBA boolean kind, which matches read_boolean in read and
			// write_boolean in write.
			_type = ORB.init().create_struct_tc(id(),"StandbyConnectRequirement",
					new StructMember[]{
							new StructMember("mRequirementName",eStandbyRequirementNameHelper.type(),null),
							new StructMember("mError",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(8)),null),
						}
			);
		}
		return _type;
	}

	public static void insert(org.omg.CORBA.Any any,com.zendalix.idl.FMSTypes.StandbyConnectRequirement s) 
	{
		// The type is set before write, so the Any carries the struct TypeCode. s must be
		// non-null, because write reads both of its fields.
		any.type(type());
		write(any.create_output_stream(),s);
	}

	public static com.zendalix.idl.FMSTypes.StandbyConnectRequirement extract(org.omg.CORBA.Any any)
	{
		return read(any.create_input_stream());
	}

	public static java.lang.String id() {
		return "IDL:FMSTypes/StandbyConnectRequirement:1.0";
	}

	/**
	 * Reads the name first, then the flag. Swapping these two reads would misparse every stream
	 * produced by write.
	 */
	public static com.zendalix.idl.FMSTypes.StandbyConnectRequirement read(org.omg.CORBA.portable.InputStream in) {
		com.zendalix.idl.FMSTypes.StandbyConnectRequirement result = new com.zendalix.idl.FMSTypes.StandbyConnectRequirement();
		result.mRequirementName = eStandbyRequirementNameHelper.read(in);
		result.mError = (boolean)in.read_boolean();
		return result;
	}

	/**
	 * The enum helper writes the name before the boolean, mirroring read. A null mRequirementName
	 * is passed straight to eStandbyRequirementNameHelper.
	 */
	public static void write(org.omg.CORBA.portable.OutputStream out,com.zendalix.idl.FMSTypes.StandbyConnectRequirement s) {
		eStandbyRequirementNameHelper.write(out,s.mRequirementName);
		out.write_boolean(s.mError);
	}
}
