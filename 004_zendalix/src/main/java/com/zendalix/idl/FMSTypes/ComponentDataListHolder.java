/*
 * Holds a ComponentData array for CORBA out and inout parameters. Its TypeCode and marshalling are
 * delegated to ComponentDataListHelper, and _read assigns a newly decoded array, replacing any
 * earlier one.
 */
package com.zendalix.idl.FMSTypes;

public final class ComponentDataListHolder
 implements org.omg.CORBA.portable.Streamable {
    public com.zendalix.idl.FMSTypes.ComponentData[] value;

    public ComponentDataListHolder() { }
    
    public ComponentDataListHolder(
        com.zendalix.idl.FMSTypes.ComponentData[] initial) {
        value = initial;
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return ComponentDataListHelper.type();
    }
    
    public void _read(org.omg.CORBA.portable.InputStream is) {
        value = ComponentDataListHelper.read(is);
    }
    
    public void _write(org.omg.CORBA.portable.OutputStream os) {
        ComponentDataListHelper.write(os,value);
    }
    
}
