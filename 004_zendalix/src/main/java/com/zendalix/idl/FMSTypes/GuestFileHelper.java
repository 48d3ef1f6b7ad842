/*
 * Marshals GuestFile records through CORBA streams and Any values. The wire layout is the
 * DatabaseFile followed by the two compressed strings, in field order. read, write and the struct
 * typecode built by type must all keep that same order. insert and extract delegate to write and
 * read, and the typecode is built once and cached in a static field.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class GuestFileHelper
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
                                                    "GuestFile",
                                                    new StructMember[]
            {
                new StructMember( 
                        "mDatabase", 
                        DatabaseFileHelper.type(),
                        null ),
                new StructMember( 
                        "mAccountName", 
                        com.zendalix.idl.FMS.CompressedStringHelper.type(),
                        null ),
                new StructMember( 
                        "mPrivSetName", 
                        com.zendalix.idl.FMS.CompressedStringHelper.type(),
                        null )
            } );
        }

        return typeCode;
    }


    public static void insert( final Any a, 
                               final GuestFile s)
    {
        // The typecode is set first so the Any's type matches the bytes written next.
        a.type( type() );
        write( a.create_output_stream(), s );
    }


    public static GuestFile extract( final Any a)
    {
        return read( a.create_input_stream() );
    }


    public static String id()
    {
        return "IDL:FMSTypes/GuestFile:1.0";
    }


    public static GuestFile read( final InputStream in_stream )
    {
        final GuestFile result;

        result = new GuestFile();
        // Fields are read in the order write emits them. Changing one side alone shifts every
        // later field out of place.
        result.mDatabase = DatabaseFileHelper.read( in_stream );
        result.mAccountName = com.zendalix.idl.FMS.CompressedStringHelper.read( in_stream );
        result.mPrivSetName = com.zendalix.idl.FMS.CompressedStringHelper.read( in_stream );

        return result;
    }


    public static void write( final OutputStream out_stream, 
                              final GuestFile s)
    {
        // s is dereferenced for each field, so it must not be null; null fields are passed on to
        // the component helpers as they are.
        DatabaseFileHelper.write( out_stream, s.mDatabase );
        com.zendalix.idl.FMS.CompressedStringHelper.write( out_stream, s.mAccountName );
        com.zendalix.idl.FMS.CompressedStringHelper.write( out_stream, s.mPrivSetName );
    }

}
