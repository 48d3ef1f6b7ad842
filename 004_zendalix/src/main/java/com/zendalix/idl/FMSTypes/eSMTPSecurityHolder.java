/*
 * Mutable box for an eSMTPSecurity passed as a CORBA out or inout argument; it streams through
 * eSMTPSecurityHelper as an int code.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL definition of enum "eSMTPSecurity"
 */

public final class eSMTPSecurityHolder implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null by default; _write needs it set, since the helper calls value() on it.
     */
    public eSMTPSecurity value = null;

    public eSMTPSecurityHolder()
    {
    }

    public eSMTPSecurityHolder(eSMTPSecurity initial)
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return eSMTPSecurityHelper.type();
    }

    public void _read(org.omg.CORBA.portable.InputStream input)
    {
        value = eSMTPSecurityHelper.read(input);
    }

    public void _write(org.omg.CORBA.portable.OutputStream output)
    {
        eSMTPSecurityHelper.write(output,value);
    }
}
