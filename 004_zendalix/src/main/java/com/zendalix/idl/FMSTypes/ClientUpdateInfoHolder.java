/*
 * Wraps a mutable ClientUpdateInfo reference for CORBA out or inout parameters, delegating the
 * TypeCode, reading and writing to ClientUpdateInfoHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class ClientUpdateInfoHolder implements org.omg.CORBA.portable.Streamable
{
    public com.zendalix.idl.FMSTypes.ClientUpdateInfo value;
    public ClientUpdateInfoHolder ()
    {
    }

    public ClientUpdateInfoHolder (final ClientUpdateInfo initial)
    {
        value = initial;
    }


    public org.omg.CORBA.TypeCode _type ()
    {
        return ClientUpdateInfoHelper.type ();
    }

    public void _read (final org.omg.CORBA.portable.InputStream in)
    {
        // Assigns a newly read struct instead of changing the existing one.
        value = ClientUpdateInfoHelper.read (in);
    }

    public void _write (final org.omg.CORBA.portable.OutputStream out)
    {
        ClientUpdateInfoHelper.write (out, value);
    }

}
