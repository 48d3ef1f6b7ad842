/*
 * Carries an eAuthResults value as a CORBA out or inout argument, handing _type, _read and _write
 * to eAuthResultsHelper.
 */
package com.zendalix.idl.FMSTypes;

final public class eAuthResultsHolder implements
		org.omg.CORBA.portable.Streamable {
	public eAuthResults value;

	public eAuthResultsHolder() {
	}

	public eAuthResultsHolder(eAuthResults initial) {
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type() {
		return eAuthResultsHelper.type();
	}

	public void _read(org.omg.CORBA.portable.InputStream in) {
		// Replaces value with the instance that from_int returns for the ordinal read.
		value = eAuthResultsHelper.read(in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream out) {
		eAuthResultsHelper.write(out, value);
	}
}
