/*
 * Writes eStandbyMode as its integer code in a CORBA long and reads it back through from_int;
 * insert and extract do the same through an Any. type() creates the enum TypeCode on first use and
 * then reuses the cached one.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL enum "eStandbyMode".
 */


public final class eStandbyModeHelper {

    public eStandbyModeHelper() {
    }


    private static org.omg.CORBA.TypeCode _type = null;

    /**
     * Names are listed in code order 0 to 3, since an enum member's position in the TypeCode is
     * its code.
     */
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            _type = orb.create_enum_tc(
                    id(),
                    "eStandbyMode",
                    new java.lang.String[]{
                            "kSBM_Invalid",
                            "kSBM_Standalone",
                            "kSBM_Primary",
                            "kSBM_Standby"
                    });
        }
        return _type;
    }


    public static void insert(final org.omg.CORBA.Any any, final com.zendalix.idl.FMSTypes.eStandbyMode s) {
        any.type(type());
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        write(out, s);
    }


    public static com.zendalix.idl.FMSTypes.eStandbyMode extract(final org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }


    public static java.lang.String id() {
        return "IDL:FMSTypes/eStandbyMode:1.0";
    }

    /**
     * Unknown codes raise BAD_PARAM from from_int.
     */
    public static com.zendalix.idl.FMSTypes.eStandbyMode read(org.omg.CORBA.portable.InputStream istream) {
        return com.zendalix.idl.FMSTypes.eStandbyMode.from_int(istream.read_long());
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.eStandbyMode s) {
        ostream.write_long(s.value());
    }
}
