/*
 * Represents a standby file status as one of five shared instances with integer codes 0 to 4.
 * from_int maps a received code to its instance, value() gives the code back and toString the
 * name. eStandbyFileStatusHelper and eStandbyFileStatusHolder use these to move statuses over
 * CORBA streams, and readResolve keeps deserialized values identical to the constants.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL enum "eStandbyFileStatus".
 */

public final class eStandbyFileStatus
        implements org.omg.CORBA.portable.IDLEntity {
    private int __value = -1;

    /**
     * Codes must keep matching the name order in eStandbyFileStatusHelper.type(): kSBFS_Updating
     * is code 2 and the third name there.
     */
    public static final int _kSBFS_Unknown = 0;
    public static final eStandbyFileStatus kSBFS_Unknown = new eStandbyFileStatus(_kSBFS_Unknown);
    public static final int _kSBFS_UpdateComplete = 1;
    public static final eStandbyFileStatus kSBFS_UpdateComplete = new eStandbyFileStatus(_kSBFS_UpdateComplete);
    public static final int _kSBFS_Updating = 2;
    public static final eStandbyFileStatus kSBFS_Updating = new eStandbyFileStatus(_kSBFS_Updating);
    public static final int _kSBFS_NotUpdated = 3;
    public static final eStandbyFileStatus kSBFS_NotUpdated = new eStandbyFileStatus(_kSBFS_NotUpdated);
    public static final int _kSBFS_UpdateError = 4;
    public static final eStandbyFileStatus kSBFS_UpdateError = new eStandbyFileStatus(_kSBFS_UpdateError);


    public int value() {
        return __value;
    }

    public static eStandbyFileStatus from_int(int value) {
        switch (value) {
            case _kSBFS_Unknown:
                return kSBFS_Unknown;
            case _kSBFS_UpdateComplete:
                return kSBFS_UpdateComplete;
            case _kSBFS_Updating:
                return kSBFS_Updating;
            case _kSBFS_NotUpdated:
                return kSBFS_NotUpdated;
            case _kSBFS_UpdateError:
                return kSBFS_UpdateError;
            // Codes outside 0..4, such as 5, raise BAD_PARAM.
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    @Override
    public String toString() {
        switch (__value) {
            case _kSBFS_Unknown:
                return "kSBFS_Unknown";
            case _kSBFS_UpdateComplete:
                return "kSBFS_UpdateComplete";
            case _kSBFS_Updating:
                return "kSBFS_Updating";
            case _kSBFS_NotUpdated:
                return "kSBFS_NotUpdated";
            case _kSBFS_UpdateError:
                return "kSBFS_UpdateError";
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }


    protected eStandbyFileStatus(int i) {
        __value = i;
    }


    /**
     * Replaces a deserialized copy with the shared constant of the same code, so == keeps working.
     */
    Object readResolve() throws java.io.ObjectStreamException {
        return from_int(value());
    }
}
