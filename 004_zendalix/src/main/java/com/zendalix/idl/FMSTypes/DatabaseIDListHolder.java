/*
 * Carries an int[] of file ids for CORBA out and inout parameters and forwards _read, _write and
 * _type to DatabaseIDListHelper; _read replaces value with a newly read array.
 */
package com.zendalix.idl.FMSTypes;

/** Sequence of FMS file ids */
final public class DatabaseIDListHolder implements org.omg.CORBA.portable.Streamable
{        
    public int value[];

    public DatabaseIDListHolder()
    {
    } // ctor

    public DatabaseIDListHolder(int[] initial)
    {
        value = initial;
    } // ctor

    public org.omg.CORBA.TypeCode _type()
    {
        return DatabaseIDListHelper.type();
    } // _type()

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = DatabaseIDListHelper.read( in);
    } // _read()

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        DatabaseIDListHelper.write( out, value);
    } // _write()
}
