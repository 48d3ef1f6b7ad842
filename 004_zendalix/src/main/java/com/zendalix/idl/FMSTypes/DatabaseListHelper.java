/*
 * Marshals an array of DatabaseFile structs as a count followed by each struct in turn through
 * DatabaseFileHelper, so each element's layout is exactly the struct's read and write order.
 * type() wraps DatabaseFileHelper's struct TypeCode in an unbounded sequence alias.
 */
package com.zendalix.idl.FMSTypes;

import java.io.IOException;

/** Sequence of FMS file structs */
final public class DatabaseListHelper
{        
    private static org.omg.CORBA.TypeCode typeCode = null;
    
    
    public static void insert (org.omg.CORBA.Any any, DatabaseFile[] s)
    {
        any.type( type());
        write( any.create_output_stream(), s);
    } // insert()

    public static DatabaseFile[] extract( org.omg.CORBA.Any any)
    {
        return read( any.create_input_stream());
    } // extract()

    public static org.omg.CORBA.TypeCode type()
    {
        if (typeCode == null)
        {
            typeCode = org.omg.CORBA.ORB.init().create_alias_tc( DatabaseListHelper.id(), "DatabaseList", org.omg.CORBA.ORB.init().create_sequence_tc( 0, DatabaseFileHelper.type()));
        }
        return typeCode;
    } // type()

    public static String id()
    {
        return "IDL:FMSTypes/DatabaseList:1.0"; 
    } // id()

    public static DatabaseFile[] read(org.omg.CORBA.portable.InputStream in)
    {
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
        // Each element is read in full, all thirteen fields, before the next one starts; if a read
        // throws part way, the exception propagates and no partial array is returned.
        DatabaseFile result[]= new DatabaseFile[len0];
        for (int i0=0; i0<result.length;i0++) 
            result[i0] = DatabaseFileHelper.read( in);
        return result;
    } // read()

    public static void write(org.omg.CORBA.portable.OutputStream out, DatabaseFile[] s)
    {
        out.write_long( s.length);
        // A null element reaches DatabaseFileHelper.write, which reads its fields and throws
        // NullPointerException.
        for (int i0=0; i0 < s.length; i0++) 
            DatabaseFileHelper.write( out, s[i0]);
    } // write()
}
