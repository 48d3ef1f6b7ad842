/*
 * Converts arrays of GuestFile to and from CORBA streams and Any values, as a length-prefixed
 * sequence whose elements are marshalled by GuestFileHelper. insert and extract go through write
 * and read. type builds an alias of an unbounded sequence typecode once and keeps it in a static
 * field that all callers share.
 */
package com.zendalix.idl.FMSTypes;

import java.io.IOException;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class GuestFilesHelper
{
    /**
     * Null until type() first runs.
     */
    private static TypeCode typeCode = null;
    
    
    public static void insert( final Any any, 
                               final GuestFile[] s)
    {
        // The typecode is set before writing so the Any describes its contents.
        any.type( type() );
        write( any.create_output_stream(), s );
    }


    public static GuestFile[] extract( final Any any)
    {
        return read( any.create_input_stream() );
    }


    public static TypeCode type()
    {
        if( typeCode == null )
        {
            // The bound of 0 makes the sequence unbounded; the alias takes its repository id from
            // id().
            typeCode = ORB.init().create_alias_tc( id(), 
                                                   "GuestFiles", 
                                                   ORB.init().create_sequence_tc( 
                                                   0, GuestFileHelper.type() ) );
        }
        
        return typeCode;
    }


    public static String id()
    {
        return "IDL:FMSTypes/GuestFiles:1.0";
    }


    public static GuestFile[] read( final InputStream in_stream )
    {
        // The element count precedes the elements, matching write.
        final int length = in_stream.read_long();
        
        try
        {
            // For example, a count of 1000 with 64 bytes available throws MARSHAL before
            // allocation. When available() returns 0 or throws IOException, no check is made.
            final int x = in_stream.available();
            
            if( x > 0 && length > x )
            {
                throw new MARSHAL( "Sequence length too large. Only "+ x +" available and trying to assign "+ length );
            }
        }
        catch ( IOException e )
        { }
        
        final GuestFile[] result;
        
        result = new GuestFile[length];
        
        // Each element is read in order by GuestFileHelper.
        for( int i = 0; i < result.length; i++ )
        {
            result[i] = GuestFileHelper.read( in_stream );
        }
        
        return result;
    }


    public static void write( final OutputStream out_stream, 
                              final GuestFile[] s)
    {
        // s must not be null, since its length is written first.
        out_stream.write_long( s.length );
        
        for ( int i = 0; i < s.length; i++ )
        {
            GuestFileHelper.write( out_stream, s[i] );
        }
    }
}
