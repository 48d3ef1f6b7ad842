/*
 * Reports a scheduled task event: an index, a name stored as a short array, a task type, a run-now
 * flag and error data. ScheduleNotificationHelper marshals these fields in declaration order.
 * equals compares the name by content and the other object fields through their own equals, and
 * toString prints the name element by element while the task type and error use their own
 * toString.
 */
package com.zendalix.idl.FMSTypes;

import java.util.Arrays;

import org.omg.CORBA.portable.IDLEntity;

public final class ScheduleNotification implements IDLEntity {
    public int mIndex;
    public short[] mName;
    public eScheduleTaskType mTaskType;
    public boolean mRunNow;
    public ErrorData mError;

    public ScheduleNotification() {
    }// ctor

    /**
     * mTaskType and mError are appended through their own toString, or as null; only mName is
     * expanded element by element.
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.ScheduleNotification {");
        _ret.append("\n");
        _ret.append("int mIndex=");
        _ret.append(mIndex);
        _ret.append(",\n");
        _ret.append("short[] mName=");
        _ret.append("{");
        if (mName == null) {
            _ret.append(this.mName);
        } else {
            for (int i0 = 0; i0 < mName.length; i0++) {
                _ret.append(mName[i0]);
                if (i0 < mName.length - 1) {
                    _ret.append(",");
                }
            }
        }
        _ret.append("}");
        _ret.append(",\n");
        _ret.append("com.zendalix.idl.FMSTypes.eScheduleTaskType mTaskType=");
        _ret.append(mTaskType);
        _ret.append(",\n");
        _ret.append("boolean mRunNow=");
        _ret.append(mRunNow);
        _ret.append(",\n");
        _ret.append("com.zendalix.idl.FMSTypes.ErrorData mError=");
        _ret.append(mError);
        _ret.append("\n");
        _ret.append("}");
        return _ret.toString();
    }

    /**
     * Checks run in order index, name, task type, run-now flag, error, and each one runs only
     * while every earlier check has passed.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (o instanceof ScheduleNotification) {
            ScheduleNotification obj = (ScheduleNotification) o;
            boolean res = true;
            res = (mIndex == obj.mIndex);
            if (res) {
                res = (this.mName == obj.mName) || (this.mName != null && obj.mName != null && this.mName.length == obj.mName.length);
                if (res) {
                    res = Arrays.equals(mName, obj.mName);
                }
                if (res) {
                    // Two null task types count as equal, one null side fails, and otherwise
                    // eScheduleTaskType.equals decides.
                    res = (mTaskType == obj.mTaskType) || (mTaskType != null && obj.mTaskType != null && mTaskType.equals(obj.mTaskType));
                    if (res) {
                        res = (mRunNow == obj.mRunNow);
                        if (res) {
                            // The null rules are the same as for mTaskType, with ErrorData.equals
                            // making the final comparison.
                            res = (mError == obj.mError) || (mError != null && obj.mError != null && mError.equals(obj.mError));
                        }
                    }
                }
            }
            return res;
        } else {
            return false;
        }
    }

    /**
     * mName and mError are stored as the references passed in.
     */
    public ScheduleNotification(int mIndex, short[] mName, eScheduleTaskType mTaskType, boolean mRunNow, ErrorData mError) {
        this.mIndex = mIndex;
        this.mName = mName;
        this.mTaskType = mTaskType;
        this.mRunNow = mRunNow;
        this.mError = mError;
    }// ctor

}
