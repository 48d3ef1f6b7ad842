/*
 * Marshals StandbyUpdateInfo to and from CORBA streams and Any values and supplies its struct
 * TypeCode. read and write handle mLastUpdated, mFileStatus, mLastError and mRemoteError in that
 * order, which matches the member order in type(). The TypeCode is built once and cached.
 */
package com.zendalix.idl.FMSTypes;

public final class StandbyUpdateInfoHelper {
    private static org.omg.CORBA.TypeCode _type = null;

    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            org.omg.CORBA.StructMember[] _members = null;
            _members = new org.omg.CORBA.StructMember[4];
            _members[0] = new org.omg.CORBA.StructMember("mLastUpdated",
                    com.zendalix.idl.FMSTypes.DateTimeHelper.type(), null);
            _members[1] = new org.omg.CORBA.StructMember("mFileStatus",
                    com.zendalix.idl.FMSTypes.eStandbyFileStatusHelper.type(),
                    null);
            // Both error-code members use the same primitive kind, which has to match the
            // read_long and write_long calls in read and write.
            _members[2] = new org.omg.CORBA.StructMember("mLastError", orb
                    .get_primitive_tc(org.omg.CORBA.TCKind.from_int(3)), null);
            _members[3] = new org.omg.CORBA.StructMember("mRemoteError", orb
                    .get_primitive_tc(org.omg.CORBA.TCKind.from_int(3)), null);

            _type = orb.create_struct_tc(
                    com.zendalix.idl.FMSTypes.StandbyUpdateInfoHelper.id(),
                    "StandbyUpdateInfo", _members);
        }
        return _type;
    }

    /**
     * Sets the Any's TypeCode before marshalling, then writes s through write onto a stream from
     * the Any.
     */
    public static void insert(org.omg.CORBA.Any any,
            com.zendalix.idl.FMSTypes.StandbyUpdateInfo s) {
        any.type(type());
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        write(out, s);
    }

    public static com.zendalix.idl.FMSTypes.StandbyUpdateInfo extract(
            org.omg.CORBA.Any any) {
        org.omg.CORBA.portable.InputStream in = any.create_input_stream();
        return read(in);
    }

    public static String id() {
        return "IDL:FMSTypes/StandbyUpdateInfo:1.0";
    }

    /**
     * Nested values come first, through their helpers, and the two ints follow; changing this
     * order breaks compatibility with write and with peers.
     */
    public static com.zendalix.idl.FMSTypes.StandbyUpdateInfo read(
            org.omg.CORBA.portable.InputStream in) {
        com.zendalix.idl.FMSTypes.StandbyUpdateInfo result = new com.zendalix.idl.FMSTypes.StandbyUpdateInfo();
        result.mLastUpdated = com.zendalix.idl.FMSTypes.DateTimeHelper
                .read(in);
        result.mFileStatus = com.zendalix.idl.FMSTypes.eStandbyFileStatusHelper
                .read(in);
        result.mLastError = in.read_long();
        result.mRemoteError = in.read_long();
        return result;
    }

    /**
     * Throws NullPointerException if s is null; a null nested field is handed to its helper
     * unchanged.
     */
    public static void write(org.omg.CORBA.portable.OutputStream out,
            com.zendalix.idl.FMSTypes.StandbyUpdateInfo s) {
        com.zendalix.idl.FMSTypes.DateTimeHelper.write(out, s.mLastUpdated);
        com.zendalix.idl.FMSTypes.eStandbyFileStatusHelper.write(out,
                s.mFileStatus);
        out.write_long(s.mLastError);
        out.write_long(s.mRemoteError);
    }

}
