/*
 * Carries a WebPubWorkerSetting in the mutable value field for CORBA out and inout parameters. It
 * relies on WebPubWorkerSettingHelper for its TypeCode, reading and writing.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class WebPubWorkerSettingHolder
    implements Streamable
{
    public WebPubWorkerSetting value;

    public WebPubWorkerSettingHolder() {
    }

    public WebPubWorkerSettingHolder(WebPubWorkerSetting initial) {
        value = initial;
    }

    public TypeCode _type() {
        return WebPubWorkerSettingHelper.type();
    }

    public void _read(InputStream _in) {
        // Each read swaps in a new WebPubWorkerSetting built from the stream.
        value = WebPubWorkerSettingHelper.read(_in);
    }

    public void _write(OutputStream _out) {
        WebPubWorkerSettingHelper.write(_out,value);
    }

}
