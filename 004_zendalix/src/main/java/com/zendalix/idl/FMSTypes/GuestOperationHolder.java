package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holds a single GuestOperation in a mutable value field so it can be passed as an out or inout
 * argument. The typecode, reading and writing all delegate to GuestOperationHelper.
 */
public final class GuestOperationHolder
        implements Streamable
{
    public GuestOperation value;

    public GuestOperationHolder()
        {  }
    
    
    public GuestOperationHolder( 
               final GuestOperation initial )
    {
        value = initial;
    }

    
    /*
     * Methods 
     */

    @Override
    public TypeCode _type()
    {
        return GuestOperationHelper.type();
    }
    

    @Override
    public void _read( final InputStream in_stream )
    {
        // Replaces value with a new GuestOperation built from the stream.
        value = GuestOperationHelper.read( in_stream );
    }


    @Override
    public void _write( final OutputStream out_stream )
    {
        GuestOperationHelper.write( out_stream, value );
    }

}
