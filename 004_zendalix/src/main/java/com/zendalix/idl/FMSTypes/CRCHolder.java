/*
 * Boxes a byte[] as a Streamable CRC holder, delegating every call to CRCHelper and inheriting its
 * 16-byte limit.
 */
package com.zendalix.idl.FMSTypes;

public final class CRCHolder
    implements org.omg.CORBA.portable.Streamable
{
    public byte[]  value;
    
    public CRCHolder() {
    }
    
    public CRCHolder (byte[]  initial) {
        value = initial;
    }
    
    
    public org.omg.CORBA.TypeCode _type() {
        return com.zendalix.idl.FMSTypes.CRCHelper.type();
    }
    
    
    public void _read (org.omg.CORBA.portable.InputStream in) {
        value = com.zendalix.idl.FMSTypes.CRCHelper.read(in);
    }
    
    
    public void _write (org.omg.CORBA.portable.OutputStream out) {
        // Throws MARSHAL if value holds more than 16 bytes.
        com.zendalix.idl.FMSTypes.CRCHelper.write(out,value);
    }
}
