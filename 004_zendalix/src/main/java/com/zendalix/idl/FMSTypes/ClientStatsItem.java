/*
 * Carries one client's counters as a public-field struct: eight ints plus a short array in
 * mClientName. ClientStatsItemHelper marshals a single item, and ClientStatsListHelper repeats it
 * as a sequence. toString lists the fields in declaration order, and equals compares the ints
 * first and then the array contents. Nothing is range-checked, so any int value is accepted, as is
 * a null or empty array.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.portable.IDLEntity;

public final class ClientStatsItem implements IDLEntity
{
    public ClientStatsItem()
    {
    }

    /**
     * Produces one line per field inside a struct header, and only mClientName goes through the
     * array formatting. For example, {5,6} prints as "short[] mClientName={5,6}" with no trailing
     * comma, because it is the last member.
     */
    public String toString()
    {
        StringBuffer ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.ClientStatsItem {"); ret.append("\n");
        ret.append("int mClientID="); ret.append(mClientID);            ret.append(",\n");
        ret.append("int mNetIn="); ret.append(mNetIn);            ret.append(",\n");
        ret.append("int mNetOut="); ret.append(mNetOut);            ret.append(",\n");
        ret.append("int mRemoteCallsDone="); ret.append(mRemoteCallsDone);            ret.append(",\n");
        ret.append("int mRemoteCallsRunning="); ret.append(mRemoteCallsRunning);            ret.append(",\n");
        ret.append("int mElapsed="); ret.append(mElapsed);            ret.append(",\n");
        ret.append("int mSlept="); ret.append(mSlept);            ret.append(",\n");
        ret.append("int mWaitIO="); ret.append(mWaitIO);            ret.append(",\n");
        ret.append("short[] mClientName="); ret.append("{");
                    // When mClientName is null the loop is skipped and null is appended between
                    // the braces, giving "{null}".
                    if( mClientName == null )
                        ret.append(mClientName);
                    else
                    for( int counter = 0; counter < mClientName.length; counter++ )
                    {
                        ret.append(mClientName[counter]);
                        if( counter < mClientName.length-1 ) ret.append(",");
                    }
                    ret.append("}");        ret.append("\n");
        ret.append("}");
        return ret.toString();
    }
    
    /**
     * Walks the eight ints in declaration order and returns false at the first difference. The
     * array is reached only when all eight ints match. Any argument that is not a ClientStatsItem
     * gives false.
     */
    public boolean equals( Object o )
    {
        if ( this == o ) return true;
        if ( o == null ) return false;
        
        if ( o instanceof ClientStatsItem )
        {
            final ClientStatsItem obj = (ClientStatsItem)o;
            boolean res = true;
                res = this.mClientID == obj.mClientID;
                if( res )
                {
                    res = this.mNetIn == obj.mNetIn;
                    if( res )
                    {
                        res = this.mNetOut == obj.mNetOut;
                        if( res )
                        {
                            res = this.mRemoteCallsDone == obj.mRemoteCallsDone;
                            if( res )
                            {
                                res = this.mRemoteCallsRunning == obj.mRemoteCallsRunning;
                                if( res )
                                {
                                    res = this.mElapsed == obj.mElapsed;
                                    if( res )
                                    {
                                        res = this.mSlept == obj.mSlept;
                                        if( res )
                                        {
                                            res = this.mWaitIO == obj.mWaitIO;
                                            if( res )
                                            {
                                                // Is true if both references are identical,
                                                // including both null, or if both are non-null with
                                                // the same length. Arrays.equals then confirms the
                                                // elements. With one side null and the other {}, the
                                                // result is false.
                                                res = this.mClientName == obj.mClientName || !(this.mClientName == null || obj.mClientName == null || this.mClientName.length != obj.mClientName.length );
                                                if( res ) res = java.util.Arrays.equals( this.mClientName, obj.mClientName );
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return res;
        }
        return false;    
    }

    public int mClientID;
    public int mNetIn;
    public int mNetOut;
    public int mRemoteCallsDone;
    public int mRemoteCallsRunning;
    public int mElapsed;
    public int mSlept;
    public int mWaitIO;
    public short[] mClientName;

    /**
     * Assigns all nine fields directly, and mClientName keeps the caller's array reference.
     */
    public ClientStatsItem(
        int mClientID,
        int mNetIn,
        int mNetOut,
        int mRemoteCallsDone,
        int mRemoteCallsRunning,
        int mElapsed,
        int mSlept,
        int mWaitIO,
        short[] mClientName
    )
    {
        this.mClientID = mClientID;
        this.mNetIn = mNetIn;
        this.mNetOut = mNetOut;
        this.mRemoteCallsDone = mRemoteCallsDone;
        this.mRemoteCallsRunning = mRemoteCallsRunning;
        this.mElapsed = mElapsed;
        this.mSlept = mSlept;
        this.mWaitIO = mWaitIO;
        this.mClientName = mClientName;
    }

}
