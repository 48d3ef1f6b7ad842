/*
 * Wraps a mutable ClientStatsItem reference for CORBA out or inout parameters, delegating the
 * TypeCode, reading and writing to ClientStatsItemHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class ClientStatsItemHolder implements org.omg.CORBA.portable.Streamable
{
    public com.zendalix.idl.FMSTypes.ClientStatsItem value;
    public ClientStatsItemHolder ()
    {
    }

    public ClientStatsItemHolder (final ClientStatsItem initial)
    {
        value = initial;
    }


    public org.omg.CORBA.TypeCode _type ()
    {
        return ClientStatsItemHelper.type ();
    }

    /**
     * Swaps in a newly read struct instead of updating the current value in place.
     */
    public void _read (final org.omg.CORBA.portable.InputStream in)
    {
        value = ClientStatsItemHelper.read (in);
    }

    public void _write (final org.omg.CORBA.portable.OutputStream out)
    {
        ClientStatsItemHelper.write (out, value);
    }

}
