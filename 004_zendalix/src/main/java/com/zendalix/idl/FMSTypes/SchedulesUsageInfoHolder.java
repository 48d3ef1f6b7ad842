/*
 * Holds a SchedulesUsageInfo for CORBA out and inout parameters. _read replaces value with a newly
 * decoded struct and _write sends it through SchedulesUsageInfoHelper, so value must be set before
 * _write.
 */
package com.zendalix.idl.FMSTypes;

public final class SchedulesUsageInfoHolder implements org.omg.CORBA.portable.Streamable {
    public SchedulesUsageInfo value;

    public SchedulesUsageInfoHolder()
    {
    }

    public SchedulesUsageInfoHolder( SchedulesUsageInfo initial )
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return SchedulesUsageInfoHelper.type();
    }

    public void _read( org.omg.CORBA.portable.InputStream _in )
    {
        value = SchedulesUsageInfoHelper.read( _in );
    }

    public void _write( org.omg.CORBA.portable.OutputStream _out )
    {
        SchedulesUsageInfoHelper.write( _out, value );
    }

}
