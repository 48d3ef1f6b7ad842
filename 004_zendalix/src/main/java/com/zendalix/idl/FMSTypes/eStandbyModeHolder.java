/*
 * Holds one eStandbyMode so a CORBA out or inout parameter can pass a mode back, using
 * eStandbyModeHelper for type, reading and writing.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL enum "eStandbyMode".
 */


public final class eStandbyModeHolder
        implements org.omg.CORBA.portable.Streamable {

    /**
     * Null unless set by a constructor or by _read; writing a null value throws
     * NullPointerException in the helper.
     */
    public com.zendalix.idl.FMSTypes.eStandbyMode value;


    public eStandbyModeHolder() {
    }

    public eStandbyModeHolder(final com.zendalix.idl.FMSTypes.eStandbyMode initial) {
        value = initial;
    }


    @Override
    public org.omg.CORBA.TypeCode _type() {
        return com.zendalix.idl.FMSTypes.eStandbyModeHelper.type();
    }

    @Override
    public void _read(final org.omg.CORBA.portable.InputStream _in) {
        value = com.zendalix.idl.FMSTypes.eStandbyModeHelper.read(_in);
    }


    @Override
    public void _write(final org.omg.CORBA.portable.OutputStream _out) {
        com.zendalix.idl.FMSTypes.eStandbyModeHelper.write(_out, value);
    }
}
