/*
 * Wraps one mutable ServerInfo so it can be passed as an out or inout CORBA argument. _read,
 * _write and _type all delegate to ServerInfoHelper.
 */
package com.zendalix.idl.FMSTypes;

/**
* IDL:FMSTypes/ServerInfo:1.0
**/

public final class ServerInfoHolder implements org.omg.CORBA.portable.Streamable {
	public com.zendalix.idl.FMSTypes.ServerInfo value;

	public ServerInfoHolder() {
	}

	public ServerInfoHolder(com.zendalix.idl.FMSTypes.ServerInfo initial) {
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type() {
		return ServerInfoHelper.type();
	}

	public void _read(final org.omg.CORBA.portable.InputStream _in) {
		value = ServerInfoHelper.read(_in);
	}

	public void _write(final org.omg.CORBA.portable.OutputStream _out) {
		ServerInfoHelper.write(_out,value);
	}
}
