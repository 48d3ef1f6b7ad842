/*
 * Holds one StandbyStatusRequest in a public mutable field and implements Streamable by delegating
 * to StandbyStatusRequestHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class StandbyStatusRequestHolder implements
        org.omg.CORBA.portable.Streamable {
    public com.zendalix.idl.FMSTypes.StandbyStatusRequest value;

    public StandbyStatusRequestHolder() {
    }

    public StandbyStatusRequestHolder(
            com.zendalix.idl.FMSTypes.StandbyStatusRequest initial) {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type() {
        return StandbyStatusRequestHelper.type();
    }

    public void _read(org.omg.CORBA.portable.InputStream _in) {
        value = StandbyStatusRequestHelper.read(_in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream _out) {
        // Passes value as it is; if value is null, the helper's field access throws.
        StandbyStatusRequestHelper.write(_out, value);
    }

}
