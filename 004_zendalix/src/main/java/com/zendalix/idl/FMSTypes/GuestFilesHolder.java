/*
 * Holds a GuestFile array in a mutable value field so it can be passed as an out or inout
 * argument. The typecode, reading and writing all delegate to GuestFilesHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class GuestFilesHolder
        implements Streamable
{
    public GuestFile[] value;

    public GuestFilesHolder()
        {  }
    
    
    public GuestFilesHolder( 
              final GuestFile[] initial )
    {
        value = initial;
    }
    
    
    /*
     * Methods 
     */

    @Override
    public TypeCode _type()
    {
        return GuestFilesHelper.type();
    }
    

    @Override
    public void _read( final InputStream in_stream )
    {
        // Replaces value with the newly read array.
        value = GuestFilesHelper.read( in_stream );
    }


    @Override
    public void _write( final OutputStream out_stream )
    {
        GuestFilesHelper.write( out_stream, value );
    }

}
