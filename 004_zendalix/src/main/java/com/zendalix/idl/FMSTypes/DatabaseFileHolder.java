/*
 * Wraps a single DatabaseFile so that CORBA out and inout parameters can pass a value back through
 * it; _read, _write and _type all forward to DatabaseFileHelper.
 */
package com.zendalix.idl.FMSTypes;

final public class DatabaseFileHolder implements org.omg.CORBA.portable.Streamable
{        
    public DatabaseFile value;

    public DatabaseFileHolder()
    {
    } // ctor

    public DatabaseFileHolder(DatabaseFile initial)
    {
        value = initial;
    } // ctor

    public org.omg.CORBA.TypeCode _type()
    {
        return DatabaseFileHelper.type();
    } // _type()

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = DatabaseFileHelper.read( in);
    } // _read()

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        DatabaseFileHelper.write( out, value);
    } // _write()
}
