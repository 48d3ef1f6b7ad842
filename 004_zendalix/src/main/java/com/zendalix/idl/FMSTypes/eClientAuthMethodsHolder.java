/*
 * Carries an eClientAuthMethods value as a CORBA out or inout argument, handing _type, _read and
 * _write to eClientAuthMethodsHelper.
 */
package com.zendalix.idl.FMSTypes;

final public class eClientAuthMethodsHolder implements
		org.omg.CORBA.portable.Streamable {
	public eClientAuthMethods value;

	public eClientAuthMethodsHolder() {
	}

	public eClientAuthMethodsHolder(eClientAuthMethods initial) {
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type() {
		return eClientAuthMethodsHelper.type();
	}

	public void _read(org.omg.CORBA.portable.InputStream in) {
		// Replaces value with the shared instance for the ordinal read.
		value = eClientAuthMethodsHelper.read(in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream out) {
		eClientAuthMethodsHelper.write(out, value);
	}
}
