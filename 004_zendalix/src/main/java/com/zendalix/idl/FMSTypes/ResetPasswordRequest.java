/*
 * Carries three short arrays, the PIN, the password and the hint, as one CORBA struct for
 * ResetPasswordRequestHelper to marshal. toString prints every element of each array, and equals
 * compares contents rather than references. Both constructors leave the fields public, and the
 * three-argument one stores the given arrays without copying them in this code.
 */
package com.zendalix.idl.FMSTypes;

import java.util.Arrays;

import org.omg.CORBA.portable.IDLEntity;

public final class ResetPasswordRequest implements IDLEntity {
    public short[] mPIN;
    public short[] mPassword;
    public short[] mHint;

    public ResetPasswordRequest() {
    }// ctor

    /**
     * Each array prints as its numbers separated by commas inside braces, so {1,2,3} becomes
     * {1,2,3}, and a null array becomes {null}; all three fields, the PIN and password included,
     * come out in full.
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.ResetPasswordRequest {");
        _ret.append("\n");
        _ret.append("short[] mPIN=");
        _ret.append("{");
        if (mPIN == null) {
            _ret.append(this.mPIN);
        } else {
            for (int i0 = 0; i0 < mPIN.length; i0++) {
                _ret.append(mPIN[i0]);
                if (i0 < mPIN.length - 1) {
                    _ret.append(",");
                }
            }
        }
        _ret.append("}");
        _ret.append(",\n");
        _ret.append("short[] mPassword=");
        _ret.append("{");
        if (mPassword == null) {
            _ret.append(this.mPassword);
        } else {
            for (int i0 = 0; i0 < mPassword.length; i0++) {
                _ret.append(mPassword[i0]);
                if (i0 < mPassword.length - 1) {
                    _ret.append(",");
                }
            }
        }
        _ret.append("}");
        _ret.append(",\n");
        _ret.append("short[] mHint=");
        _ret.append("{");
        if (mHint == null) {
            _ret.append(this.mHint);
        } else {
            for (int i0 = 0; i0 < mHint.length; i0++) {
                _ret.append(mHint[i0]);
                if (i0 < mHint.length - 1) {
                    _ret.append(",");
                }
            }
        }
        _ret.append("}");
        _ret.append("\n");
        _ret.append("}");
        return _ret.toString();
    }

    /**
     * Fields are checked in order PIN, password, hint, and each step runs only while res is still
     * true, so the first mismatch decides the result.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (o instanceof ResetPasswordRequest) {
            ResetPasswordRequest obj = (ResetPasswordRequest) o;
            boolean res = true;
            // Same reference or both null passes at once; if exactly one side is null, or the
            // lengths differ, res is false and the Arrays.equals step is skipped.
            res = (this.mPIN == obj.mPIN) || (this.mPIN != null && obj.mPIN != null && this.mPIN.length == obj.mPIN.length);
            if (res) {
                res = Arrays.equals(mPIN, obj.mPIN);
            }
            if (res) {
                res = (this.mPassword == obj.mPassword) || (this.mPassword != null && obj.mPassword != null && this.mPassword.length == obj.mPassword.length);
                if (res) {
                    res = Arrays.equals(mPassword, obj.mPassword);
                }
                if (res) {
                    res = (this.mHint == obj.mHint) || (this.mHint != null && obj.mHint != null && this.mHint.length == obj.mHint.length);
                    if (res) {
                        res = Arrays.equals(mHint, obj.mHint);
                    }
                }
            }
            return res;
        } else {
            return false;
        }
    }

    /**
     * The caller's arrays are kept by reference, so changing them later also changes this request.
     */
    public ResetPasswordRequest(short[] mPIN, short[] mPassword, short[] mHint) {
        this.mPIN = mPIN;
        this.mPassword = mPassword;
        this.mHint = mHint;
    }// ctor

}
