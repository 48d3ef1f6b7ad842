/*
 * Converts arrays of GuestConnection to and from CORBA streams and Any values, as a
 * length-prefixed sequence whose elements are handled one by one by GuestConnectionHelper. insert
 * and extract go through write and read, so the wire layout is defined in one place. type builds
 * an alias typecode on first use and caches it in a static field that all callers share.
 */
package com.zendalix.idl.FMSTypes;

import java.io.IOException;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class GuestConnectionListHelper
{
    /**
     * Null until type() first runs; after that it holds the cached alias typecode.
     */
    private static TypeCode typeCode = null;
    
    
    public static void insert( final Any any, 
                               final GuestConnection[] s)
    {
        // The typecode is set before the data is written, so the Any describes the sequence it
        // carries.
        any.type( type() );
        write( any.create_output_stream(), s );
    }


    public static GuestConnection[] extract(final Any any)
    {
        return read(any.create_input_stream());
    }


    public static TypeCode type()
    {
        if( typeCode == null )
        {
            // Wraps an unbounded sequence (bound 0) of the GuestConnection typecode in an alias
            // named by id().
            typeCode = ORB.init().create_alias_tc( id(), 
                                                   "GuestConnectionList",
                                                   ORB.init().create_sequence_tc( 
                                                   0, GuestConnectionHelper.type() ) );
        }

        return typeCode;
    }


    public static String id()
    {
        return "IDL:FMSTypes/GuestConnectionList:1.0";
    }


    public static GuestConnection[] read( final InputStream in_stream )
    {
        // The element count comes first, matching what write emits.
        final int length = in_stream.read_long();

        try
        {
            // Checks the declared count against the bytes the stream reports. For example, a count
            // of 500 with 40 bytes available throws MARSHAL before the array is allocated. When
            // available() returns 0 or throws IOException, no check is made and reading goes on.
            final int x = in_stream.available();

            if( x > 0 && length > x )
            {
                throw new MARSHAL( "Sequence length too large. Only "+ x +" available and trying to assign "+ length );
            }
        }
        catch ( IOException e )
        { }

        final GuestConnection[] result;

        result = new GuestConnection[length];

        // Elements are read in stream order, each by GuestConnectionHelper.
        for( int i = 0; i < result.length; i++ )
        {
            result[i] = GuestConnectionHelper.read( in_stream );
        }

        return result;
    }


    public static void write( final OutputStream out_stream, 
                              final GuestConnection[] s)
    {
        // Reads s.length, so s must not be null; the count goes first so read knows how many
        // elements follow.
        out_stream.write_long( s.length );

        for ( int i = 0; i < s.length; i++ )
        {
            GuestConnectionHelper.write( out_stream, s[i] );
        }
    }
}
