/*
 * Carries one eStandbyFileStatus for CORBA out and inout parameters, handing type, reading and
 * writing to eStandbyFileStatusHelper.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL enum "eStandbyFileStatus".
 */


public final class eStandbyFileStatusHolder
        implements org.omg.CORBA.portable.Streamable {

    /**
     * Null after the no-argument constructor; _read overwrites it with the decoded constant.
     */
    public com.zendalix.idl.FMSTypes.eStandbyFileStatus value;


    public eStandbyFileStatusHolder() {
    }

    public eStandbyFileStatusHolder(final com.zendalix.idl.FMSTypes.eStandbyFileStatus initial) {
        value = initial;
    }


    @Override
    public org.omg.CORBA.TypeCode _type() {
        return com.zendalix.idl.FMSTypes.eStandbyFileStatusHelper.type();
    }

    @Override
    public void _read(final org.omg.CORBA.portable.InputStream _in) {
        value = com.zendalix.idl.FMSTypes.eStandbyFileStatusHelper.read(_in);
    }


    @Override
    public void _write(final org.omg.CORBA.portable.OutputStream _out) {
        com.zendalix.idl.FMSTypes.eStandbyFileStatusHelper.write(_out, value);
    }
}
