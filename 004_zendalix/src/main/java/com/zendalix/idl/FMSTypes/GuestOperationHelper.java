/*
 * Marshals GuestOperation records through CORBA streams and Any values. read and write handle the
 * fields in declaration order: the client id list, the guest list, two compressed strings, then
 * the boolean and the two ints. The struct typecode built by type lists the members in the same
 * order. It is built once and cached in a static field, and insert and extract delegate to write
 * and read.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class GuestOperationHelper
{
    /**
     * Null until type() first runs.
     */
    private static TypeCode typeCode = null;

    public static TypeCode type()
    {
        if( typeCode == null )
        {
            /* 
             * It might be apropriate to use _tc methods for efficiency.
             */

            typeCode = ORB.init().create_struct_tc( id(), 
                                                    "GuestOperation",
                                                    new StructMember[]
            {
                new StructMember( 
                        "mClientIDs", 
                        ClientIDListHelper.type(),
                        null ),
                new StructMember( 
                        "mGuests", 
                        GuestConnectionListHelper.type(),
                        null ),
                new StructMember( 
                        "mMessage", 
                        com.zendalix.idl.FMS.CompressedStringHelper.type(),
                        null ),
                new StructMember( 
                        "mAdminName", 
                        com.zendalix.idl.FMS.CompressedStringHelper.type(),
                        null ),
                new StructMember( 
                        "mScheduleTask", 
                        ORB.init().get_primitive_tc( TCKind.from_int( 8 ) ),
                        null ),
                new StructMember( 
                        "mScheduleId", 
                        ORB.init().get_primitive_tc( TCKind.from_int( 3 ) ),
                        null ),
                new StructMember( 
                        "mGraceTime", 
                        ORB.init().get_primitive_tc( TCKind.from_int( 3 ) ),
                        null )
            } );
        }

        return typeCode;
    }


    public static void insert( final Any a, 
                               final GuestOperation s)
    {
        // The typecode is set first so the Any's type matches the data written next.
        a.type( type() );
        write( a.create_output_stream(), s );
    }


    public static GuestOperation extract( final Any a)
    {
        return read( a.create_input_stream() );
    }


    public static String id()
    {
        return "IDL:FMSTypes/GuestOperation:1.0";
    }


    public static GuestOperation read( final InputStream in_stream )
    {
        final GuestOperation result;

        result = new GuestOperation();
        // Fields are read in the same order write emits them; reordering only one side misreads
        // every later field.
        result.mClientIDs = ClientIDListHelper.read( in_stream );
        result.mGuests = GuestConnectionListHelper.read( in_stream );
        result.mMessage = com.zendalix.idl.FMS.CompressedStringHelper.read( in_stream );
        result.mAdminName = com.zendalix.idl.FMS.CompressedStringHelper.read( in_stream );
        // The scalars come after the variable-length fields, so their position depends on the
        // lengths read above.
        result.mScheduleTask = in_stream.read_boolean();
        result.mScheduleId = in_stream.read_long();
        result.mGraceTime = in_stream.read_long();

        return result;
    }


    public static void write( final OutputStream out_stream, 
                              final GuestOperation s)
    {
        // s must not be null. GuestConnectionListHelper.write reads s.mGuests.length, so mGuests
        // must not be null either.
        ClientIDListHelper.write( out_stream, s.mClientIDs );
        GuestConnectionListHelper.write( out_stream, s.mGuests );
        com.zendalix.idl.FMS.CompressedStringHelper.write( out_stream, s.mMessage );
        com.zendalix.idl.FMS.CompressedStringHelper.write( out_stream, s.mAdminName );
        out_stream.write_boolean( s.mScheduleTask );
        out_stream.write_long( s.mScheduleId );
        out_stream.write_long( s.mGraceTime );
    }

}
