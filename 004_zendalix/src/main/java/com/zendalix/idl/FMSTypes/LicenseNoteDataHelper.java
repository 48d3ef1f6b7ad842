/*
 * Marshals LicenseNoteData records through CORBA streams and Any values. The layout is the
 * notification type, the day count, then the two compressed strings. read, write and the struct
 * typecode built by type must all follow that order. The typecode is built once and cached in a
 * static field, and insert and extract delegate to write and read.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class LicenseNoteDataHelper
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
                                                    "LicenseNoteData",
                                                    new StructMember[]
            {
                new StructMember( 
                        "mType", 
                        eLicenseNotificationTypeHelper.type(),
                        null ),
                new StructMember( 
                        "mDaysUntilExpire", 
                        ORB.init().get_primitive_tc( TCKind.from_int( 5 ) ),
                        null ),
                new StructMember( 
                        "mConflictName", 
                        com.zendalix.idl.FMS.CompressedStringHelper.type(),
                        null ),
                new StructMember( 
                        "mConflictAddress", 
                        com.zendalix.idl.FMS.CompressedStringHelper.type(),
                        null )
            } );
        }

        return typeCode;
    }


    public static void insert( final Any a, 
                               final LicenseNoteData s)
    {
        // The typecode is set before writing so the Any's type matches its bytes.
        a.type( type() );
        write( a.create_output_stream(), s );
    }


    public static LicenseNoteData extract( final Any a)
    {
        return read( a.create_input_stream() );
    }


    public static String id()
    {
        return "IDL:FMSTypes/LicenseNoteData:1.0";
    }


    public static LicenseNoteData read( final InputStream in_stream )
    {
        final LicenseNoteData result;

        result = new LicenseNoteData();
        result.mType = eLicenseNotificationTypeHelper.read( in_stream );
        // The unsigned stream value goes into a signed Java int, so values above 2147483647 appear
        // negative here; for example, 4294967295 reads as -1.
        result.mDaysUntilExpire = in_stream.read_ulong();
        result.mConflictName = com.zendalix.idl.FMS.CompressedStringHelper.read( in_stream );
        result.mConflictAddress = com.zendalix.idl.FMS.CompressedStringHelper.read( in_stream );

        return result;
    }


    public static void write( final OutputStream out_stream, 
                              final LicenseNoteData s)
    {
        eLicenseNotificationTypeHelper.write( out_stream, s.mType );
        // write_ulong sends the same 32 bits back, so a value of -1 goes out as 4294967295 and
        // round-trips unchanged.
        out_stream.write_ulong( s.mDaysUntilExpire );
        com.zendalix.idl.FMS.CompressedStringHelper.write( out_stream, s.mConflictName );
        com.zendalix.idl.FMS.CompressedStringHelper.write( out_stream, s.mConflictAddress );
    }

}
