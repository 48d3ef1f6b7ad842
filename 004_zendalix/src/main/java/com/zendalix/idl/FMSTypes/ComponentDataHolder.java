/*
 * Holds a single ComponentData for use as a CORBA out or inout parameter. Its TypeCode, reading
 * and writing all go through ComponentDataHelper, and _read replaces value with a new instance
 * rather than updating the old one.
 */
package com.zendalix.idl.FMSTypes;

public final class ComponentDataHolder
 implements org.omg.CORBA.portable.Streamable {
    public com.zendalix.idl.FMSTypes.ComponentData value;

    public ComponentDataHolder() { }
    
    public ComponentDataHolder(
        com.zendalix.idl.FMSTypes.ComponentData initial) {
        value = initial;
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return ComponentDataHelper.type();
    }
    
    public void _read(org.omg.CORBA.portable.InputStream is) {
        value = ComponentDataHelper.read(is);
    }
    
    public void _write(org.omg.CORBA.portable.OutputStream os) {
        ComponentDataHelper.write(os,value);
    }
    
}
