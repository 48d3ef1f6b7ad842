/*
 * Holds a client ID, a database ID and two short arrays as a plain struct with public fields.
 * ClientNotificationHelper marshals it, and ClientNotificationHolder wraps it. toString prints
 * every field, and equals compares the two ints by value and the arrays element by element. No
 * field is validated, so either array may be null or empty.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.portable.IDLEntity;

public final class ClientNotification implements IDLEntity
{
    public ClientNotification()
    {
    }

    /**
     * Builds a multi-line dump in which each array is printed as braces around comma-separated
     * elements. For example, mAccount {3,4} gives "short[] mAccount={3,4}," and an empty array
     * gives "{}".
     */
    public String toString()
    {
        StringBuffer ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.ClientNotification {"); ret.append("\n");
        ret.append("int mClientID="); ret.append(mClientID);            ret.append(",\n");
        ret.append("int mDatabaseID="); ret.append(mDatabaseID);            ret.append(",\n");
        ret.append("short[] mAccount="); ret.append("{");
                    // For a null array the loop is skipped and the word null is appended between
                    // the braces, so the output reads "{null}".
                    if( mAccount == null )
                        ret.append(mAccount);
                    else
                    for( int counter = 0; counter < mAccount.length; counter++ )
                    {
                        ret.append(mAccount[counter]);
                        if( counter < mAccount.length-1 ) ret.append(",");
                    }
                    ret.append("}");            ret.append(",\n");
        ret.append("short[] mPrivSet="); ret.append("{");
                    if( mPrivSet == null )
                        ret.append(mPrivSet);
                    else
                    for( int counter = 0; counter < mPrivSet.length; counter++ )
                    {
                        ret.append(mPrivSet[counter]);
                        if( counter < mPrivSet.length-1 ) ret.append(",");
                    }
                    ret.append("}");        ret.append("\n");
        ret.append("}");
        return ret.toString();
    }
    
    /**
     * Compares fields in declaration order and stops at the first mismatch. Any argument that is
     * not a ClientNotification yields false.
     */
    public boolean equals( Object o )
    {
        if ( this == o ) return true;
        if ( o == null ) return false;
        
        if ( o instanceof ClientNotification )
        {
            final ClientNotification obj = (ClientNotification)o;
            boolean res = true;
                res = this.mClientID == obj.mClientID;
                if( res )
                {
                    res = this.mDatabaseID == obj.mDatabaseID;
                    if( res )
                    {
                        // Passes when both references are identical, including both null, or when
                        // both are non-null with equal lengths. A single null array makes the
                        // structs unequal. Arrays.equals then checks the elements, so two distinct
                        // {1,2} arrays compare equal.
                        res = this.mAccount == obj.mAccount || !(this.mAccount == null || obj.mAccount == null || this.mAccount.length != obj.mAccount.length );
                        if( res ) res = java.util.Arrays.equals( this.mAccount, obj.mAccount );
                        if( res )
                        {
                            res = this.mPrivSet == obj.mPrivSet || !(this.mPrivSet == null || obj.mPrivSet == null || this.mPrivSet.length != obj.mPrivSet.length );
                            if( res ) res = java.util.Arrays.equals( this.mPrivSet, obj.mPrivSet );
                        }
                    }
                }
                return res;
        }
        return false;    
    }

    public int mClientID;
    public int mDatabaseID;
    public short[] mAccount;
    public short[] mPrivSet;

    /**
     * Stores the given array references directly, so later changes to the caller's arrays show
     * through this struct.
     */
    public ClientNotification(
        int mClientID,
        int mDatabaseID,
        short[] mAccount,
        short[] mPrivSet
    )
    {
        this.mClientID = mClientID;
        this.mDatabaseID = mDatabaseID;
        this.mAccount = mAccount;
        this.mPrivSet = mPrivSet;
    }

}
