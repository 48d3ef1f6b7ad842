/*
 * Carries a WebPubWorkerAddRequest in the mutable value field, the holder form CORBA uses for out
 * and inout parameters. It hands its TypeCode, reading and writing to
 * WebPubWorkerAddRequestHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class WebPubWorkerAddRequestHolder
    implements Streamable
{
    public WebPubWorkerAddRequest value;

    public WebPubWorkerAddRequestHolder() {
    }

    public WebPubWorkerAddRequestHolder(WebPubWorkerAddRequest initial) {
        value = initial;
    }

    public TypeCode _type() {
        return WebPubWorkerAddRequestHelper.type();
    }

    public void _read(InputStream _in) {
        // Replaces value with a new object built from the stream; it does not fill in the existing
        // one.
        value = WebPubWorkerAddRequestHelper.read(_in);
    }

    public void _write(OutputStream _out) {
        WebPubWorkerAddRequestHelper.write(_out,value);
    }

}
