/*
 * Wraps a ReportEventRequest as a Streamable so it can be passed as an out or inout value, sending
 * type, read and write to ReportEventRequestHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ReportEventRequestHolder implements Streamable {
    public ReportEventRequest value;

    public ReportEventRequestHolder() {
    }

    public ReportEventRequestHolder(ReportEventRequest initial) {
        value = initial;
    }

    public TypeCode _type() {
        return ReportEventRequestHelper.type();
    }

    public void _read(InputStream _in) {
        // Replaces value with a fresh object decoded from the stream rather than filling in the
        // old one.
        value = ReportEventRequestHelper.read(_in);
    }

    public void _write(OutputStream _out) {
        ReportEventRequestHelper.write(_out, value);
    }
}
