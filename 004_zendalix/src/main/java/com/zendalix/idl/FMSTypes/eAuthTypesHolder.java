/*
 * Carries an eAuthTypes value as a CORBA out or inout argument, handing _type, _read and _write to
 * eAuthTypesHelper.
 */
package com.zendalix.idl.FMSTypes;

final public class eAuthTypesHolder implements
		org.omg.CORBA.portable.Streamable {
	public eAuthTypes value;

	public eAuthTypesHolder() {
	}

	public eAuthTypesHolder(eAuthTypes initial) {
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type() {
		return eAuthTypesHelper.type();
	}

	public void _read(org.omg.CORBA.portable.InputStream in) {
		// Replaces value with the shared instance for the ordinal read.
		value = eAuthTypesHelper.read(in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream out) {
		eAuthTypesHelper.write(out, value);
	}
}
