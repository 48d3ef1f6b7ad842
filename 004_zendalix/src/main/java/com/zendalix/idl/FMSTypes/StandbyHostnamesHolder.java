/*
 * Wraps one StandbyHostnames in a public mutable field and implements Streamable by forwarding to
 * StandbyHostnamesHelper for the TypeCode, reading and writing.
 */
package com.zendalix.idl.FMSTypes;

public final class StandbyHostnamesHolder implements
        org.omg.CORBA.portable.Streamable {
    public com.zendalix.idl.FMSTypes.StandbyHostnames value;

    public StandbyHostnamesHolder() {
    }

    public StandbyHostnamesHolder(
            com.zendalix.idl.FMSTypes.StandbyHostnames initial) {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type() {
        return StandbyHostnamesHelper.type();
    }

    public void _read(org.omg.CORBA.portable.InputStream _in) {
        // Replaces value with a fresh instance decoded from the stream.
        value = StandbyHostnamesHelper.read(_in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream _out) {
        StandbyHostnamesHelper.write(_out, value);
    }

}
