/*
 * Represents each service kind as one shared instance carrying a fixed integer code, in the shape
 * CORBA IDL enum mappings use. from_int turns a wire code into its instance, value() gives the
 * code back, and toString gives the declared name. The class is final and its constructor is
 * reachable only inside the package, so the constants here are the instances normal code sees, and
 * readResolve keeps that true across Java serialization. eServiceTypeHelper and eServiceTypeHolder
 * rely on value() and from_int to move these codes through CORBA streams.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL enum "eServiceType".
 */

public final class eServiceType
        implements org.omg.CORBA.portable.IDLEntity {
    /**
     * Set by the constructor, so each constant here carries its own code from 0 to 20 rather than
     * the -1 initializer.
     */
    private int __value = -1;

    /**
     * Each member is a pair: an int code usable in switch statements and the shared instance built
     * from it. The codes run from 0 upward without gaps and must match the position of each name
     * in eServiceTypeHelper.type(), because a CORBA enum member is identified by its ordinal on
     * the wire.
     */
    public static final int _kST_Invalid = 0;
    public static final eServiceType kST_Invalid = new eServiceType(_kST_Invalid);
    public static final int _kST_LifeLine = 1;
    public static final eServiceType kST_LifeLine = new eServiceType(_kST_LifeLine);
    public static final int _kST_AdministrationTool = 2;
    public static final eServiceType kST_AdministrationTool = new eServiceType(_kST_AdministrationTool);
    public static final int _kST_Administration = 3;
    public static final eServiceType kST_Administration = new eServiceType(_kST_Administration);
    public static final int _kST_Authentication = 4;
    public static final eServiceType kST_Authentication = new eServiceType(_kST_Authentication);
    public static final int _kST_DatabaseEngine = 5;
    public static final eServiceType kST_DatabaseEngine = new eServiceType(_kST_DatabaseEngine);
    public static final int _kST_DirectoryServices = 6;
    public static final eServiceType kST_DirectoryServices = new eServiceType(_kST_DirectoryServices);
    public static final int _kST_LogWriter = 7;
    public static final eServiceType kST_LogWriter = new eServiceType(_kST_LogWriter);
    public static final int _kST_FMScript = 8;
    public static final eServiceType kST_FMScript = new eServiceType(_kST_FMScript);
    public static final int _kST_Preferences = 9;
    public static final eServiceType kST_Preferences = new eServiceType(_kST_Preferences);
    public static final int _kST_Scheduling = 10;
    public static final eServiceType kST_Scheduling = new eServiceType(_kST_Scheduling);
    public static final int _kST_ScriptLauncher = 11;
    public static final eServiceType kST_ScriptLauncher = new eServiceType(_kST_ScriptLauncher);
    public static final int _kST_StatsLogWriter = 12;
    public static final eServiceType kST_StatsLogWriter = new eServiceType(_kST_StatsLogWriter);
    public static final int _kST_WindowsLogWriter = 13;
    public static final eServiceType kST_WindowsLogWriter = new eServiceType(_kST_WindowsLogWriter);
    public static final int _kST_DBSConnector = 14;
    public static final eServiceType kST_DBSConnector = new eServiceType(_kST_DBSConnector);
    public static final int _kST_Standby = 15;
    public static final eServiceType kST_Standby = new eServiceType(_kST_Standby);
    public static final int _kST_EventHubIntegrator_DBS = 16;
    public static final eServiceType kST_EventHubIntegrator_DBS = new eServiceType(_kST_EventHubIntegrator_DBS);
    public static final int _kST_EventHubIntegrator_HELPER = 17;
    public static final eServiceType kST_EventHubIntegrator_HELPER = new eServiceType(_kST_EventHubIntegrator_HELPER);
    public static final int _kST_AdminAuthentication = 18;
    public static final eServiceType kST_AdminAuthentication = new eServiceType(_kST_AdminAuthentication);
    public static final int _kST_WebPubEngMgr = 19;
    public static final eServiceType kST_WebPubEngMgr = new eServiceType(_kST_WebPubEngMgr);
    /**
     * An ordinary member with code 20; from_int and toString handle it like every other constant,
     * so a received 20 decodes to this instance.
     */
    public static final int _kST_Total = 20;
    public static final eServiceType kST_Total = new eServiceType(_kST_Total);


    /**
     * Returns the code that the helper writes as a CORBA long; for kST_Standby this is 15.
     */
    public int value() {
        return __value;
    }

    /**
     * Maps a code back to its shared instance, so identity checks work on decoded values:
     * from_int(7) == kST_LogWriter. A new member needs a case here, or its code cannot be decoded.
     */
    public static eServiceType from_int(int value) {
        switch (value) {
            case _kST_Invalid:
                return kST_Invalid;
            case _kST_LifeLine:
                return kST_LifeLine;
            case _kST_AdministrationTool:
                return kST_AdministrationTool;
            case _kST_Administration:
                return kST_Administration;
            case _kST_Authentication:
                return kST_Authentication;
            case _kST_DatabaseEngine:
                return kST_DatabaseEngine;
            case _kST_DirectoryServices:
                return kST_DirectoryServices;
            case _kST_LogWriter:
                return kST_LogWriter;
            case _kST_FMScript:
                return kST_FMScript;
            case _kST_Preferences:
                return kST_Preferences;
            case _kST_Scheduling:
                return kST_Scheduling;
            case _kST_ScriptLauncher:
                return kST_ScriptLauncher;
            case _kST_StatsLogWriter:
                return kST_StatsLogWriter;
            case _kST_WindowsLogWriter:
                return kST_WindowsLogWriter;
            case _kST_DBSConnector:
                return kST_DBSConnector;
            case _kST_Standby:
                return kST_Standby;
            case _kST_EventHubIntegrator_DBS:
                return kST_EventHubIntegrator_DBS;
            case _kST_EventHubIntegrator_HELPER:
                return kST_EventHubIntegrator_HELPER;
            case _kST_AdminAuthentication:
                return kST_AdminAuthentication;
            case _kST_WebPubEngMgr:
                return kST_WebPubEngMgr;
            case _kST_Total:
                return kST_Total;
            // Any code outside 0..20, such as -1 or 21, raises CORBA BAD_PARAM, which also ends
            // eServiceTypeHelper.read.
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * Yields the declared name, for example "kST_DBSConnector" for code 14, matching the names
     * given to the TypeCode.
     */
    @Override
    public String toString() {
        switch (__value) {
            case _kST_Invalid:
                return "kST_Invalid";
            case _kST_LifeLine:
                return "kST_LifeLine";
            case _kST_AdministrationTool:
                return "kST_AdministrationTool";
            case _kST_Administration:
                return "kST_Administration";
            case _kST_Authentication:
                return "kST_Authentication";
            case _kST_DatabaseEngine:
                return "kST_DatabaseEngine";
            case _kST_DirectoryServices:
                return "kST_DirectoryServices";
            case _kST_LogWriter:
                return "kST_LogWriter";
            case _kST_FMScript:
                return "kST_FMScript";
            case _kST_Preferences:
                return "kST_Preferences";
            case _kST_Scheduling:
                return "kST_Scheduling";
            case _kST_ScriptLauncher:
                return "kST_ScriptLauncher";
            case _kST_StatsLogWriter:
                return "kST_StatsLogWriter";
            case _kST_WindowsLogWriter:
                return "kST_WindowsLogWriter";
            case _kST_DBSConnector:
                return "kST_DBSConnector";
            case _kST_Standby:
                return "kST_Standby";
            case _kST_EventHubIntegrator_DBS:
                return "kST_EventHubIntegrator_DBS";
            case _kST_EventHubIntegrator_HELPER:
                return "kST_EventHubIntegrator_HELPER";
            case _kST_AdminAuthentication:
                return "kST_AdminAuthentication";
            case _kST_WebPubEngMgr:
                return "kST_WebPubEngMgr";
            case _kST_Total:
                return "kST_Total";
            // Reached only for an instance whose code lies outside 0..20, which no constant here
            // has.
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }


    /**
     * Stores the code unchecked; an instance created elsewhere in the package would not be
     * identical to any constant, so == against the constants would not match it.
     */
    protected eServiceType(int i) {
        __value = i;
    }


    /**
     * IDLEntity extends Serializable, so Java deserialization calls this to replace the copy it
     * read with the shared constant of the same code; an unknown code throws BAD_PARAM.
     */
    Object readResolve() throws java.io.ObjectStreamException {
        return from_int(value());
    }
}
