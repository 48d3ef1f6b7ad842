/*
 * Wraps a ScheduleQuickOperation in a mutable value for CORBA out and inout parameters. _read
 * replaces value with a freshly decoded struct, _write marshals the current value through
 * ScheduleQuickOperationHelper, and _type returns that helper's cached TypeCode.
 */
package com.zendalix.idl.FMSTypes;

public final class ScheduleQuickOperationHolder implements org.omg.CORBA.portable.Streamable {
    public ScheduleQuickOperation value;

    public ScheduleQuickOperationHolder()
    {
    }

    public ScheduleQuickOperationHolder( ScheduleQuickOperation initial )
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return ScheduleQuickOperationHelper.type();
    }

    public void _read( org.omg.CORBA.portable.InputStream _in )
    {
        value = ScheduleQuickOperationHelper.read( _in );
    }

    public void _write( org.omg.CORBA.portable.OutputStream _out )
    {
        ScheduleQuickOperationHelper.write( _out, value );
    }

}
