/*
 * Marshals StandbyStatusRequest as one boolean and describes it with a single-member struct
 * TypeCode. insert and extract put this encoding into an Any and take it back out, and the
 * TypeCode is built once and cached.
 */
package com.zendalix.idl.FMSTypes;

public final class StandbyStatusRequestHelper {
    private static org.omg.CORBA.TypeCode _type = null;

    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            org.omg.CORBA.StructMember[] _members = null;
            _members = new org.omg.CORBA.StructMember[1];
            // The primitive kind passed here has to match the read_boolean and write_boolean calls
            // below, so that the TypeCode describes the bytes actually sent.
            _members[0] = new org.omg.CORBA.StructMember("withStats", orb
                    .get_primitive_tc(org.omg.CORBA.TCKind.from_int(8)),
                    null);

            _type = orb.create_struct_tc(
                    com.zendalix.idl.FMSTypes.StandbyStatusRequestHelper
                            .id(), "StandbyStatusRequest", _members);
        }
        return _type;
    }

    public static void insert(org.omg.CORBA.Any any,
            com.zendalix.idl.FMSTypes.StandbyStatusRequest s) {
        any.type(type());
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        write(out, s);
    }

    public static com.zendalix.idl.FMSTypes.StandbyStatusRequest extract(
            org.omg.CORBA.Any any) {
        org.omg.CORBA.portable.InputStream in = any.create_input_stream();
        return read(in);
    }

    public static String id() {
        return "IDL:FMSTypes/StandbyStatusRequest:1.0";
    }

    /**
     * Reads exactly one boolean; nothing else is consumed from the stream.
     */
    public static com.zendalix.idl.FMSTypes.StandbyStatusRequest read(
            org.omg.CORBA.portable.InputStream in) {
        com.zendalix.idl.FMSTypes.StandbyStatusRequest result = new com.zendalix.idl.FMSTypes.StandbyStatusRequest();
        result.withStats = in.read_boolean();
        return result;
    }

    /**
     * Throws NullPointerException if s is null.
     */
    public static void write(org.omg.CORBA.portable.OutputStream out,
            com.zendalix.idl.FMSTypes.StandbyStatusRequest s) {
        out.write_boolean(s.withStats);
    }

}
