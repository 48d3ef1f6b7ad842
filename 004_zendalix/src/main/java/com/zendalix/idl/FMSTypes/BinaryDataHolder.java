/*
 * Boxes a byte[] as a Streamable BinaryData holder; every call forwards to BinaryDataHelper, so
 * values stream as a length-prefixed octet sequence.
 */
package com.zendalix.idl.FMSTypes;

public final class BinaryDataHolder
    implements org.omg.CORBA.portable.Streamable
{
    public byte[]  value;
    
    public BinaryDataHolder() {
    }
    
    public BinaryDataHolder (byte[]  initial) {
        value = initial;
    }
    
    
    public org.omg.CORBA.TypeCode _type() {
        return com.zendalix.idl.FMSTypes.BinaryDataHelper.type();
    }
    
    
    public void _read (org.omg.CORBA.portable.InputStream in) {
        // Replaces value with a newly allocated array.
        value = com.zendalix.idl.FMSTypes.BinaryDataHelper.read(in);
    }
    
    
    public void _write (org.omg.CORBA.portable.OutputStream out) {
        com.zendalix.idl.FMSTypes.BinaryDataHelper.write(out,value);
    }
    
}
