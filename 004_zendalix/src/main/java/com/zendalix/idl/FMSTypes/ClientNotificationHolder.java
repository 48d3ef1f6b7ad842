/*
 * Wraps a mutable ClientNotification reference so CORBA calls can use it as an out or inout
 * parameter, delegating the TypeCode, reading and writing to ClientNotificationHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class ClientNotificationHolder implements org.omg.CORBA.portable.Streamable
{
    public com.zendalix.idl.FMSTypes.ClientNotification value;
    public ClientNotificationHolder ()
    {
    }

    public ClientNotificationHolder (final ClientNotification initial)
    {
        value = initial;
    }


    public org.omg.CORBA.TypeCode _type ()
    {
        return ClientNotificationHelper.type ();
    }

    /**
     * Replaces value with a newly read struct instead of filling in the existing one.
     */
    public void _read (final org.omg.CORBA.portable.InputStream in)
    {
        value = ClientNotificationHelper.read (in);
    }

    public void _write (final org.omg.CORBA.portable.OutputStream out)
    {
        ClientNotificationHelper.write (out, value);
    }

}
