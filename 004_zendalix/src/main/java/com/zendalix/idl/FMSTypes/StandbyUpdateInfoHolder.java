/*
 * Wraps one StandbyUpdateInfo in a public field and fulfils Streamable by forwarding the TypeCode,
 * reading and writing to StandbyUpdateInfoHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class StandbyUpdateInfoHolder implements
        org.omg.CORBA.portable.Streamable {
    public com.zendalix.idl.FMSTypes.StandbyUpdateInfo value;

    public StandbyUpdateInfoHolder() {
    }

    public StandbyUpdateInfoHolder(
            com.zendalix.idl.FMSTypes.StandbyUpdateInfo initial) {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type() {
        return StandbyUpdateInfoHelper.type();
    }

    public void _read(org.omg.CORBA.portable.InputStream _in) {
        // Replaces value with a new instance built from the stream.
        value = StandbyUpdateInfoHelper.read(_in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream _out) {
        StandbyUpdateInfoHelper.write(_out, value);
    }

}
