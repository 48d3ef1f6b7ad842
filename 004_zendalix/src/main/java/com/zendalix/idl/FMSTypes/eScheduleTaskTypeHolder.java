/*
 * Mutable box for an eScheduleTaskType used as a CORBA out or inout argument; its type, read and
 * write steps all go through eScheduleTaskTypeHelper.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL definition of enum "eScheduleTaskType"
 */

public final class eScheduleTaskTypeHolder implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until set; _write requires a value, since the helper calls value() on it and a null
     * throws NullPointerException.
     */
    public eScheduleTaskType value = null;

    public eScheduleTaskTypeHolder()
    {
    }

    public eScheduleTaskTypeHolder(eScheduleTaskType initial)
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return eScheduleTaskTypeHelper.type();
    }

    public void _read(org.omg.CORBA.portable.InputStream input)
    {
        value = eScheduleTaskTypeHelper.read(input);
    }

    public void _write(org.omg.CORBA.portable.OutputStream output)
    {
        eScheduleTaskTypeHelper.write(output,value);
    }
}
