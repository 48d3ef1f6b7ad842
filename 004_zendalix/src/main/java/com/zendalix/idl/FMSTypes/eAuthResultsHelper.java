/*
 * Describes and marshals eAuthResults for CORBA: type() builds an enum TypeCode once and caches
 * it, and read and write carry the value as a single long ordinal. insert and extract apply these
 * to an Any.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;

final public class eAuthResultsHelper {
	private static TypeCode _type = null;

	public static TypeCode type() {
		if (_type == null) {
			// Names go in ordinal order, so each name's position here must equal the int constant
			// of the same name.
			_type = ORB.init().create_enum_tc(
					id(),
					"eAuthResults",
					new String[] { "kAR_Invalid", "kAR_AccessDenied",
							"kAR_AccessGranted", "kAR_Continue",
							"kAR_NoRemote", "kAR_InvalidUser" });
		}

		return _type;
	}

	public static void insert(org.omg.CORBA.Any any, eAuthResults s) {
		any.type(type());

		write(any.create_output_stream(), s);
	}

	public static eAuthResults extract(org.omg.CORBA.Any any) {
		return read(any.create_input_stream());
	}

	public static String id() {
		return "IDL:FMSTypes/eAuthResults:1.0";
	}

	public static eAuthResults read(InputStream in) {
		// A number outside 0 to 5 comes back as BAD_PARAM from from_int.
		return eAuthResults.from_int(in.read_long());
	}

	public static void write(org.omg.CORBA.portable.OutputStream out,
			eAuthResults s) {
		out.write_long(s.value());
	}
}
