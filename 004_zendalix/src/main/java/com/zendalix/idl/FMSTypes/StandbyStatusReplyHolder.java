/*
 * Keeps one StandbyStatusReply in a public field and makes it Streamable by forwarding _type,
 * _read and _write to StandbyStatusReplyHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class StandbyStatusReplyHolder implements
        org.omg.CORBA.portable.Streamable {
    public com.zendalix.idl.FMSTypes.StandbyStatusReply value;

    public StandbyStatusReplyHolder() {
    }

    public StandbyStatusReplyHolder(
            com.zendalix.idl.FMSTypes.StandbyStatusReply initial) {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type() {
        return StandbyStatusReplyHelper.type();
    }

    public void _read(org.omg.CORBA.portable.InputStream _in) {
        // Overwrites value with a new object decoded from the stream.
        value = StandbyStatusReplyHelper.read(_in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream _out) {
        StandbyStatusReplyHelper.write(_out, value);
    }

}
