/*
 * Holds one event report for CORBA transfer: an event number plus a sequence of short arrays, the
 * form the helper and holder classes marshal. Fields are public and set directly, or through the
 * two-argument constructor, which stores the given array reference as is. toString and equals walk
 * the nested arrays instead of relying on the array identity that Java arrays give by default.
 */
package com.zendalix.idl.FMSTypes;

import java.util.Arrays;

import org.omg.CORBA.portable.IDLEntity;

public final class ReportEventRequest implements IDLEntity {
    public int mEventID;
    public short[][] mSubstrings;

    public ReportEventRequest() {
    }// ctor

    /**
     * Inner arrays print through Arrays.toString and are joined by commas without spaces, so
     * {{1,2},{3}} shows as {[1, 2],[3]}, and a null field shows as {null}.
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.ReportEventRequest {");
        _ret.append("\n");
        _ret.append("int mEventID=");
        _ret.append(mEventID);
        _ret.append(",\n");
        _ret.append("short[][] mSubstrings=");
        _ret.append("{");
        if (mSubstrings == null) {
            _ret.append(this.mSubstrings);
        } else {
            for (int i0 = 0; i0 < mSubstrings.length; i0++) {
                _ret.append(Arrays.toString(mSubstrings[i0]));
                if (i0 < mSubstrings.length - 1) {
                    _ret.append(",");
                }
            }
        }
        _ret.append("}");
        _ret.append("\n");
        _ret.append("}");
        return _ret.toString();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (o instanceof ReportEventRequest) {
            ReportEventRequest obj = (ReportEventRequest) o;
            boolean res = true;
            res = (mEventID == obj.mEventID);
            if (res) {
                // Equal references, including both null, pass here; one null side or a different
                // outer length fails before deepEquals runs, and deepEquals then compares element
                // by element, e.g. {{1},{2}} equals a separately built {{1},{2}}.
                res = (this.mSubstrings == obj.mSubstrings) || (this.mSubstrings != null && obj.mSubstrings != null && this.mSubstrings.length == obj.mSubstrings.length);
                if (res) {
                    res = Arrays.deepEquals(mSubstrings, obj.mSubstrings);
                }
            }
            return res;
        } else {
            return false;
        }
    }

    public ReportEventRequest(int mEventID, short[][] mSubstrings) {
        this.mEventID = mEventID;
        this.mSubstrings = mSubstrings;
    }// ctor

}
