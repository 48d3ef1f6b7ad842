/*
 * Encodes and decodes StandbyConnectOperation structs for CORBA and supplies their TypeCode.
 * type() lists the members in the same order that read and write process them. The two short
 * arrays go through CompressedStringHelper and the DatabaseFile list through DatabaseListHelper.
 * insert and extract reuse write and read through an Any. The TypeCode is built lazily and cached
 * in a static field.
 */
package com.zendalix.idl.FMSTypes;

import com.zendalix.idl.FMS.CompressedStringHelper;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;

/**
* IDL:FMSTypes/StandbyConnectOperation:1.0
**/

public final class StandbyConnectOperationHelper {
	private static org.omg.CORBA.TypeCode _type = null;

	public static org.omg.CORBA.TypeCode type() {
		// The kinds follow the CORBA numbering: 5 is unsigned long for mID, 8 is boolean for the
		// two flags, and 3 is signed long for mTimeout and mError.
		if (_type == null) {
			_type = ORB.init().create_struct_tc(id(),"StandbyConnectOperation",
					new StructMember[]{
							new StructMember("mID",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),null),
							new StructMember("mHostIPAddress",CompressedStringHelper.type(),null),
							new StructMember("mPassCode",CompressedStringHelper.type(),null),
							new StructMember("mForce",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(8)),null),
							new StructMember("mTimeout",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(3)),null),
							new StructMember("mOverWrite",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(8)),null),
							new StructMember("mError",ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(3)),null),
							new StructMember("mDatabaseList",DatabaseListHelper.type(),null),
						}
			);
		}
		return _type;
	}

	public static void insert(org.omg.CORBA.Any any,com.zendalix.idl.FMSTypes.StandbyConnectOperation s) 
	{
		// The type is set before write, so the Any carries the struct TypeCode. s must be
		// non-null.
		any.type(type());
		write(any.create_output_stream(),s);
	}

	public static com.zendalix.idl.FMSTypes.StandbyConnectOperation extract(org.omg.CORBA.Any any)
	{
		return read(any.create_input_stream());
	}

	public static java.lang.String id() {
		return "IDL:FMSTypes/StandbyConnectOperation:1.0";
	}

	/**
	 * Reads the members in the exact order write emits them. mID arrives as an unsigned long, so
	 * 4294967295 becomes -1, while mTimeout and mError keep their sign.
	 */
	public static com.zendalix.idl.FMSTypes.StandbyConnectOperation read(org.omg.CORBA.portable.InputStream in) {
		com.zendalix.idl.FMSTypes.StandbyConnectOperation result = new com.zendalix.idl.FMSTypes.StandbyConnectOperation();
		result.mID = (int)in.read_ulong();
		result.mHostIPAddress = CompressedStringHelper.read(in);
		result.mPassCode = CompressedStringHelper.read(in);
		result.mForce = (boolean)in.read_boolean();
		result.mTimeout = (int)in.read_long();
		result.mOverWrite = (boolean)in.read_boolean();
		result.mError = (int)in.read_long();
		// The list is decoded last by DatabaseListHelper, so its length and entries are whatever
		// that helper reads.
		result.mDatabaseList = DatabaseListHelper.read(in);
		return result;
	}

	/**
	 * s must be non-null. The write order here must stay in step with both read and the member
	 * list in type().
	 */
	public static void write(org.omg.CORBA.portable.OutputStream out,com.zendalix.idl.FMSTypes.StandbyConnectOperation s) {
		out.write_ulong(s.mID);
		CompressedStringHelper.write(out,s.mHostIPAddress);
		CompressedStringHelper.write(out,s.mPassCode);
		out.write_boolean(s.mForce);
		out.write_long(s.mTimeout);
		out.write_boolean(s.mOverWrite);
		out.write_long(s.mError);
		DatabaseListHelper.write(out,s.mDatabaseList);
	}
}
