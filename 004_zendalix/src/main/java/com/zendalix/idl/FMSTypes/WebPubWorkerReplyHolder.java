/*
 * Carries a WebPubWorkerReply in the mutable value field for CORBA out and inout parameters. It
 * hands its TypeCode, reading and writing to WebPubWorkerReplyHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class WebPubWorkerReplyHolder
    implements Streamable
{
    public WebPubWorkerReply value;

    public WebPubWorkerReplyHolder() {
    }

    public WebPubWorkerReplyHolder(WebPubWorkerReply initial) {
        value = initial;
    }

    public TypeCode _type() {
        return WebPubWorkerReplyHelper.type();
    }

    public void _read(InputStream _in) {
        // Replaces value with a newly read object.
        value = WebPubWorkerReplyHelper.read(_in);
    }

    public void _write(OutputStream _out) {
        WebPubWorkerReplyHelper.write(_out,value);
    }

}
