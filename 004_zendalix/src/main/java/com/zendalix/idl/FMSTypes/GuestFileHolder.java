/*
 * Holds a single GuestFile in a mutable value field so it can be passed as an out or inout
 * parameter. The typecode, reading and writing all delegate to GuestFileHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class GuestFileHolder
        implements Streamable
{
    public GuestFile value;

    public GuestFileHolder()
        {  }
    
    
    public GuestFileHolder( 
               final GuestFile initial )
    {
        value = initial;
    }

    
    /*
     * Methods 
     */

    @Override
    public TypeCode _type()
    {
        return GuestFileHelper.type();
    }
    

    @Override
    public void _read( final InputStream in_stream )
    {
        // Replaces value with a new GuestFile rather than updating the old one.
        value = GuestFileHelper.read( in_stream );
    }


    @Override
    public void _write( final OutputStream out_stream )
    {
        GuestFileHelper.write( out_stream, value );
    }

}
