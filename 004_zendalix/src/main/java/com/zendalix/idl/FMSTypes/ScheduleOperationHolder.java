/*
 * Wraps a ScheduleOperation in a mutable value so CORBA out and inout parameters can carry it.
 * _read, _write and _type forward to ScheduleOperationHelper, and value stays null until a
 * constructor or _read sets it.
 */
package com.zendalix.idl.FMSTypes;

public final class ScheduleOperationHolder implements org.omg.CORBA.portable.Streamable {
    public ScheduleOperation value;

    public ScheduleOperationHolder()
    {
    }

    public ScheduleOperationHolder( ScheduleOperation initial )
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return ScheduleOperationHelper.type();
    }

    public void _read( org.omg.CORBA.portable.InputStream _in )
    {
        value = ScheduleOperationHelper.read( _in );
    }

    public void _write( org.omg.CORBA.portable.OutputStream _out )
    {
        ScheduleOperationHelper.write( _out, value );
    }

}
