/*
 * Marshals an array of ClientStatsItem as a length-prefixed CORBA sequence, aliased under the name
 * ClientStatsList. write sends the count and then each element through ClientStatsItemHelper. read
 * takes the count, checks it against the bytes left in the stream, and reads that many elements
 * back.
 */
package com.zendalix.idl.FMSTypes;

public final class ClientStatsListHelper
{
    public static void insert (org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.ClientStatsItem[] s)
    {
        any.type (type ());
        write (any.create_output_stream (), s);
    }

    public static com.zendalix.idl.FMSTypes.ClientStatsItem[] extract (
            final org.omg.CORBA.Any any)
    {
        return read (any.create_input_stream ());
    }

    private static org.omg.CORBA.TypeCode _type = null;
    /**
     * Caches an alias TypeCode over an unbounded sequence of ClientStatsItem; a bound of 0 means
     * the sequence is unbounded.
     */
    public static org.omg.CORBA.TypeCode type ()
    {
        if (_type == null)
        {
            _type = org.omg.CORBA.ORB.init ().create_alias_tc (
                com.zendalix.idl.FMSTypes.ClientStatsListHelper.id (),
                "ClientStatsList",
                org.omg.CORBA.ORB.init ().create_sequence_tc (
                    0,
                    com.zendalix.idl.FMSTypes.ClientStatsItemHelper.type ())
            );
        }
        return _type;
    }

    public static String id ()
    {
        return "IDL:FMSTypes/ClientStatsList:1.0";
    }

    public static com.zendalix.idl.FMSTypes.ClientStatsItem[] read (
            final org.omg.CORBA.portable.InputStream in)
    {
        // The element count comes first on the wire, because write sends s.length before any
        // element.
        int length = in.read_long ();
        // Reject sequence lengths larger than the data left in the stream
        try
        {
            // Compares the element count with the bytes still available, so a count of 500 with
            // 120 bytes left throws MARSHAL. When available() returns 0 or throws IOException, the
            // check is skipped and reading goes ahead.
            int available = in.available ();
            if (available > 0 && length > available)
                throw new org.omg.CORBA.MARSHAL ("Sequence length too large. Only " + available + " available and trying to assign " + length);
        }
        catch (java.io.IOException e)
        {
        }

        // The array is sized to the count before any element is read, so each slot is then filled
        // in stream order.
        com.zendalix.idl.FMSTypes.ClientStatsItem[] result = new com.zendalix.idl.FMSTypes.ClientStatsItem[length];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = com.zendalix.idl.FMSTypes.ClientStatsItemHelper.read (in);
        }
        return result;
    }

    public static void write (
            final org.omg.CORBA.portable.OutputStream out,
            final com.zendalix.idl.FMSTypes.ClientStatsItem[] s)
    {
        // s and each of its elements must be non-null. An empty array writes only a count of 0.
        out.write_long (s.length);
        for (int i = 0; i < s.length; i++)
        {
            com.zendalix.idl.FMSTypes.ClientStatsItemHelper.write (out, s[i]);
        }
    }

}
