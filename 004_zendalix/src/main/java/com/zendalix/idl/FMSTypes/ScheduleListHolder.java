/*
 * Wraps a ScheduleOperation array as a Streamable for out and inout use, sending all work to
 * ScheduleListHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ScheduleListHolder implements Streamable {
    public ScheduleOperation[] value;

    public ScheduleListHolder() {
    }

    public ScheduleListHolder(ScheduleOperation[] initial) {
        value = initial;
    }

    public TypeCode _type() {
        return ScheduleListHelper.type();
    }

    public void _read(InputStream in) {
        value = ScheduleListHelper.read(in);
    }

    public void _write(OutputStream out) {
        ScheduleListHelper.write(out, value);
    }
}
