/*
 * Carries one EmailData in a public mutable field as a Streamable. EmailDataHelper supplies its
 * TypeCode and does all of its reading and writing.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class EmailDataHolder implements Streamable {
	public EmailData value;

	public EmailDataHolder() {
	}

	public EmailDataHolder(EmailData initialValue) {
		value = initialValue;
	}

	public TypeCode _type() {
		return EmailDataHelper.type();
	}

	public void _read(InputStream i) {
		value = EmailDataHelper.read(i);
	}

	public void _write(OutputStream o) {
		EmailDataHelper.write(o, value);
	}
}
