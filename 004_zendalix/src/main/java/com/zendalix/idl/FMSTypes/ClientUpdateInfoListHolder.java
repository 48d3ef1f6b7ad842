/*
 * Wraps a ClientUpdateInfo array so it can be passed as a CORBA out or inout argument. Its
 * TypeCode, reading and writing all come from ClientUpdateInfoListHelper, and _read replaces value
 * with a freshly decoded array instead of updating the old one.
 */
package com.zendalix.idl.FMSTypes;

public final class ClientUpdateInfoListHolder
 implements org.omg.CORBA.portable.Streamable {
    public com.zendalix.idl.FMSTypes.ClientUpdateInfo[] value;

    public ClientUpdateInfoListHolder() { }
    
    public ClientUpdateInfoListHolder(
        com.zendalix.idl.FMSTypes.ClientUpdateInfo[] initial) {
        value = initial;
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return ClientUpdateInfoListHelper.type();
    }
    
    public void _read(org.omg.CORBA.portable.InputStream is) {
        value = ClientUpdateInfoListHelper.read(is);
    }
    
    public void _write(org.omg.CORBA.portable.OutputStream os) {
        ClientUpdateInfoListHelper.write(os,value);
    }
    
}
