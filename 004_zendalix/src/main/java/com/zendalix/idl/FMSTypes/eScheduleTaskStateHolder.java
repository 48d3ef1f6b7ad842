/*
 * Mutable box letting a CORBA call return an eScheduleTaskState through an out or inout argument;
 * its streaming is delegated to eScheduleTaskStateHelper.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL definition of enum "eScheduleTaskState"
 */

public final class eScheduleTaskStateHolder implements org.omg.CORBA.portable.Streamable
{
    /**
     * Starts null and must be assigned before _write, because the helper calls value() on it and a
     * null throws NullPointerException.
     */
    public eScheduleTaskState value = null;

    public eScheduleTaskStateHolder()
    {
    }

    public eScheduleTaskStateHolder(eScheduleTaskState initial)
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return eScheduleTaskStateHelper.type();
    }

    public void _read(org.omg.CORBA.portable.InputStream input)
    {
        value = eScheduleTaskStateHelper.read(input);
    }

    public void _write(org.omg.CORBA.portable.OutputStream output)
    {
        eScheduleTaskStateHelper.write(output,value);
    }
}
