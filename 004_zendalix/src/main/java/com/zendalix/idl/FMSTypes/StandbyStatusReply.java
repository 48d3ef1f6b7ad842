/*
 * Carries a standby status answer as a CORBA struct: a mode enum, four short-array address and
 * hostname fields, a DateTime and an array of DatabaseFile entries. toString prints every field
 * and equals compares them all by value. StandbyStatusReplyHelper marshals the seven fields in
 * declaration order, and StandbyStatusReplyHolder wraps one instance for Streamable use. Fields
 * are public and may stay null until set.
 */
package com.zendalix.idl.FMSTypes;

public final class StandbyStatusReply implements
        org.omg.CORBA.portable.IDLEntity {
    /**
     * Compared in equals first with == and then with its own equals, so two distinct but equal
     * enum objects still match.
     */
    public com.zendalix.idl.FMSTypes.eStandbyMode mStandbyMode;

    public short[] mPrimaryAddress;

    public short[] mStandbyAddress;

    public short[] mCustomHostname;

    public short[] mClientFacingServerHostname;

    /**
     * Nested struct whose printing and comparison rely on DateTime's own toString and equals.
     */
    public com.zendalix.idl.FMSTypes.DateTime mLastUpdated;

    /**
     * Marshalled as a whole through DatabaseListHelper, not element by element here.
     */
    public com.zendalix.idl.FMSTypes.DatabaseFile[] mDatabaseList;

    public StandbyStatusReply() {
    } // ctor

    /**
     * Emits one line per field in declaration order, separated by commas; for example
     * mPrimaryAddress {10,20} prints as "short[] mPrimaryAddress={10,20},".
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer(
                "struct com.zendalix.idl.FMSTypes.StandbyStatusReply {");

        _ret.append("\n");
        _ret.append("com.zendalix.idl.FMSTypes.eStandbyMode mStandbyMode=");
        // The enum value goes through String.valueOf, so a null mode prints as "null" and a set
        // one uses its own toString.
        _ret.append(mStandbyMode);
        _ret.append(",");
        _ret.append("\n");
        _ret.append("short[] mPrimaryAddress=");
        _ret.append("{");
        // A null array prints as {null}, while an empty one prints as {}.
        if (this.mPrimaryAddress == null) {
            _ret.append(mPrimaryAddress);
        } else {
            for (int $counter = 0; $counter < this.mPrimaryAddress.length; $counter++) {
                _ret.append(this.mPrimaryAddress[$counter]);
                if ($counter < this.mPrimaryAddress.length - 1) {
                    _ret.append(",");
                }
            }
        }

        _ret.append("}");
        _ret.append(",");
        _ret.append("\n");
        _ret.append("short[] mStandbyAddress=");
        _ret.append("{");
        if (this.mStandbyAddress == null) {
            _ret.append(mStandbyAddress);
        } else {
            for (int $counter = 0; $counter < this.mStandbyAddress.length; $counter++) {
                _ret.append(this.mStandbyAddress[$counter]);
                if ($counter < this.mStandbyAddress.length - 1) {
                    _ret.append(",");
                }
            }
        }

        _ret.append("}");
        _ret.append(",");
        _ret.append("\n");
        _ret.append("short[] mCustomHostname=");
        _ret.append("{");
        if (this.mCustomHostname == null) {
            _ret.append(mCustomHostname);
        } else {
            for (int $counter = 0; $counter < this.mCustomHostname.length; $counter++) {
                _ret.append(this.mCustomHostname[$counter]);
                if ($counter < this.mCustomHostname.length - 1) {
                    _ret.append(",");
                }
            }
        }

        _ret.append("}");
        _ret.append(",");
        _ret.append("\n");
        _ret.append("short[] mClientFacingServerHostname=");
        _ret.append("{");
        if (this.mClientFacingServerHostname == null) {
            _ret.append(mClientFacingServerHostname);
        } else {
            for (int $counter = 0; $counter < this.mClientFacingServerHostname.length; $counter++) {
                _ret.append(this.mClientFacingServerHostname[$counter]);
                if ($counter < this.mClientFacingServerHostname.length - 1) {
                    _ret.append(",");
                }
            }
        }

        _ret.append("}");
        _ret.append(",");
        _ret.append("\n");
        _ret
                .append("com.zendalix.idl.FMSTypes.DateTime mLastUpdated=");
        // Appended through its own toString; nested structs therefore appear as their own
        // multi-line blocks inside this output.
        _ret.append(mLastUpdated);
        _ret.append(",");
        _ret.append("\n");
        _ret
                .append("com.zendalix.idl.FMSTypes.DatabaseFile[] mDatabaseList=");
        // Each DatabaseFile is appended with its own toString and joined by commas, so a two-entry
        // list prints as {first,second}.
        _ret.append("{");
        if (this.mDatabaseList == null) {
            _ret.append(mDatabaseList);
        } else {
            for (int $counter = 0; $counter < this.mDatabaseList.length; $counter++) {
                _ret.append(this.mDatabaseList[$counter]);
                if ($counter < this.mDatabaseList.length - 1) {
                    _ret.append(",");
                }
            }
        }

        _ret.append("}");
        // The last field gets no trailing comma before the closing brace.
        _ret.append("\n");

        _ret.append("}");

        return _ret.toString();
    }

    /**
     * Checks the seven fields in declaration order and leaves the nested ifs at the first
     * mismatch, so later fields are not compared once one differs.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof com.zendalix.idl.FMSTypes.StandbyStatusReply) {
            com.zendalix.idl.FMSTypes.StandbyStatusReply obj = (com.zendalix.idl.FMSTypes.StandbyStatusReply) o;
            boolean res = true;
            // Both null or the same reference counts as a match; otherwise both must be non-null
            // and equal by their equals.
            res = (mStandbyMode == obj.mStandbyMode)
                    || ((mStandbyMode != null) && (obj.mStandbyMode != null) && mStandbyMode
                            .equals(obj.mStandbyMode));

            if (res) {
                // Array fields share one rule: same reference or both null matches, one null or
                // different lengths fails at once, and only then does Arrays.equals compare the
                // elements.
                res = (mPrimaryAddress == obj.mPrimaryAddress)
                        || ((mPrimaryAddress != null)
                                && (obj.mPrimaryAddress != null) && (mPrimaryAddress.length == obj.mPrimaryAddress.length));

                if (res) {
                    res = java.util.Arrays.equals(mPrimaryAddress,
                            obj.mPrimaryAddress);
                }
                if (res) {
                    res = (mStandbyAddress == obj.mStandbyAddress)
                            || ((mStandbyAddress != null)
                                    && (obj.mStandbyAddress != null) && (mStandbyAddress.length == obj.mStandbyAddress.length));

                    if (res) {
                        res = java.util.Arrays.equals(mStandbyAddress,
                                obj.mStandbyAddress);
                    }
                    if (res) {
                        res = (mCustomHostname == obj.mCustomHostname)
                                || ((mCustomHostname != null)
                                        && (obj.mCustomHostname != null) && (mCustomHostname.length == obj.mCustomHostname.length));

                        if (res) {
                            res = java.util.Arrays.equals(mCustomHostname,
                                    obj.mCustomHostname);
                        }
                        if (res) {
                            res = (mClientFacingServerHostname == obj.mClientFacingServerHostname)
                                    || ((mClientFacingServerHostname != null)
                                            && (obj.mClientFacingServerHostname != null) && (mClientFacingServerHostname.length == obj.mClientFacingServerHostname.length));

                            if (res) {
                                res = java.util.Arrays.equals(
                                        mClientFacingServerHostname,
                                        obj.mClientFacingServerHostname);
                            }
                            if (res) {
                                // Relies on DateTime.equals for two distinct non-null timestamps.
                                res = (mLastUpdated == obj.mLastUpdated)
                                        || ((mLastUpdated != null)
                                                && (obj.mLastUpdated != null) && mLastUpdated
                                                .equals(obj.mLastUpdated));

                                if (res) {
                                    res = (mDatabaseList == obj.mDatabaseList)
                                            || ((mDatabaseList != null)
                                                    && (obj.mDatabaseList != null) && (mDatabaseList.length == obj.mDatabaseList.length));

                                    if (res) {
                                        // Arrays.equals on object arrays calls equals on each pair
                                        // of elements, so DatabaseFile's equals decides whether
                                        // entries match.
                                        res = java.util.Arrays.equals(
                                                mDatabaseList,
                                                obj.mDatabaseList);
                                    }
                                }
                            }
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
     * Assigns every argument as given, arrays included, without copying or checking for null.
     */
    public StandbyStatusReply(
            com.zendalix.idl.FMSTypes.eStandbyMode mStandbyMode, short[] mPrimaryAddress,
            short[] mStandbyAddress, short[] mCustomHostname,
            short[] mClientFacingServerHostname,
            com.zendalix.idl.FMSTypes.DateTime mLastUpdated,
            com.zendalix.idl.FMSTypes.DatabaseFile[] mDatabaseList) {
        this.mStandbyMode = mStandbyMode;
        this.mPrimaryAddress = mPrimaryAddress;
        this.mStandbyAddress = mStandbyAddress;
        this.mCustomHostname = mCustomHostname;
        this.mClientFacingServerHostname = mClientFacingServerHostname;
        this.mLastUpdated = mLastUpdated;
        this.mDatabaseList = mDatabaseList;
    } // ctor

} // class StandbyStatusReply
