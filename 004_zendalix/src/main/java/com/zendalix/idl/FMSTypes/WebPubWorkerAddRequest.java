/*
 * Holds one add request as public data: four short arrays and three boolean flags. The fields can
 * be set one at a time after the no-argument constructor, or all at once through the
 * seven-argument constructor. toString prints each array as a braced list of its numbers and then
 * the three flags. equals compares every field in declaration order and stops at the first
 * mismatch. WebPubWorkerAddRequestHelper reads and writes the fields in this same order.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.portable.IDLEntity;

public final class WebPubWorkerAddRequest
    implements IDLEntity
{
    /**
     * The arrays are stored by reference. Any later change to an array a caller passed in is what
     * toString, equals and the helper see.
     */
    public short[] mMasterHost;
    public short[] mUserName;
    public short[] mPassword;
    public short[] mWorkerHost;
    /**
     * All three flags are false after the no-argument constructor until they are assigned or set
     * through the seven-argument constructor.
     */
    public boolean mIsPasswordEncrypted;
    public boolean mVerifyCertificate;
    public boolean mForce;

    /**
     * Leaves every array null and every flag false. The helper's read starts from this and then
     * fills each field from the stream.
     */
    public WebPubWorkerAddRequest() {
    }

    /**
     * Puts each field on its own line. An array {3, 7} prints as {3,7}, an empty array as {}, and
     * a null array as {null}, because appending a null reference to a StringBuffer writes the text
     * null.
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.WebPubWorkerAddRequest {");
        _ret.append("\n");
        _ret.append("short[] mMasterHost=");
        _ret.append("{");
        if (mMasterHost==null) {
            _ret.append(mMasterHost);
        } else {
            for (int $counter=0; $counter<mMasterHost.length; $counter++) {
                _ret.append(mMasterHost[$counter]);
                // The comma goes only between elements, so the last value is followed directly by
                // the closing brace.
                if ($counter<mMasterHost.length-1) {
                    _ret.append(",");
                }
            }
        }
        _ret.append("}");
        _ret.append(",\n");
        _ret.append("short[] mUserName=");
        _ret.append("{");
        if (mUserName==null) {
            _ret.append(mUserName);
        } else {
            for (int $counter=0; $counter<mUserName.length; $counter++) {
                _ret.append(mUserName[$counter]);
                if ($counter<mUserName.length-1) {
                    _ret.append(",");
                }
            }
        }
        _ret.append("}");
        _ret.append(",\n");
        _ret.append("short[] mPassword=");
        _ret.append("{");
        if (mPassword==null) {
            _ret.append(mPassword);
        } else {
            for (int $counter=0; $counter<mPassword.length; $counter++) {
                _ret.append(mPassword[$counter]);
                if ($counter<mPassword.length-1) {
                    _ret.append(",");
                }
            }
        }
        _ret.append("}");
        _ret.append(",\n");
        _ret.append("short[] mWorkerHost=");
        _ret.append("{");
        if (mWorkerHost==null) {
            _ret.append(mWorkerHost);
        } else {
            for (int $counter=0; $counter<mWorkerHost.length; $counter++) {
                _ret.append(mWorkerHost[$counter]);
                if ($counter<mWorkerHost.length-1) {
                    _ret.append(",");
                }
            }
        }
        _ret.append("}");
        _ret.append(",\n");
        _ret.append("boolean mIsPasswordEncrypted=");
        _ret.append(mIsPasswordEncrypted);
        _ret.append(",\n");
        _ret.append("boolean mVerifyCertificate=");
        _ret.append(mVerifyCertificate);
        _ret.append(",\n");
        _ret.append("boolean mForce=");
        _ret.append(mForce);
        // The last field ends with a bare newline instead of ",\n", so the closing brace sits on
        // its own line.
        _ret.append("\n");
        _ret.append("}");
        return _ret.toString();
    }

    /**
     * Returns false for null or for any object that is not a WebPubWorkerAddRequest. Otherwise
     * each nested check runs only while res is still true.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof WebPubWorkerAddRequest) {
            WebPubWorkerAddRequest obj = (WebPubWorkerAddRequest)o;
            boolean res = true;
            // Two arrays pass this first test if they are the same reference (including both
            // null), or if both are non-null with equal length. A null against a non-null array
            // fails here, and so do lengths 3 and 4, before any element is compared.
            res = mMasterHost == obj.mMasterHost || (mMasterHost!=null && obj.mMasterHost!=null && mMasterHost.length == obj.mMasterHost.length);
            if (res) {
                // Arrays.equals then compares element by element. It returns true for two nulls,
                // so two requests whose host arrays are both null still match.
                res = java.util.Arrays.equals(mMasterHost, obj.mMasterHost);
            }
            if (res) {
                res = mUserName == obj.mUserName || (mUserName!=null && obj.mUserName!=null && mUserName.length == obj.mUserName.length);
                if (res) {
                    res = java.util.Arrays.equals(mUserName, obj.mUserName);
                }
                if (res) {
                    res = mPassword == obj.mPassword || (mPassword!=null && obj.mPassword!=null && mPassword.length == obj.mPassword.length);
                    if (res) {
                        res = java.util.Arrays.equals(mPassword, obj.mPassword);
                    }
                    if (res) {
                        res = mWorkerHost == obj.mWorkerHost || (mWorkerHost!=null && obj.mWorkerHost!=null && mWorkerHost.length == obj.mWorkerHost.length);
                        if (res) {
                            res = java.util.Arrays.equals(mWorkerHost, obj.mWorkerHost);
                        }
                        if (res) {
                            // The flags are compared with ==, so all three must be identical for
                            // the requests to be equal.
                            res = mIsPasswordEncrypted == obj.mIsPasswordEncrypted;
                            if (res) {
                                res = mVerifyCertificate == obj.mVerifyCertificate;
                                if (res) {
                                    res = mForce == obj.mForce;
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
     * Stores the given arrays by reference, without copying them or checking them for null.
     */
    public WebPubWorkerAddRequest(short[] mMasterHost, short[] mUserName, short[] mPassword, short[] mWorkerHost, boolean mIsPasswordEncrypted, boolean mVerifyCertificate, boolean mForce) {
        this.mMasterHost = mMasterHost;
        this.mUserName = mUserName;
        this.mPassword = mPassword;
        this.mWorkerHost = mWorkerHost;
        this.mIsPasswordEncrypted = mIsPasswordEncrypted;
        this.mVerifyCertificate = mVerifyCertificate;
        this.mForce = mForce;
    }

}
