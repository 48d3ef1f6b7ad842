/*
 * Converts eServiceType values to and from CORBA streams and Any containers. write sends the
 * integer code as a CORBA long, read turns it back into the shared constant through from_int, and
 * insert and extract apply these steps through an Any. type() builds the enum TypeCode once and
 * caches it.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL enum "eServiceType".
 */


public final class eServiceTypeHelper {

    public eServiceTypeHelper() {
    }


    /**
     * Null until the first type() call builds it; later calls reuse it.
     */
    private static org.omg.CORBA.TypeCode _type = null;

    /**
     * The names must stay in code order 0 to 20, because a name's position in the TypeCode is its
     * wire code.
     */
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            _type = orb.create_enum_tc(
                    id(),
                    "eServiceType",
                    new java.lang.String[]{
                            "kST_Invalid",
                            "kST_LifeLine",
                            "kST_AdministrationTool",
                            "kST_Administration",
                            "kST_Authentication",
                            "kST_DatabaseEngine",
                            "kST_DirectoryServices",
                            "kST_LogWriter",
                            "kST_FMScript",
                            "kST_Preferences",
                            "kST_Scheduling",
                            "kST_ScriptLauncher",
                            "kST_StatsLogWriter",
                            "kST_WindowsLogWriter",
                            "kST_DBSConnector",
                            "kST_Standby",
                            "kST_EventHubIntegrator_DBS",
                            "kST_EventHubIntegrator_HELPER",
                            "kST_AdminAuthentication",
                            "kST_WebPubEngMgr",
                            "kST_Total"
                    });
        }
        return _type;
    }


    /**
     * Sets the Any's type first so it reports eServiceType, then writes into the stream the Any
     * itself created.
     */
    public static void insert(final org.omg.CORBA.Any any, final com.zendalix.idl.FMSTypes.eServiceType s) {
        any.type(type());
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        write(out, s);
    }


    public static com.zendalix.idl.FMSTypes.eServiceType extract(final org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }


    public static java.lang.String id() {
        return "IDL:FMSTypes/eServiceType:1.0";
    }

    /**
     * Reads a 32-bit code; an unknown code throws BAD_PARAM from from_int.
     */
    public static com.zendalix.idl.FMSTypes.eServiceType read(org.omg.CORBA.portable.InputStream istream) {
        return com.zendalix.idl.FMSTypes.eServiceType.from_int(istream.read_long());
    }

    /**
     * Calls s.value(), so a null s throws NullPointerException.
     */
    public static void write(org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.eServiceType s) {
        ostream.write_long(s.value());
    }
}
