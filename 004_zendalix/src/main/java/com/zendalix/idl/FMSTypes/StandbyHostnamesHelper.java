/*
 * Marshals StandbyHostnames to and from CORBA streams and Any values, and describes it with a
 * struct TypeCode. read and write handle the fields in the order mPrimary, mStandby, mTimeout,
 * which matches the member order in type(). Both string-like fields are encoded by
 * CompressedStringHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class StandbyHostnamesHelper {
    /**
     * Filled on the first type() call and shared by every later caller in the JVM.
     */
    private static org.omg.CORBA.TypeCode _type = null;

    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            org.omg.CORBA.StructMember[] _members = null;
            _members = new org.omg.CORBA.StructMember[3];
            _members[0] = new org.omg.CORBA.StructMember("mPrimary",
                    com.zendalix.idl.FMS.CompressedStringHelper.type(), null);
            _members[1] = new org.omg.CORBA.StructMember("mStandby",
                    com.zendalix.idl.FMS.CompressedStringHelper.type(), null);
            // The primitive kind given here has to agree with the read_ulong and write_ulong calls
            // below, or the TypeCode and the bytes on the wire would describe different types.
            _members[2] = new org.omg.CORBA.StructMember("mTimeout", orb
                    .get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)), null);

            _type = orb.create_struct_tc(
                    com.zendalix.idl.FMSTypes.StandbyHostnamesHelper.id(),
                    "StandbyHostnames", _members);
        }
        return _type;
    }

    /**
     * Sets the Any's TypeCode before marshalling, then writes s field by field onto a stream
     * obtained from the Any.
     */
    public static void insert(org.omg.CORBA.Any any,
            com.zendalix.idl.FMSTypes.StandbyHostnames s) {
        any.type(type());
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        write(out, s);
    }

    /**
     * Does not compare the Any's TypeCode with type(), so the Any must already hold this struct.
     */
    public static com.zendalix.idl.FMSTypes.StandbyHostnames extract(
            org.omg.CORBA.Any any) {
        org.omg.CORBA.portable.InputStream in = any.create_input_stream();
        return read(in);
    }

    public static String id() {
        return "IDL:FMSTypes/StandbyHostnames:1.0";
    }

    /**
     * Fields must be consumed in exactly the order write produces them, because the stream carries
     * no field names.
     */
    public static com.zendalix.idl.FMSTypes.StandbyHostnames read(
            org.omg.CORBA.portable.InputStream in) {
        com.zendalix.idl.FMSTypes.StandbyHostnames result = new com.zendalix.idl.FMSTypes.StandbyHostnames();
        result.mPrimary = com.zendalix.idl.FMS.CompressedStringHelper
                .read(in);
        result.mStandby = com.zendalix.idl.FMS.CompressedStringHelper
                .read(in);
        result.mTimeout = in.read_ulong();
        return result;
    }

    /**
     * A null s throws NullPointerException at the first field access.
     */
    public static void write(org.omg.CORBA.portable.OutputStream out,
            com.zendalix.idl.FMSTypes.StandbyHostnames s) {
        com.zendalix.idl.FMS.CompressedStringHelper.write(out, s.mPrimary);
        com.zendalix.idl.FMS.CompressedStringHelper.write(out, s.mStandby);
        out.write_ulong(s.mTimeout);
    }

}
