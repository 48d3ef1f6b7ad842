/*
 * Carries the outcome of an authentication: NT auth info bytes, an eAuthResults value, an admin id
 * and a hint held as shorts. As in AuthenticationRecord, all fields are public and the full
 * constructor shares the caller's arrays. toString lists arrays element by element, and equals
 * checks the fields in order, stopping at the first mismatch.
 */
package com.zendalix.idl.FMSTypes;

import java.util.Arrays;

public final class AuthenticationReply
    implements org.omg.CORBA.portable.IDLEntity
{   
    public byte[]  mNTAuthInfo;
    public eAuthResults mAuthResult;
    /**
     * Travels as an unsigned 32-bit value stored in a Java int, so values above Integer.MAX_VALUE
     * read back as negative.
     */
    public int  mAdminID;
    public short[]  mHint;
    
    public AuthenticationReply () {
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer("struct com.zendalix.idl.FMSTypes.AuthenticationReply {");
        sb.append("\n");
        sb.append("byte[] mNTAuthInfo=");
        sb.append("{");
        // A null array prints as "{null}", while an empty one prints as "{}".
        if(mNTAuthInfo == null) {
            sb.append(mNTAuthInfo);
        }
        else {
            for(int i = 0; i < mNTAuthInfo.length; i++) {
                sb.append(mNTAuthInfo[i]);
                if(i < mNTAuthInfo.length-1) sb.append(",");
            }
        }
        sb.append("}");
        sb.append(",\n");
        sb.append("com.zendalix.idl.FMSTypes.eAuthResults mAuthResult=");
        sb.append(mAuthResult);
        sb.append(",\n");
        sb.append("int mAdminID=");
        sb.append(mAdminID);
        sb.append(",\n");
        sb.append("short[] mHint=");
        sb.append("{");
        if(mHint == null) {
            sb.append(mHint);
        }
        else {
            for(int i = 0; i < mHint.length; i++) {
                sb.append(mHint[i]);
                if(i < mHint.length-1) sb.append(",");
            }
        }
        sb.append("}");
        sb.append("\n");
        sb.append("}");
        return sb.toString();
    }
    
    public boolean equals(Object o) {
        if(this==o) return true;
        if(o==null) return false;
        if(o instanceof AuthenticationReply) {
            AuthenticationReply obj = (AuthenticationReply)o; 
            boolean res = true;
            // The arrays must be the same reference or both non-null with equal lengths before
            // their elements are compared; {1,2} against {1,2,3} already fails here.
            res = (mNTAuthInfo==obj.mNTAuthInfo) || (mNTAuthInfo!=null && obj.mNTAuthInfo!=null && mNTAuthInfo.length==obj.mNTAuthInfo.length);
            if(res) {
                res = Arrays.equals(mNTAuthInfo, obj.mNTAuthInfo);
            }
            if(res) {
                // Two null results count as equal; otherwise eAuthResults.equals decides.
                res = (mAuthResult == obj.mAuthResult || (mAuthResult!=null && obj.mAuthResult!=null && mAuthResult.equals(obj.mAuthResult)));
                if(res) {
                    res = mAdminID==obj.mAdminID;
                    if(res) {
                        res = (mHint==obj.mHint) || (mHint!=null && obj.mHint!=null && mHint.length==obj.mHint.length);
                        if(res) {
                            res = Arrays.equals(mHint, obj.mHint);
                        }
                    }
                }
            }
            return res;                
        }
        return false;
    }
    
    /**
     * Stores the arrays by reference without copying them.
     */
    public AuthenticationReply (byte[]  mNTAuthInfo, eAuthResults mAuthResult, int  mAdminID, short[]  mHint) {
        this.mNTAuthInfo = mNTAuthInfo;
        this.mAuthResult = mAuthResult;
        this.mAdminID = mAdminID;
        this.mHint = mHint;
    }
    
}
