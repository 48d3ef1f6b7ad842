/*
 * Wraps one DirectoryServiceLogin in a mutable Streamable so it can be passed where CORBA expects
 * a holder. Its type, reading and writing are all handed to DirectoryServiceLoginHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class DirectoryServiceLoginHolder implements Streamable {
	public DirectoryServiceLogin value;

	public DirectoryServiceLoginHolder() {
	}

	public DirectoryServiceLoginHolder(DirectoryServiceLogin initialValue) {
		value = initialValue;
	}

	public TypeCode _type() {
		return DirectoryServiceLoginHelper.type();
	}

	public void _read(InputStream i) {
		// Replaces value with a newly read struct rather than updating the old one.
		value = DirectoryServiceLoginHelper.read(i);
	}

	public void _write(OutputStream o) {
		DirectoryServiceLoginHelper.write(o, value);
	}
}
