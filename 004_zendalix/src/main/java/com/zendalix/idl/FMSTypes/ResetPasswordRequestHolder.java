/*
 * Wraps a ResetPasswordRequest as a Streamable for out and inout parameters, sending every
 * operation to ResetPasswordRequestHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ResetPasswordRequestHolder implements Streamable {
    public ResetPasswordRequest value;

    public ResetPasswordRequestHolder() {
    }

    public ResetPasswordRequestHolder(ResetPasswordRequest initial) {
        value = initial;
    }

    public TypeCode _type() {
        return ResetPasswordRequestHelper.type();
    }

    public void _read(InputStream _in) {
        value = ResetPasswordRequestHelper.read(_in);
    }

    public void _write(OutputStream _out) {
        ResetPasswordRequestHelper.write(_out, value);
    }
}
