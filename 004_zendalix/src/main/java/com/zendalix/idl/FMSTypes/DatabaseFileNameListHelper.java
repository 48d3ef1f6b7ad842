/*
 * Marshals a list of file names, each held as a short array, as a count followed by that many
 * elements written through CompressedStringHelper. type() describes the list as an alias of an
 * unbounded sequence. Before allocating, read checks the count against the bytes the stream
 * reports.
 */
package com.zendalix.idl.FMSTypes;

import com.zendalix.idl.FMS.CompressedStringHelper;

import java.io.IOException;

final public class DatabaseFileNameListHelper
{        
    private static org.omg.CORBA.TypeCode typeCode = null;
    
    
    public static void insert (org.omg.CORBA.Any any, short[][] s)
    {
        any.type( type());
        write( any.create_output_stream(), s);
    } // insert()

    public static short[][] extract( org.omg.CORBA.Any any)
    {
        return read( any.create_input_stream());
    } // extract()

    public static org.omg.CORBA.TypeCode type()
    {
        if (typeCode == null)
        {
            typeCode = org.omg.CORBA.ORB.init().create_alias_tc( DatabaseFileNameListHelper.id(), "DatabaseFileNameList", org.omg.CORBA.ORB.init().create_sequence_tc( 0, CompressedStringHelper.type()));
        }
        return typeCode;
    } // type()

    public static String id()
    {
        return "IDL:FMSTypes/DatabaseFileNameList:1.0"; 
    } // id()

    public static short[][] read(org.omg.CORBA.portable.InputStream in)
    {
        // The count is read as a signed 32-bit value; a negative count passes the available() test
        // and then makes the array allocation throw NegativeArraySizeException.
        int len0 = in.read_long();
        // available() is only a hint; failures to query it are ignored
        try
        {
            int x = in.available();
            // Example: a count of 500 with 40 bytes available throws MARSHAL; if available()
            // reports 0, the check is skipped.
            if (x > 0 && len0 > x) throw new org.omg.CORBA.MARSHAL("Sequence length too large. Only " + x + " available and trying to assign " + len0);
        }
        catch (IOException e)
        {
        }
        short result[][]= new short[len0][];
        for (int i0=0; i0<result.length;i0++) 
            result[i0] = CompressedStringHelper.read( in);
        return result;
    } // read()

    public static void write(org.omg.CORBA.portable.OutputStream out, short[][] s)
    {
        // s must be non-null; its length goes out first so that read can size the array.
        out.write_long( s.length);
        for (int i0=0; i0 < s.length; i0++) 
            CompressedStringHelper.write( out, s[i0]);
    } // write()
}
