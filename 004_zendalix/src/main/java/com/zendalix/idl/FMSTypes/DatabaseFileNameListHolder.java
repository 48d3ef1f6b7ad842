/*
 * Carries a short[][] file-name list for CORBA out and inout parameters and hands marshalling and
 * the TypeCode to DatabaseFileNameListHelper; _read replaces value with a newly read array.
 */
package com.zendalix.idl.FMSTypes;

/** Sequence of FMS file names */
final public class DatabaseFileNameListHolder implements org.omg.CORBA.portable.Streamable
{        
    public short value[][];

    public DatabaseFileNameListHolder()
    {
    } // ctor

    public DatabaseFileNameListHolder(short[][] initial)
    {
        value = initial;
    } // ctor

    public org.omg.CORBA.TypeCode _type()
    {
        return DatabaseFileNameListHelper.type();
    } // _type()

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = DatabaseFileNameListHelper.read( in);
    } // _read()

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        DatabaseFileNameListHelper.write( out, value);
    } // _write()
}
