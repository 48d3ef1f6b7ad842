/*
 * Holds two short arrays and an int timeout as a struct that travels over CORBA, with value-based
 * toString and equals. StandbyHostnamesHelper reads and writes the three fields in declaration
 * order, and StandbyHostnamesHolder wraps one instance for stream-based passing. Callers set the
 * public fields directly or through the three-argument constructor.
 */
package com.zendalix.idl.FMSTypes;

public final class StandbyHostnames implements org.omg.CORBA.portable.IDLEntity {
    public short[] mPrimary;

    public short[] mStandby;

    /**
     * Marshalled with write_ulong and read with read_ulong, so a wire value above
     * Integer.MAX_VALUE arrives here as a negative int.
     */
    public int mTimeout;

    public StandbyHostnames() {
    } // ctor

    /**
     * Builds a multi-line dump with one field per line and commas between array elements; for
     * example mPrimary {1,2}, an empty mStandby and mTimeout 30 give "short[] mPrimary={1,2},",
     * "short[] mStandby={}," and "int mTimeout=30".
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.StandbyHostnames {");

        _ret.append("\n");
        _ret.append("short[] mPrimary=");
        _ret.append("{");
        // A null array goes through StringBuffer.append(Object), so it prints as {null}, which
        // tells it apart from an empty array's {}.
        if (this.mPrimary == null) {
            _ret.append(mPrimary);
        } else {
            for (int $counter = 0; $counter < this.mPrimary.length; $counter++) {
                _ret.append(this.mPrimary[$counter]);
                if ($counter < this.mPrimary.length - 1) {
                    _ret.append(",");
                }
            }
        }

        _ret.append("}");
        _ret.append(",");
        _ret.append("\n");
        _ret.append("short[] mStandby=");
        _ret.append("{");
        if (this.mStandby == null) {
            _ret.append(mStandby);
        } else {
            for (int $counter = 0; $counter < this.mStandby.length; $counter++) {
                _ret.append(this.mStandby[$counter]);
                if ($counter < this.mStandby.length - 1) {
                    _ret.append(",");
                }
            }
        }

        _ret.append("}");
        _ret.append(",");
        _ret.append("\n");
        _ret.append("int mTimeout=");
        _ret.append(mTimeout);
        _ret.append("\n");

        _ret.append("}");

        return _ret.toString();
    }

    /**
     * Compares field by field and stops at the first difference: arrays by content, the timeout by
     * value.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof com.zendalix.idl.FMSTypes.StandbyHostnames) {
            com.zendalix.idl.FMSTypes.StandbyHostnames obj = (com.zendalix.idl.FMSTypes.StandbyHostnames) o;
            boolean res = true;
            // Two null arrays, or the same array, count as equal; one null array or different
            // lengths decide false before Arrays.equals compares the elements.
            res = (mPrimary == obj.mPrimary)
                    || ((mPrimary != null) && (obj.mPrimary != null) && (mPrimary.length == obj.mPrimary.length));

            if (res) {
                res = java.util.Arrays.equals(mPrimary, obj.mPrimary);
            }
            if (res) {
                res = (mStandby == obj.mStandby)
                        || ((mStandby != null) && (obj.mStandby != null) && (mStandby.length == obj.mStandby.length));

                if (res) {
                    res = java.util.Arrays.equals(mStandby, obj.mStandby);
                }
                if (res) {
                    res = (mTimeout == obj.mTimeout);
                }
            }
            return res;
        } else {
            return false;
        }
    }

    /**
     * Stores the caller's array references without copying, so later changes to those arrays show
     * through this object.
     */
    public StandbyHostnames(short[] mPrimary, short[] mStandby, int mTimeout) {
        this.mPrimary = mPrimary;
        this.mStandby = mStandby;
        this.mTimeout = mTimeout;
    } // ctor

} // class StandbyHostnames
