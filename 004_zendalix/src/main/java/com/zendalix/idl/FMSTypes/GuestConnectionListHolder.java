/*
 * Wraps a GuestConnection array in a mutable Streamable holder so it can be passed as an out or
 * inout argument. The typecode, reading and writing all delegate to GuestConnectionListHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class GuestConnectionListHolder
        implements Streamable
{
    public GuestConnection[] value;

    public GuestConnectionListHolder()
        {  }
    
    
    public GuestConnectionListHolder( final GuestConnection[] initial )
    {
        value = initial;
    }
    
    
    /*
     * Methods 
     */

    @Override
    public TypeCode _type()
    {
        return GuestConnectionListHelper.type();
    }
    

    @Override
    public void _read( final InputStream in_stream )
    {
        // Replaces value with a newly read array instead of filling the existing one.
        value = GuestConnectionListHelper.read( in_stream );
    }


    @Override
    public void _write( final OutputStream out_stream )
    {
        GuestConnectionListHelper.write( out_stream, value );
    }

}
