/*
 * Carries a WebPubWorkerNotification in the mutable value field for CORBA out and inout
 * parameters. It takes its TypeCode, reading and writing from WebPubWorkerNotificationHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class WebPubWorkerNotificationHolder
    implements Streamable
{
    public WebPubWorkerNotification value;

    public WebPubWorkerNotificationHolder() {
    }

    public WebPubWorkerNotificationHolder(WebPubWorkerNotification initial) {
        value = initial;
    }

    public TypeCode _type() {
        return WebPubWorkerNotificationHelper.type();
    }

    public void _read(InputStream _in) {
        // Each read creates a new WebPubWorkerNotification and discards the previous reference in
        // value.
        value = WebPubWorkerNotificationHelper.read(_in);
    }

    public void _write(OutputStream _out) {
        WebPubWorkerNotificationHelper.write(_out,value);
    }

}
