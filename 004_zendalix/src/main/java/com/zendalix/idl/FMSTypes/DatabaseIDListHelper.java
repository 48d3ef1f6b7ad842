/*
 * Marshals a list of file ids as a 32-bit count followed by all ids written in one unsigned 32-bit
 * array call. type() describes the list as an alias of an unbounded sequence, and read checks the
 * count against the stream before allocating.
 */
package com.zendalix.idl.FMSTypes;

import java.io.IOException;

/** Sequence of FMS file ids */
final public class DatabaseIDListHelper
{        
    private static org.omg.CORBA.TypeCode typeCode = null;
    
    
    public static void insert (org.omg.CORBA.Any any, int[] s)
    {
        any.type( type());
        write( any.create_output_stream(), s);
    } // insert()

    public static int[] extract( org.omg.CORBA.Any any)
    {
        return read( any.create_input_stream());
    } // extract()

    public static org.omg.CORBA.TypeCode type()
    {
        if (typeCode == null)
        {
            typeCode = org.omg.CORBA.ORB.init().create_alias_tc( DatabaseIDListHelper.id(), "DatabaseIDList", org.omg.CORBA.ORB.init().create_sequence_tc( 0, org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(5))));
        }
        return typeCode;
    } // type()

    public static String id()
    {
        return "IDL:FMSTypes/DatabaseIDList:1.0"; 
    } // id()

    public static int[] read(org.omg.CORBA.portable.InputStream in)
    {
        // The check compares this element count with the byte count that available() gives; a
        // count larger than that byte count throws MARSHAL before any allocation.
        int len0 = in.read_long();
        // available() is only a hint; failures to query it are ignored
        try
        {
            int x = in.available();
            if (x > 0 && len0 > x) throw new org.omg.CORBA.MARSHAL("Sequence length too large. Only " + x + " available and trying to assign " + len0);
        }
        catch (IOException e)
        {
        }
        int result[]= new int[len0];
        // Fills all len0 slots in one bulk call; ids above 2147483647 arrive as negative ints.
        in.read_ulong_array( result, 0, len0);
        return result;
    } // read()

    public static void write(org.omg.CORBA.portable.OutputStream out, int[] s)
    {
        // Writes the length, then the whole array in one call; s must be non-null.
        out.write_long( s.length);
        out.write_ulong_array( s, 0, s.length);
    } // write()
}
