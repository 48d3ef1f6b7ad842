/*
 * Represents each standby requirement as one of 22 shared instances with integer codes 0 to 21.
 * from_int turns a code into its instance, value() returns the code and toString the declared
 * name; eStandbyRequirementNameHelper uses the first two to move values through CORBA streams. The
 * class is final and its constructor is reachable only in the package, so identity comparison
 * against these constants works, and readResolve keeps that true after Java deserialization.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL enum "eStandbyRequirementName".
 */

public final class eStandbyRequirementName
        implements org.omg.CORBA.portable.IDLEntity {
    /**
     * Receives its code from the constructor, so no constant here keeps the -1 initializer.
     */
    private int __value = -1;

    /**
     * These codes share the kSBM_ prefix with eStandbyMode but are a separate numbering: 3 is
     * kSBM_PhysMemSize here and kSBM_Standby there. A received code must therefore go through the
     * from_int of the type the IDL signature names. The order must also match the names in
     * eStandbyRequirementNameHelper.type().
     */
    public static final int _kSBM_OS = 0;
    public static final eStandbyRequirementName kSBM_OS = new eStandbyRequirementName(_kSBM_OS);
    public static final int _kSBM_OSVersion = 1;
    public static final eStandbyRequirementName kSBM_OSVersion = new eStandbyRequirementName(_kSBM_OSVersion);
    public static final int _kSBM_FMSVersion = 2;
    public static final eStandbyRequirementName kSBM_FMSVersion = new eStandbyRequirementName(_kSBM_FMSVersion);
    public static final int _kSBM_PhysMemSize = 3;
    public static final eStandbyRequirementName kSBM_PhysMemSize = new eStandbyRequirementName(_kSBM_PhysMemSize);
    public static final int _kSBM_InstallLocation = 4;
    public static final eStandbyRequirementName kSBM_InstallLocation = new eStandbyRequirementName(_kSBM_InstallLocation);
    public static final int _kSBM_FMSAccount = 5;
    public static final eStandbyRequirementName kSBM_FMSAccount = new eStandbyRequirementName(_kSBM_FMSAccount);
    public static final int _kSBM_DefaultDBFolder = 6;
    public static final eStandbyRequirementName kSBM_DefaultDBFolder = new eStandbyRequirementName(_kSBM_DefaultDBFolder);
    public static final int _kSBM_DBRootPath = 7;
    public static final eStandbyRequirementName kSBM_DBRootPath = new eStandbyRequirementName(_kSBM_DBRootPath);
    public static final int _kSBM_DBRootPath2 = 8;
    public static final eStandbyRequirementName kSBM_DBRootPath2 = new eStandbyRequirementName(_kSBM_DBRootPath2);
    public static final int _kSBM_DBRootPathRC = 9;
    public static final eStandbyRequirementName kSBM_DBRootPathRC = new eStandbyRequirementName(_kSBM_DBRootPathRC);
    public static final int _kSBM_DBRootPath2RC = 10;
    public static final eStandbyRequirementName kSBM_DBRootPath2RC = new eStandbyRequirementName(_kSBM_DBRootPath2RC);
    public static final int _kSBM_Deployment = 11;
    public static final eStandbyRequirementName kSBM_Deployment = new eStandbyRequirementName(_kSBM_Deployment);
    public static final int _kSBM_WPE = 12;
    public static final eStandbyRequirementName kSBM_WPE = new eStandbyRequirementName(_kSBM_WPE);
    public static final int _kSBM_WebD = 13;
    public static final eStandbyRequirementName kSBM_WebD = new eStandbyRequirementName(_kSBM_WebD);
    public static final int _kSBM_PHP = 14;
    public static final eStandbyRequirementName kSBM_PHP = new eStandbyRequirementName(_kSBM_PHP);
    public static final int _kSBM_XML = 15;
    public static final eStandbyRequirementName kSBM_XML = new eStandbyRequirementName(_kSBM_XML);
    public static final int _kSBM_XDBC = 16;
    public static final eStandbyRequirementName kSBM_XDBC = new eStandbyRequirementName(_kSBM_XDBC);
    public static final int _kSBM_IncrementalBackupPath = 17;
    public static final eStandbyRequirementName kSBM_IncrementalBackupPath = new eStandbyRequirementName(_kSBM_IncrementalBackupPath);
    public static final int _kSBM_IncrementalBackup = 18;
    public static final eStandbyRequirementName kSBM_IncrementalBackup = new eStandbyRequirementName(_kSBM_IncrementalBackup);
    public static final int _kSBM_Database_Not_Closed = 19;
    public static final eStandbyRequirementName kSBM_Database_Not_Closed = new eStandbyRequirementName(_kSBM_Database_Not_Closed);
    public static final int _kSBM_CPU = 20;
    public static final eStandbyRequirementName kSBM_CPU = new eStandbyRequirementName(_kSBM_CPU);
    /**
     * Code 21 is the highest value from_int accepts.
     */
    public static final int _kSBM_FMD = 21;
    public static final eStandbyRequirementName kSBM_FMD = new eStandbyRequirementName(_kSBM_FMD);


    /**
     * Returns the code written to the wire, for example 19 for kSBM_Database_Not_Closed.
     */
    public int value() {
        return __value;
    }

    /**
     * Returns the shared instance for a code, so from_int(16) == kSBM_XDBC holds. A new member
     * needs a constant pair above and a case here, or its code will be rejected.
     */
    public static eStandbyRequirementName from_int(int value) {
        switch (value) {
            case _kSBM_OS:
                return kSBM_OS;
            case _kSBM_OSVersion:
                return kSBM_OSVersion;
            case _kSBM_FMSVersion:
                return kSBM_FMSVersion;
            case _kSBM_PhysMemSize:
                return kSBM_PhysMemSize;
            case _kSBM_InstallLocation:
                return kSBM_InstallLocation;
            case _kSBM_FMSAccount:
                return kSBM_FMSAccount;
            case _kSBM_DefaultDBFolder:
                return kSBM_DefaultDBFolder;
            case _kSBM_DBRootPath:
                return kSBM_DBRootPath;
            case _kSBM_DBRootPath2:
                return kSBM_DBRootPath2;
            case _kSBM_DBRootPathRC:
                return kSBM_DBRootPathRC;
            case _kSBM_DBRootPath2RC:
                return kSBM_DBRootPath2RC;
            case _kSBM_Deployment:
                return kSBM_Deployment;
            case _kSBM_WPE:
                return kSBM_WPE;
            case _kSBM_WebD:
                return kSBM_WebD;
            case _kSBM_PHP:
                return kSBM_PHP;
            case _kSBM_XML:
                return kSBM_XML;
            case _kSBM_XDBC:
                return kSBM_XDBC;
            case _kSBM_IncrementalBackupPath:
                return kSBM_IncrementalBackupPath;
            case _kSBM_IncrementalBackup:
                return kSBM_IncrementalBackup;
            case _kSBM_Database_Not_Closed:
                return kSBM_Database_Not_Closed;
            case _kSBM_CPU:
                return kSBM_CPU;
            case _kSBM_FMD:
                return kSBM_FMD;
            // Codes below 0 or above 21 throw BAD_PARAM, which propagates out of
            // eStandbyRequirementNameHelper.read to the unmarshalling caller.
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * Yields the declared member name, for example "kSBM_DBRootPath2RC" for code 10; the TypeCode
     * is given the same strings.
     */
    @Override
    public String toString() {
        switch (__value) {
            case _kSBM_OS:
                return "kSBM_OS";
            case _kSBM_OSVersion:
                return "kSBM_OSVersion";
            case _kSBM_FMSVersion:
                return "kSBM_FMSVersion";
            case _kSBM_PhysMemSize:
                return "kSBM_PhysMemSize";
            case _kSBM_InstallLocation:
                return "kSBM_InstallLocation";
            case _kSBM_FMSAccount:
                return "kSBM_FMSAccount";
            case _kSBM_DefaultDBFolder:
                return "kSBM_DefaultDBFolder";
            case _kSBM_DBRootPath:
                return "kSBM_DBRootPath";
            case _kSBM_DBRootPath2:
                return "kSBM_DBRootPath2";
            case _kSBM_DBRootPathRC:
                return "kSBM_DBRootPathRC";
            case _kSBM_DBRootPath2RC:
                return "kSBM_DBRootPath2RC";
            case _kSBM_Deployment:
                return "kSBM_Deployment";
            case _kSBM_WPE:
                return "kSBM_WPE";
            case _kSBM_WebD:
                return "kSBM_WebD";
            case _kSBM_PHP:
                return "kSBM_PHP";
            case _kSBM_XML:
                return "kSBM_XML";
            case _kSBM_XDBC:
                return "kSBM_XDBC";
            case _kSBM_IncrementalBackupPath:
                return "kSBM_IncrementalBackupPath";
            case _kSBM_IncrementalBackup:
                return "kSBM_IncrementalBackup";
            case _kSBM_Database_Not_Closed:
                return "kSBM_Database_Not_Closed";
            case _kSBM_CPU:
                return "kSBM_CPU";
            case _kSBM_FMD:
                return "kSBM_FMD";
            // Reached only for an instance whose code lies outside 0..21, which no constant has.
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }


    /**
     * Stores the code unchecked; an instance made here by other package code would not be
     * identical to any constant.
     */
    protected eStandbyRequirementName(int i) {
        __value = i;
    }


    /**
     * IDLEntity extends Serializable, so a deserialized copy is replaced by the constant with the
     * same code; an unknown code throws BAD_PARAM.
     */
    Object readResolve() throws java.io.ObjectStreamException {
        return from_int(value());
    }
}
