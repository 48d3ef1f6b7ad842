/*
 * Converts ClientStatsItem between its Java form and CORBA streams or Any values, and exposes a
 * lazily built struct TypeCode under the repository ID from id(). The TypeCode member list, read
 * and write all walk the nine members in one order: the eight ints, then mClientName.
 * ClientStatsListHelper calls read and write here for each element, so changing this order changes
 * the wire layout of both the single item and the list.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;

public final class ClientStatsItemHelper
{
    private static TypeCode _type = null;
    /**
     * Creates the struct TypeCode on first use and returns the same cached object afterwards.
     * ClientStatsListHelper nests this TypeCode inside its own sequence TypeCode.
     */
    public static TypeCode type ()
    {
        if (_type == null)
        {
            // All eight int members share one primitive TypeCode, and mClientName takes the
            // TypeCode supplied by CompressedStringHelper.
            _type = org.omg.CORBA.ORB.init ().create_struct_tc
            (
                com.zendalix.idl.FMSTypes.ClientStatsItemHelper.id (),
                "ClientStatsItem",
                new org.omg.CORBA.StructMember[]
                {
                    new org.omg.CORBA.StructMember(
                        "mClientID",
                        org.omg.CORBA.ORB.init ().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),
                        null
                    ),
                    new org.omg.CORBA.StructMember(
                        "mNetIn",
                        org.omg.CORBA.ORB.init ().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),
                        null
                    ),
                    new org.omg.CORBA.StructMember(
                        "mNetOut",
                        org.omg.CORBA.ORB.init ().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),
                        null
                    ),
                    new org.omg.CORBA.StructMember(
                        "mRemoteCallsDone",
                        org.omg.CORBA.ORB.init ().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),
                        null
                    ),
                    new org.omg.CORBA.StructMember(
                        "mRemoteCallsRunning",
                        org.omg.CORBA.ORB.init ().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),
                        null
                    ),
                    new org.omg.CORBA.StructMember(
                        "mElapsed",
                        org.omg.CORBA.ORB.init ().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),
                        null
                    ),
                    new org.omg.CORBA.StructMember(
                        "mSlept",
                        org.omg.CORBA.ORB.init ().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),
                        null
                    ),
                    new org.omg.CORBA.StructMember(
                        "mWaitIO",
                        org.omg.CORBA.ORB.init ().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),
                        null
                    ),
                    new org.omg.CORBA.StructMember(
                        "mClientName",
                        com.zendalix.idl.FMS.CompressedStringHelper.type(),
                        null
                    )
                }
            );
        }
        return _type;
    }

    /**
     * Stamps the Any with this struct's TypeCode, then writes the fields through the Any's output
     * stream.
     */
    public static void insert (org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.ClientStatsItem s)
    {
        any.type (type ());
        write (any.create_output_stream (), s);
    }

    /**
     * Reads the struct back through the Any's input stream, using the same field order as write.
     */
    public static com.zendalix.idl.FMSTypes.ClientStatsItem extract (
            final org.omg.CORBA.Any any)
    {
        return read (any.create_input_stream ());
    }

    public static String id ()
    {
        return "IDL:FMSTypes/ClientStatsItem:1.0";
    }

    /**
     * Starts from the no-argument constructor and then overwrites every field, so no default value
     * survives.
     */
    public static com.zendalix.idl.FMSTypes.ClientStatsItem read (final org.omg.CORBA.portable.InputStream in)
    {
        com.zendalix.idl.FMSTypes.ClientStatsItem result = new com.zendalix.idl.FMSTypes.ClientStatsItem ();
        // Each int is read with read_ulong, which mirrors the write_ulong calls in write.
        result.mClientID = in.read_ulong ();
        result.mNetIn = in.read_ulong ();
        result.mNetOut = in.read_ulong ();
        result.mRemoteCallsDone = in.read_ulong ();
        result.mRemoteCallsRunning = in.read_ulong ();
        result.mElapsed = in.read_ulong ();
        result.mSlept = in.read_ulong ();
        result.mWaitIO = in.read_ulong ();
        result.mClientName = com.zendalix.idl.FMS.CompressedStringHelper.read (in);
        return result;
    }

    /**
     * s must be non-null because its fields are dereferenced directly. The array is written last,
     * after all eight ints.
     */
    public static void write (final org.omg.CORBA.portable.OutputStream out, final com.zendalix.idl.FMSTypes.ClientStatsItem s)
    {
        out.write_ulong( s.mClientID );
        out.write_ulong( s.mNetIn );
        out.write_ulong( s.mNetOut );
        out.write_ulong( s.mRemoteCallsDone );
        out.write_ulong( s.mRemoteCallsRunning );
        out.write_ulong( s.mElapsed );
        out.write_ulong( s.mSlept );
        out.write_ulong( s.mWaitIO );
        com.zendalix.idl.FMS.CompressedStringHelper.write (out, s.mClientName);
    }

}
