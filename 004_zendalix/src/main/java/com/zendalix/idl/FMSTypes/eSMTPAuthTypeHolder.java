/*
 * Mutable box for an eSMTPAuthType used as a CORBA out or inout argument; its type, read and write
 * calls go through eSMTPAuthTypeHelper, which streams the int code.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL definition of enum "eSMTPAuthType"
 */

public final class eSMTPAuthTypeHolder implements org.omg.CORBA.portable.Streamable
{
    /**
     * Must be set before _write, because the helper calls value() on it and a null throws
     * NullPointerException.
     */
    public eSMTPAuthType value = null;

    public eSMTPAuthTypeHolder()
    {
    }

    public eSMTPAuthTypeHolder(eSMTPAuthType initial)
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return eSMTPAuthTypeHelper.type();
    }

    public void _read(org.omg.CORBA.portable.InputStream input)
    {
        value = eSMTPAuthTypeHelper.read(input);
    }

    public void _write(org.omg.CORBA.portable.OutputStream output)
    {
        eSMTPAuthTypeHelper.write(output,value);
    }
}
