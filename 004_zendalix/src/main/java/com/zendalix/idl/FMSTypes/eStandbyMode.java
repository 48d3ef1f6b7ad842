/*
 * Represents the standby mode as one of four shared instances with codes 0 to 3. from_int and
 * value() convert between code and instance, and toString gives the name. The helper and holder in
 * this package carry modes over CORBA with these, and readResolve keeps deserialized copies
 * identical to the constants.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Generated from IDL enum "eStandbyMode".
 */

public final class eStandbyMode
        implements org.omg.CORBA.portable.IDLEntity {
    private int __value = -1;

    /**
     * Code order must match the names in eStandbyModeHelper.type(); kSBM_Primary is 2 both there
     * and here.
     */
    public static final int _kSBM_Invalid = 0;
    public static final eStandbyMode kSBM_Invalid = new eStandbyMode(_kSBM_Invalid);
    public static final int _kSBM_Standalone = 1;
    public static final eStandbyMode kSBM_Standalone = new eStandbyMode(_kSBM_Standalone);
    public static final int _kSBM_Primary = 2;
    public static final eStandbyMode kSBM_Primary = new eStandbyMode(_kSBM_Primary);
    public static final int _kSBM_Standby = 3;
    public static final eStandbyMode kSBM_Standby = new eStandbyMode(_kSBM_Standby);


    public int value() {
        return __value;
    }

    public static eStandbyMode from_int(int value) {
        switch (value) {
            case _kSBM_Invalid:
                return kSBM_Invalid;
            case _kSBM_Standalone:
                return kSBM_Standalone;
            case _kSBM_Primary:
                return kSBM_Primary;
            case _kSBM_Standby:
                return kSBM_Standby;
            // Any other code, for example 4, throws BAD_PARAM.
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    @Override
    public String toString() {
        switch (__value) {
            case _kSBM_Invalid:
                return "kSBM_Invalid";
            case _kSBM_Standalone:
                return "kSBM_Standalone";
            case _kSBM_Primary:
                return "kSBM_Primary";
            case _kSBM_Standby:
                return "kSBM_Standby";
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }


    protected eStandbyMode(int i) {
        __value = i;
    }


    Object readResolve() throws java.io.ObjectStreamException {
        return from_int(value());
    }
}
