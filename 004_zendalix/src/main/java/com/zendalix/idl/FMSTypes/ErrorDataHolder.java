/*
 * Wraps one ErrorData as a Streamable and forwards type, read and write to ErrorDataHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ErrorDataHolder implements Streamable {
    public ErrorData value;

    public ErrorDataHolder() {
    }

    public ErrorDataHolder(ErrorData initial) {
        value = initial;
    }

    public TypeCode _type() {
        return ErrorDataHelper.type();
    }

    public void _read(InputStream _in) {
        value = ErrorDataHelper.read(_in);
    }

    /**
     * value must be set before this is called, since ErrorDataHelper.write reads each of its
     * fields.
     */
    public void _write(OutputStream _out) {
        ErrorDataHelper.write(_out, value);
    }
}
