/*
 * Holds a ComponentOperation array for CORBA out and inout parameters. Its TypeCode and
 * marshalling are delegated to ComponentListHelper, and _read stores a newly decoded array in
 * value.
 */
package com.zendalix.idl.FMSTypes;

public final class ComponentListHolder
 implements org.omg.CORBA.portable.Streamable {
    public com.zendalix.idl.FMSTypes.ComponentOperation[] value;

    public ComponentListHolder() { }
    
    public ComponentListHolder(
        com.zendalix.idl.FMSTypes.ComponentOperation[] initial) {
        value = initial;
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return ComponentListHelper.type();
    }
    
    public void _read(org.omg.CORBA.portable.InputStream is) {
        value = ComponentListHelper.read(is);
    }
    
    public void _write(org.omg.CORBA.portable.OutputStream os) {
        ComponentListHelper.write(os,value);
    }
    
}
