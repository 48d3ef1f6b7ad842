/*
 * Marshals eStandbyFileStatus as a CORBA long code and rebuilds it through from_int, with insert
 * and extract applying the same steps through an Any. type() builds the enum TypeCode once and
 * caches it; its name list must follow code order 0 to 4.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL enum "eStandbyFileStatus".
 */


public final class eStandbyFileStatusHelper {

    public eStandbyFileStatusHelper() {
    }


    private static org.omg.CORBA.TypeCode _type = null;

    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            _type = orb.create_enum_tc(
                    id(),
                    "eStandbyFileStatus",
                    new java.lang.String[]{
                            "kSBFS_Unknown",
                            "kSBFS_UpdateComplete",
                            "kSBFS_Updating",
                            "kSBFS_NotUpdated",
                            "kSBFS_UpdateError"
                    });
        }
        return _type;
    }


    /**
     * The type is set first so extract and remote peers see the Any as an eStandbyFileStatus.
     */
    public static void insert(final org.omg.CORBA.Any any, final com.zendalix.idl.FMSTypes.eStandbyFileStatus s) {
        any.type(type());
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        write(out, s);
    }


    public static com.zendalix.idl.FMSTypes.eStandbyFileStatus extract(final org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }


    public static java.lang.String id() {
        return "IDL:FMSTypes/eStandbyFileStatus:1.0";
    }

    /**
     * A received code outside 0..4 throws BAD_PARAM instead of returning null.
     */
    public static com.zendalix.idl.FMSTypes.eStandbyFileStatus read(org.omg.CORBA.portable.InputStream istream) {
        return com.zendalix.idl.FMSTypes.eStandbyFileStatus.from_int(istream.read_long());
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.eStandbyFileStatus s) {
        ostream.write_long(s.value());
    }
}
