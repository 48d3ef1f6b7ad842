/*
 * Describes and marshals eAuthTypes for CORBA: type() builds an enum TypeCode once and caches it,
 * and read and write carry the value as one long ordinal. insert and extract apply the same steps
 * to an Any.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;

final public class eAuthTypesHelper {
	private static TypeCode _type = null;

	public static TypeCode type() {
		if (_type == null) {
			// Names go in ordinal order, so each name's position here must equal the int constant
			// of the same name.
			_type = ORB.init().create_enum_tc(
					id(),
					"eAuthTypes",
					new String[] { "kAT_Invalid", "kAT_None", "kAT_Password",
							"kAT_LocalAccounts", "kAT_DomainAccounts",
							"kAT_NoRemote", "kAT_NotReady" });
		}

		return _type;
	}

	public static void insert(org.omg.CORBA.Any any, eAuthTypes s) {
		any.type(type());

		write(any.create_output_stream(), s);
	}

	public static eAuthTypes extract(org.omg.CORBA.Any any) {
		return read(any.create_input_stream());
	}

	public static String id() {
		return "IDL:FMSTypes/eAuthTypes:1.0";
	}

	public static eAuthTypes read(InputStream in) {
		// A number outside 0 to 6 comes back as BAD_PARAM from from_int.
		return eAuthTypes.from_int(in.read_long());
	}

	public static void write(org.omg.CORBA.portable.OutputStream out,
			eAuthTypes s) {
		out.write_long(s.value());
	}
}
