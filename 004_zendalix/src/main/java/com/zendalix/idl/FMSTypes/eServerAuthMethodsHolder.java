/*
 * Mutable box letting a CORBA call pass an eServerAuthMethods through an out or inout argument,
 * streamed by eServerAuthMethodsHelper.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL definition of enum "eServerAuthMethods"
 */

public final class eServerAuthMethodsHolder implements org.omg.CORBA.portable.Streamable
{
    /**
     * Must be set before _write, because the helper calls value() on it and a null throws
     * NullPointerException.
     */
    public eServerAuthMethods value = null;

    public eServerAuthMethodsHolder()
    {
    }

    public eServerAuthMethodsHolder(eServerAuthMethods initial)
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return eServerAuthMethodsHelper.type();
    }

    public void _read(org.omg.CORBA.portable.InputStream input)
    {
        value = eServerAuthMethodsHelper.read(input);
    }

    public void _write(org.omg.CORBA.portable.OutputStream output)
    {
        eServerAuthMethodsHelper.write(output,value);
    }
}
