/*
 * Holds one ComponentOperation for CORBA out and inout parameters. Its TypeCode, reading and
 * writing are all delegated to ComponentOperationHelper, and _read replaces value with a newly
 * decoded instance.
 */
package com.zendalix.idl.FMSTypes;

public final class ComponentOperationHolder
 implements org.omg.CORBA.portable.Streamable {
    public com.zendalix.idl.FMSTypes.ComponentOperation value;

    public ComponentOperationHolder() { }
    
    public ComponentOperationHolder(
        com.zendalix.idl.FMSTypes.ComponentOperation initial) {
        value = initial;
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return ComponentOperationHelper.type();
    }
    
    public void _read(org.omg.CORBA.portable.InputStream is) {
        value = ComponentOperationHelper.read(is);
    }
    
    public void _write(org.omg.CORBA.portable.OutputStream os) {
        ComponentOperationHelper.write(os,value);
    }
    
}
