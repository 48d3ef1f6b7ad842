/*
 * Wraps an ePluginTypes in a mutable box so CORBA streaming code can fill or read it as an out or
 * inout argument; all three operations are handed to ePluginTypesHelper.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL definition of enum "ePluginTypes"
 */

public final class ePluginTypesHolder implements org.omg.CORBA.portable.Streamable
{
    /**
     * Stays null until the one-argument constructor or _read supplies a value.
     */
    public ePluginTypes value = null;

    public ePluginTypesHolder()
    {
    }

    public ePluginTypesHolder(ePluginTypes initial)
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return ePluginTypesHelper.type();
    }

    public void _read(org.omg.CORBA.portable.InputStream input)
    {
        value = ePluginTypesHelper.read(input);
    }

    public void _write(org.omg.CORBA.portable.OutputStream output)
    {
        ePluginTypesHelper.write(output,value);
    }
}
