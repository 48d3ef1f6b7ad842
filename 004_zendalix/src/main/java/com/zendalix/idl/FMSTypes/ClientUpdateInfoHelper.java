/*
 * Marshals ClientUpdateInfo to and from CORBA streams and Any values, with a lazily cached struct
 * TypeCode under the repository ID from id(). The TypeCode member list, read and write all use one
 * order: the two ints, then mAccount, then mPrivSet. ClientUpdateInfoListHelper relies on read and
 * write for each sequence element, so reordering here changes the list's wire layout too.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;

public final class ClientUpdateInfoHelper
{
    private static TypeCode _type = null;
    /**
     * Builds the struct TypeCode on the first call and then keeps returning the cached one. Both
     * arrays take CompressedStringHelper's TypeCode.
     */
    public static TypeCode type ()
    {
        if (_type == null)
        {
            _type = org.omg.CORBA.ORB.init ().create_struct_tc
            (
                com.zendalix.idl.FMSTypes.ClientUpdateInfoHelper.id (),
                "ClientUpdateInfo",
                new org.omg.CORBA.StructMember[]
                {
                    new org.omg.CORBA.StructMember(
                        "mClientID",
                        org.omg.CORBA.ORB.init ().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),
                        null
                    ),
                    new org.omg.CORBA.StructMember(
                        "mDatabaseID",
                        org.omg.CORBA.ORB.init ().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)),
                        null
                    ),
                    new org.omg.CORBA.StructMember(
                        "mAccount",
                        com.zendalix.idl.FMS.CompressedStringHelper.type(),
                        null
                    ),
                    new org.omg.CORBA.StructMember(
                        "mPrivSet",
                        com.zendalix.idl.FMS.CompressedStringHelper.type(),
                        null
                    )
                }
            );
        }
        return _type;
    }

    /**
     * Sets the Any's TypeCode before writing the fields through its output stream.
     */
    public static void insert (org.omg.CORBA.Any any, com.zendalix.idl.FMSTypes.ClientUpdateInfo s)
    {
        any.type (type ());
        write (any.create_output_stream (), s);
    }

    /**
     * Reads back through the Any's input stream in the order write produced.
     */
    public static com.zendalix.idl.FMSTypes.ClientUpdateInfo extract (
            final org.omg.CORBA.Any any)
    {
        return read (any.create_input_stream ());
    }

    public static String id ()
    {
        return "IDL:FMSTypes/ClientUpdateInfo:1.0";
    }

    /**
     * Fills a fresh struct by reading the two ints first and then the two arrays through
     * CompressedStringHelper.
     */
    public static com.zendalix.idl.FMSTypes.ClientUpdateInfo read (final org.omg.CORBA.portable.InputStream in)
    {
        com.zendalix.idl.FMSTypes.ClientUpdateInfo result = new com.zendalix.idl.FMSTypes.ClientUpdateInfo ();
        result.mClientID = in.read_ulong ();
        result.mDatabaseID = in.read_ulong ();
        result.mAccount = com.zendalix.idl.FMS.CompressedStringHelper.read (in);
        result.mPrivSet = com.zendalix.idl.FMS.CompressedStringHelper.read (in);
        return result;
    }

    /**
     * s must be non-null, and its fields go out in exactly the order read consumes them.
     */
    public static void write (final org.omg.CORBA.portable.OutputStream out, final com.zendalix.idl.FMSTypes.ClientUpdateInfo s)
    {
        out.write_ulong( s.mClientID );
        out.write_ulong( s.mDatabaseID );
        com.zendalix.idl.FMS.CompressedStringHelper.write (out, s.mAccount);
        com.zendalix.idl.FMS.CompressedStringHelper.write (out, s.mPrivSet);
    }

}
