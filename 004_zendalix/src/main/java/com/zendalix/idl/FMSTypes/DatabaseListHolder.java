/*
 * Carries a DatabaseFile[] for CORBA out and inout parameters and forwards _read, _write and _type
 * to DatabaseListHelper; _read replaces value with a newly read array.
 */
package com.zendalix.idl.FMSTypes;

/** Sequence of FMS file structs */
final public class DatabaseListHolder implements org.omg.CORBA.portable.Streamable
{        
    public DatabaseFile value[];

    public DatabaseListHolder()
    {
    } // ctor

    public DatabaseListHolder(DatabaseFile[] initial)
    {
        value = initial;
    } // ctor

    public org.omg.CORBA.TypeCode _type()
    {
        return DatabaseListHelper.type();
    } // _type()

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = DatabaseListHelper.read( in);
    } // _read()

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        DatabaseListHelper.write( out, value);
    } // _write()
}
