/*
 * Struct recording a standby update: a DateTime, a file-status enum and two int error codes, with
 * field-wise toString and equals. StandbyUpdateInfoHelper marshals the fields in declaration
 * order, and StandbyUpdateInfoHolder wraps one instance.
 */
package com.zendalix.idl.FMSTypes;

public final class StandbyUpdateInfo implements
        org.omg.CORBA.portable.IDLEntity {
    public com.zendalix.idl.FMSTypes.DateTime mLastUpdated;

    public com.zendalix.idl.FMSTypes.eStandbyFileStatus mFileStatus;

    /**
     * Sent as a signed 32-bit CORBA value through write_long and read_long, so the full int range
     * survives the round trip.
     */
    public int mLastError;

    public int mRemoteError;

    public StandbyUpdateInfo() {
    } // ctor

    /**
     * Prints the nested DateTime and enum through their own toString, then the two error codes;
     * for example errors 0 and 5 end with "int mLastError=0," and "int mRemoteError=5".
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer(
                "struct com.zendalix.idl.FMSTypes.StandbyUpdateInfo {");

        _ret.append("\n");
        _ret.append("com.zendalix.idl.FMSTypes.DateTime mLastUpdated=");
        _ret.append(mLastUpdated);
        _ret.append(",");
        _ret.append("\n");
        _ret
                .append("com.zendalix.idl.FMSTypes.eStandbyFileStatus mFileStatus=");
        _ret.append(mFileStatus);
        _ret.append(",");
        _ret.append("\n");
        _ret.append("int mLastError=");
        _ret.append(mLastError);
        _ret.append(",");
        _ret.append("\n");
        _ret.append("int mRemoteError=");
        _ret.append(mRemoteError);
        _ret.append("\n");

        _ret.append("}");

        return _ret.toString();
    }

    /**
     * Compares the timestamp, then the status, then both error codes, and stops at the first
     * difference; the object fields match when both are null, the same reference, or equal by
     * their equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof com.zendalix.idl.FMSTypes.StandbyUpdateInfo) {
            com.zendalix.idl.FMSTypes.StandbyUpdateInfo obj = (com.zendalix.idl.FMSTypes.StandbyUpdateInfo) o;
            boolean res = true;
            res = (mLastUpdated == obj.mLastUpdated)
                    || ((mLastUpdated != null) && (obj.mLastUpdated != null) && mLastUpdated
                            .equals(obj.mLastUpdated));

            if (res) {
                res = (mFileStatus == obj.mFileStatus)
                        || ((mFileStatus != null) && (obj.mFileStatus != null) && mFileStatus
                                .equals(obj.mFileStatus));

                if (res) {
                    res = (mLastError == obj.mLastError);
                    if (res) {
                        res = (mRemoteError == obj.mRemoteError);
                    }
                }
            }
            return res;
        } else {
            return false;
        }
    }

    /**
     * Stores the arguments as given; the object fields may be null.
     */
    public StandbyUpdateInfo(
            com.zendalix.idl.FMSTypes.DateTime mLastUpdated,
            com.zendalix.idl.FMSTypes.eStandbyFileStatus mFileStatus, int mLastError,
            int mRemoteError) {
        this.mLastUpdated = mLastUpdated;
        this.mFileStatus = mFileStatus;
        this.mLastError = mLastError;
        this.mRemoteError = mRemoteError;
    } // ctor

} // class StandbyUpdateInfo
