/*
 * Carries an eCertificateType value as a CORBA out or inout argument, handing _type, _read and
 * _write to eCertificateTypeHelper.
 */
package com.zendalix.idl.FMSTypes;

final public class eCertificateTypeHolder implements
		org.omg.CORBA.portable.Streamable {
	public eCertificateType value;

	public eCertificateTypeHolder() {
	}

	public eCertificateTypeHolder(eCertificateType initial) {
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type() {
		return eCertificateTypeHelper.type();
	}

	public void _read(org.omg.CORBA.portable.InputStream in) {
		// Replaces value with the shared instance for the ordinal read.
		value = eCertificateTypeHelper.read(in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream out) {
		eCertificateTypeHelper.write(out, value);
	}
}
