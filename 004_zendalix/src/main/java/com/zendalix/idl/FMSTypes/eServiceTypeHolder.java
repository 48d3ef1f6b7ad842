/*
 * Boxes one eServiceType so CORBA out and inout parameters can pass it back, with type, reading
 * and writing delegated to eServiceTypeHelper.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL enum "eServiceType".
 */


public final class eServiceTypeHolder
        implements org.omg.CORBA.portable.Streamable {

    /**
     * Null after the no-argument constructor until set or filled by _read.
     */
    public com.zendalix.idl.FMSTypes.eServiceType value;


    public eServiceTypeHolder() {
    }

    public eServiceTypeHolder(final com.zendalix.idl.FMSTypes.eServiceType initial) {
        value = initial;
    }


    @Override
    public org.omg.CORBA.TypeCode _type() {
        return com.zendalix.idl.FMSTypes.eServiceTypeHelper.type();
    }

    @Override
    public void _read(final org.omg.CORBA.portable.InputStream _in) {
        value = com.zendalix.idl.FMSTypes.eServiceTypeHelper.read(_in);
    }


    @Override
    public void _write(final org.omg.CORBA.portable.OutputStream _out) {
        com.zendalix.idl.FMSTypes.eServiceTypeHelper.write(_out, value);
    }
}
