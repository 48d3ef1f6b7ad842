/*
 * Wraps a ScheduleNotification as a Streamable for out and inout parameters, sending every
 * operation to ScheduleNotificationHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ScheduleNotificationHolder implements Streamable {
    public ScheduleNotification value;

    public ScheduleNotificationHolder() {
    }

    public ScheduleNotificationHolder(ScheduleNotification initial) {
        value = initial;
    }

    public TypeCode _type() {
        return ScheduleNotificationHelper.type();
    }

    public void _read(InputStream _in) {
        value = ScheduleNotificationHelper.read(_in);
    }

    public void _write(OutputStream _out) {
        ScheduleNotificationHelper.write(_out, value);
    }
}
