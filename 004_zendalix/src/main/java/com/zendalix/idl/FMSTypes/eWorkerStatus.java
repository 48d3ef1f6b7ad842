/*
 * Maps the IDL enum eWorkerStatus to Java as four shared instances, each paired with an int code
 * from 0 to 3. from_int turns a code back into its matching instance and rejects any other code
 * with BAD_PARAM. eWorkerStatusHelper writes value() to a CORBA stream and reads it back through
 * from_int, and readResolve does the same after Java deserialization, so decoded values are the
 * constant objects themselves.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.portable.IDLEntity;

/**
* Status of a worker Worker.
*/
public final class eWorkerStatus implements IDLEntity {
    /**
     * The -1 default is overwritten by the constructor, so each constant holds its own code.
     */
    private int value = (-1);

    public static final int _kWS_Invalid = 0;
    public static final eWorkerStatus kWS_Invalid = new eWorkerStatus(_kWS_Invalid);
    public static final int _kWS_Running = 1;
    public static final eWorkerStatus kWS_Running = new eWorkerStatus(_kWS_Running);
    public static final int _kWS_Terminated = 2;
    public static final eWorkerStatus kWS_Terminated = new eWorkerStatus(_kWS_Terminated);
    public static final int _kWS_Unreachable = 3;
    public static final eWorkerStatus kWS_Unreachable = new eWorkerStatus(_kWS_Unreachable);

    public int value () {
	return value;
    }

    /**
     * from_int(2) returns the kWS_Terminated object itself, while from_int(4) or from_int(-1)
     * throws BAD_PARAM.
     */
    public static eWorkerStatus from_int (int value) {
        switch (value) {
        case 0:
            return kWS_Invalid;
        case 1:
            return kWS_Running;
        case 2:
            return kWS_Terminated;
        case 3:
            return kWS_Unreachable;
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    public java.lang.String toString () {
        switch (value) {
        case 0:
            return "kWS_Invalid";
        case 1:
            return "kWS_Running";
        case 2:
            return "kWS_Terminated";
        case 3:
            return "kWS_Unreachable";
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    protected eWorkerStatus (int value) {
        this.value = value;
    }

    // keeps the constants unique after deserialization
    java.lang.Object readResolve()
                                            throws java.io.ObjectStreamException {
        // A deserialized code outside 0 to 3 makes from_int throw BAD_PARAM here.
        return eWorkerStatus.from_int(value());
    }
}
