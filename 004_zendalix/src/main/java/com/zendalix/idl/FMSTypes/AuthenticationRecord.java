/*
 * Holds one authentication request as a mutable value object that CORBA streams marshal through
 * AuthenticationRecordHelper. All fields are public, and the full constructor stores the caller's
 * arrays by reference, so the record and the caller share them. toString renders each array
 * element by element. equals compares the fields in declaration order and stops at the first
 * mismatch.
 */
package com.zendalix.idl.FMSTypes;

import java.util.Arrays;

public final class AuthenticationRecord
    implements org.omg.CORBA.portable.IDLEntity
{   
    public byte mOS;
    /**
     * The three short arrays are read and written by CompressedStringHelper, and mNTAuthInfo by
     * NTAuthInfoHelper, so their layout follows those helpers.
     */
    public short[] mIPAddress;
    public short[] mUserName;
    public short[] mPassword;
    public byte[] mNTAuthInfo;
    public boolean mUseDomain;
    
    /**
     * Leaves every array null, mOS zero and mUseDomain false; AuthenticationRecordHelper.read uses
     * this constructor and then assigns each field.
     */
    public AuthenticationRecord() {
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer("struct com.zendalix.idl.FMSTypes.AuthenticationRecord {");
        sb.append("\n");
        sb.append("byte mOS=");
        sb.append(mOS);
        sb.append(",\n");
        sb.append("short[] mIPAddress=");
        sb.append("{");
        // A null array takes the append(Object) path and prints as "{null}", which keeps it
        // distinct from an empty array's "{}".
        if(mIPAddress == null) {
            sb.append(mIPAddress);
        }
        else {
            for(int i = 0; i < mIPAddress.length; i++) {
                sb.append(mIPAddress[i]);
                // The separator is added only before the last index, so {1,2,3} renders as "1,2,3"
                // with no trailing comma.
                if(i < mIPAddress.length-1) sb.append(",");
            }
        }
        sb.append("}");
        sb.append(",\n");
        sb.append("short[] mUserName=");
        sb.append("{");
        if(mUserName == null) {
            sb.append(mUserName);
        }
        else {
            for(int i = 0; i < mUserName.length; i++) {
                sb.append(mUserName[i]);
                if(i < mUserName.length-1) sb.append(",");
            }
        }
        sb.append("}");
        sb.append(",\n");
        sb.append("short[] mPassword=");
        sb.append("{");
        if(mPassword == null) {
            sb.append(mPassword);
        }
        else {
            for(int i = 0; i < mPassword.length; i++) {
                sb.append(mPassword[i]);
                if(i < mPassword.length-1) sb.append(",");
            }
        }
        sb.append("}");
        sb.append(",\n");
        sb.append("byte[] mNTAuthInfo=");
        sb.append("{");
        if(mNTAuthInfo == null) {
            sb.append(mNTAuthInfo);
        }
        else {
            for(int i = 0; i < mNTAuthInfo.length; i++) {
                // Bytes print as signed Java values, so an octet of 0xFF shows as -1.
                sb.append(mNTAuthInfo[i]);
                if(i < mNTAuthInfo.length-1) sb.append(",");
            }
        }
        sb.append("}");
        sb.append(",\n");
        sb.append("boolean mUseDomain=");
        sb.append(mUseDomain);
        sb.append("\n");
        sb.append("}");
        return sb.toString();
    }
    
    public boolean equals(Object o) {
        if(this==o) return true;
        if(o==null) return false;
        // The class is final, so this instanceof test accepts only AuthenticationRecord itself.
        if(o instanceof AuthenticationRecord) {
            AuthenticationRecord obj = (AuthenticationRecord)o; 
            boolean res = true;
            res = (mOS==obj.mOS);
            if(res) {
                // The arrays pass this test when they are the same reference (including both null)
                // or both non-null with equal length; Arrays.equals then compares the elements. A
                // null array never equals an empty one, e.g. null vs {} gives false.
                res = (mIPAddress==obj.mIPAddress) || (mIPAddress!=null && obj.mIPAddress!=null && mIPAddress.length==obj.mIPAddress.length);
                if(res) {
                    res = Arrays.equals(mIPAddress, obj.mIPAddress);
                }
                if(res) {
                    res = (mUserName==obj.mUserName) || (mUserName!=null && obj.mUserName!=null && mUserName.length==obj.mUserName.length);
                    if(res) {
                        res = Arrays.equals(mUserName, obj.mUserName);
                    }
                    if(res) {
                        res = (mPassword==obj.mPassword) || (mPassword!=null && obj.mPassword!=null && mPassword.length==obj.mPassword.length);
                        if(res) {
                            res = Arrays.equals(mPassword, obj.mPassword);
                        }
                        if(res) {
                            res = (mNTAuthInfo==obj.mNTAuthInfo) || (mNTAuthInfo!=null && obj.mNTAuthInfo!=null && mNTAuthInfo.length==obj.mNTAuthInfo.length);
                            if(res) {
                                res = Arrays.equals(mNTAuthInfo, obj.mNTAuthInfo);
                            }
                            if(res) {
                                // mUseDomain is reached only if every earlier field matched.
                                res = (mUseDomain==obj.mUseDomain);
                            }
                        }
                    }
                }
            }
            return res;                
        }
        return false;
    }
    
    /**
     * Assigns the arrays without copying, so later changes to the caller's arrays show up in this
     * record.
     */
    public AuthenticationRecord (byte mOS, short[]  mIPAddress, short[]  mUserName, short[]  mPassword, byte[]  mNTAuthInfo, boolean mUseDomain) {
        this.mOS = mOS;
        this.mIPAddress = mIPAddress;
        this.mUserName = mUserName;
        this.mPassword = mPassword;
        this.mNTAuthInfo = mNTAuthInfo;
        this.mUseDomain = mUseDomain;
    }
    
}
