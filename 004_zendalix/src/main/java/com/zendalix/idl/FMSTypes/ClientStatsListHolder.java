/*
 * Wraps a mutable ClientStatsItem array for CORBA out or inout parameters, routing the TypeCode,
 * reading and writing through ClientStatsListHelper so the value travels as the ClientStatsList
 * sequence.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ClientStatsListHolder implements Streamable
{
    public com.zendalix.idl.FMSTypes.ClientStatsItem[] value;

    public ClientStatsListHolder ()
    {
    }

    public ClientStatsListHolder (final ClientStatsItem[] initial)
    {
        value = initial;
    }
    /**
     * Replaces value with a new array read from the stream; the previous array is left untouched.
     */
    public void _read (final InputStream in)
    {
        value = com.zendalix.idl.FMSTypes.ClientStatsListHelper.read (in);
    }

    public TypeCode _type ()
    {
        return com.zendalix.idl.FMSTypes.ClientStatsListHelper.type ();
    }

    public void _write (final OutputStream out)
    {
        // value must be non-null, because the helper reads its length first.
        com.zendalix.idl.FMSTypes.ClientStatsListHelper.write (out, value);
    }

}
