/*
 * Holds one DirectoryValidationReply in a mutable value field and implements Streamable. The value
 * is passed to DirectoryValidationReplyHelper for its TypeCode, reading and writing.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class DirectoryValidationReplyHolder implements Streamable {
	public DirectoryValidationReply value;

	public DirectoryValidationReplyHolder() {
	}

	public DirectoryValidationReplyHolder(
			DirectoryValidationReply initialValue) {
		value = initialValue;
	}

	public TypeCode _type() {
		return DirectoryValidationReplyHelper.type();
	}

	public void _read(InputStream i) {
		value = DirectoryValidationReplyHelper.read(i);
	}

	/**
	 * value must be set before this is called, because the helper reads its fields directly.
	 */
	public void _write(OutputStream o) {
		DirectoryValidationReplyHelper.write(o, value);
	}
}
