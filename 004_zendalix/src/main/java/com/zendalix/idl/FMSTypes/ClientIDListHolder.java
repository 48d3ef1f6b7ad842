/*
 * Boxes an int[] as a Streamable ClientIDList holder, forwarding each stream and type call to
 * ClientIDListHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class ClientIDListHolder
    implements org.omg.CORBA.portable.Streamable
{
    public int[]  value;
    
    public ClientIDListHolder() {
    }
    
    public ClientIDListHolder (int[]  initial) {
        value = initial;
    }
    
    
    public org.omg.CORBA.TypeCode _type() {
        return com.zendalix.idl.FMSTypes.ClientIDListHelper.type();
    }
    
    
    public void _read (org.omg.CORBA.portable.InputStream in) {
        // Replaces value with a newly read array rather than filling the old one.
        value = com.zendalix.idl.FMSTypes.ClientIDListHelper.read(in);
    }
    
    
    public void _write (org.omg.CORBA.portable.OutputStream out) {
        com.zendalix.idl.FMSTypes.ClientIDListHelper.write(out,value);
    }
    
}
