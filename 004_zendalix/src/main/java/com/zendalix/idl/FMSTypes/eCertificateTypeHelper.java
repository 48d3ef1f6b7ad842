/*
 * Describes and marshals eCertificateType for CORBA: type() builds an enum TypeCode once and
 * caches it, and read and write carry the value as a single long ordinal. insert sets the Any's
 * type before writing, and extract reads from the Any's stream.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;

final public class eCertificateTypeHelper {
	private static TypeCode _type = null;

	public static TypeCode type() {
		if (_type == null) {
			// Names go in ordinal order, so each name's position here must equal the int constant
			// of the same name; kCertificate_Unknown is last, at 7.
			_type = ORB.init().create_enum_tc(
					id(),
					"eCertificateType",
					new String[] { "kCertificate_Default",
							"kCertificate_SignedByOldFMCA",
							"kCertificate_Revoked", "kCertificate_SelfSigned",
							"kCertificate_StrongSigned",
							"kCertificate_SignedByCertifiedCA",
							"kCertificate_Expired", "kCertificate_Unknown" });
		}

		return _type;
	}

	public static void insert(org.omg.CORBA.Any any, eCertificateType s) {
		any.type(type());

		write(any.create_output_stream(), s);
	}

	public static eCertificateType extract(org.omg.CORBA.Any any) {
		return read(any.create_input_stream());
	}

	public static String id() {
		return "IDL:FMSTypes/eCertificateType:1.0";
	}

	public static eCertificateType read(InputStream in) {
		// A number outside 0 to 7 comes back as BAD_PARAM from from_int.
		return eCertificateType.from_int(in.read_long());
	}

	public static void write(org.omg.CORBA.portable.OutputStream out,
			eCertificateType s) {
		out.write_long(s.value());
	}
}
