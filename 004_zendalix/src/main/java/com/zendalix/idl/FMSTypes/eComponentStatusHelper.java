/*
 * Describes and marshals eComponentStatus for CORBA: type() builds an enum TypeCode once and
 * caches it, and read and write carry the value as a single long ordinal. insert sets the Any's
 * type before writing into it, and extract reads from the Any's stream.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;

final public class eComponentStatusHelper {
	private static TypeCode _type = null;

	public static TypeCode type() {
		if (_type == null) {
			// Names go in ordinal order, so each name's position here must equal the int constant
			// of the same name; kCS_Unloaded is last, at 8.
			_type = ORB.init().create_enum_tc(
					id(),
					"eComponentStatus",
					new String[] { "kCS_Invalid", "kCS_Loaded",
							"kCS_Initializing", "kCS_Starting",
							"kCS_ServicingRequests", "kCS_Suspended",
							"kCS_Stopping", "kCS_Stopped", "kCS_Unloaded" });
		}

		return _type;
	}

	public static void insert(org.omg.CORBA.Any any, eComponentStatus s) {
		any.type(type());

		write(any.create_output_stream(), s);
	}

	public static eComponentStatus extract(org.omg.CORBA.Any any) {
		return read(any.create_input_stream());
	}

	public static String id() {
		return "IDL:FMSTypes/eComponentStatus:1.0";
	}

	public static eComponentStatus read(InputStream in) {
		// A number outside 0 to 8 comes back as BAD_PARAM from from_int.
		return eComponentStatus.from_int(in.read_long());
	}

	public static void write(org.omg.CORBA.portable.OutputStream out,
			eComponentStatus s) {
		out.write_long(s.value());
	}
}
