/*
 * Converts eStandbyRequirementName values to and from CORBA streams and Any values and supplies
 * the type's TypeCode. write sends the integer code as a CORBA long, and read passes the received
 * code to from_int. insert and extract apply these two steps through the Any's own streams, and
 * type() builds the TypeCode once and stores it in a static field.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL enum "eStandbyRequirementName".
 */


public final class eStandbyRequirementNameHelper {

    public eStandbyRequirementNameHelper() {
    }


    /**
     * Null until the first type() call; later calls return the same object.
     */
    private static org.omg.CORBA.TypeCode _type = null;

    /**
     * The 22 names must appear in code order 0 to 21, because each name's position in the TypeCode
     * is its code on the wire.
     */
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            _type = orb.create_enum_tc(
                    id(),
                    "eStandbyRequirementName",
                    new java.lang.String[]{
                            "kSBM_OS",
                            "kSBM_OSVersion",
                            "kSBM_FMSVersion",
                            "kSBM_PhysMemSize",
                            "kSBM_InstallLocation",
                            "kSBM_FMSAccount",
                            "kSBM_DefaultDBFolder",
                            "kSBM_DBRootPath",
                            "kSBM_DBRootPath2",
                            "kSBM_DBRootPathRC",
                            "kSBM_DBRootPath2RC",
                            "kSBM_Deployment",
                            "kSBM_WPE",
                            "kSBM_WebD",
                            "kSBM_PHP",
                            "kSBM_XML",
                            "kSBM_XDBC",
                            "kSBM_IncrementalBackupPath",
                            "kSBM_IncrementalBackup",
                            "kSBM_Database_Not_Closed",
                            "kSBM_CPU",
                            "kSBM_FMD"
                    });
        }
        return _type;
    }


    /**
     * Setting the type before writing lets the Any report eStandbyRequirementName to extract and
     * to peers.
     */
    public static void insert(final org.omg.CORBA.Any any, final com.zendalix.idl.FMSTypes.eStandbyRequirementName s) {
        any.type(type());
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        write(out, s);
    }


    public static com.zendalix.idl.FMSTypes.eStandbyRequirementName extract(final org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }


    /**
     * Repository id placed in the TypeCode; both sides must use the same id for the Any's type to
     * match.
     */
    public static java.lang.String id() {
        return "IDL:FMSTypes/eStandbyRequirementName:1.0";
    }

    public static com.zendalix.idl.FMSTypes.eStandbyRequirementName read(org.omg.CORBA.portable.InputStream istream) {
        return com.zendalix.idl.FMSTypes.eStandbyRequirementName.from_int(istream.read_long());
    }

    /**
     * Calls s.value(), so a null s throws NullPointerException.
     */
    public static void write(org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.eStandbyRequirementName s) {
        ostream.write_long(s.value());
    }
}
