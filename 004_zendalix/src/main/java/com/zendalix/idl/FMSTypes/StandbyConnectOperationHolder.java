/*
 * Holds one StandbyConnectOperation for use as an out or inout CORBA argument. With the
 * no-argument constructor the value starts as null. _read replaces it with a freshly decoded
 * struct, and _write sends it through StandbyConnectOperationHelper.
 */
package com.zendalix.idl.FMSTypes;

/**
* IDL:FMSTypes/StandbyConnectOperation:1.0
**/

public final class StandbyConnectOperationHolder implements org.omg.CORBA.portable.Streamable {
	public com.zendalix.idl.FMSTypes.StandbyConnectOperation value;

	public StandbyConnectOperationHolder() {
	}

	public StandbyConnectOperationHolder(com.zendalix.idl.FMSTypes.StandbyConnectOperation initial) {
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type() {
		return StandbyConnectOperationHelper.type();
	}

	public void _read(final org.omg.CORBA.portable.InputStream _in) {
		value = StandbyConnectOperationHelper.read(_in);
	}

	public void _write(final org.omg.CORBA.portable.OutputStream _out) {
		StandbyConnectOperationHelper.write(_out,value);
	}
}
