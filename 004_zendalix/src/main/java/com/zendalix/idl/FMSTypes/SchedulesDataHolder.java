/*
 * Holds a SchedulesData for CORBA out and inout parameters and forwards streaming and TypeCode
 * requests to SchedulesDataHelper. value is null after the no-argument constructor.
 */
package com.zendalix.idl.FMSTypes;

public final class SchedulesDataHolder implements org.omg.CORBA.portable.Streamable {
    public SchedulesData value;

    public SchedulesDataHolder()
    {
    }

    public SchedulesDataHolder( SchedulesData initial )
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return SchedulesDataHelper.type();
    }

    public void _read( org.omg.CORBA.portable.InputStream _in )
    {
        value = SchedulesDataHelper.read( _in );
    }

    public void _write( org.omg.CORBA.portable.OutputStream _out )
    {
        SchedulesDataHelper.write( _out, value );
    }

}
