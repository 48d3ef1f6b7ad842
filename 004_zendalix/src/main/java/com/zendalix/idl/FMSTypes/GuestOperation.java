/*
 * Holds one guest operation record: client ids, guest connections, two short arrays that the field
 * comments mark as compressed strings, a boolean flag and two ints. toString prints every field,
 * with array elements separated by commas. equals compares the arrays first, in declaration order,
 * and then the three scalars, stopping at the first mismatch. The full constructor stores the
 * given references as they are.
 */
package com.zendalix.idl.FMSTypes;

import java.util.Arrays;

import org.omg.CORBA.portable.IDLEntity;

public final class GuestOperation 
        implements IDLEntity 
{
    /**
     * GuestOperationHelper marshals this field with ClientIDListHelper.
     */
    public int[] mClientIDs;
    /**
     * GuestOperationHelper marshals this field with GuestConnectionListHelper.
     */
    public GuestConnection[] mGuests;
    public short[] mMessage; // Compressed String
    public short[] mAdminName; // Compressed String
    /**
     * This field and the two ints after it are written as single stream values, after the four
     * arrays.
     */
    public boolean mScheduleTask;
    public int mScheduleId;
    public int mGraceTime;

    public GuestOperation()
        {  }
    
    /*
     * Methods 
     */

    @Override
    public String toString()
    {
        // Produces text such as "struct com.zendalix.idl.FMSTypes.GuestOperation {", then one line
        // per field, with a closing brace on its own line.
        final StringBuffer ret = new StringBuffer( "struct "+ "com.zendalix.idl.FMSTypes.GuestOperation" +" {" );

        ret.append( "\n" );

        ret.append( "int[] mClientIDs=" );
        ret.append( "{" );

        // A null array goes to append(Object) and prints as {null}; an array of 7 and 9 prints as
        // {7,9}.
        if( mClientIDs == null )
        {
            ret.append( mClientIDs );
        }
        else
        {
            for( int i = 0; i < mClientIDs.length; i++ )
            {
                ret.append( mClientIDs[i] );

                if( i < mClientIDs.length-1 )
                {
                    ret.append( "," );
                }
            }
        }
        ret.append( "}" );
        ret.append( ",\n" );

        ret.append( "com.zendalix.idl.FMSTypes.GuestConnection[] mGuests=" );
        ret.append( "{" );

        // Each GuestConnection is appended through its own toString, and a null element prints as
        // null.
        if( mGuests == null )
        {
            ret.append( mGuests );
        }
        else
        {
            for( int i = 0; i < mGuests.length; i++ )
            {
                ret.append( mGuests[i] );

                if( i < mGuests.length-1 )
                {
                    ret.append( "," );
                }
            }
        }
        ret.append( "}" );
        ret.append( ",\n" );

        ret.append( "short[] mMessage=" );
        ret.append( "{" );

        if( mMessage == null )
        {
            ret.append( mMessage );
        }
        else
        {
            for( int i = 0; i < mMessage.length; i++ )
            {
                ret.append( mMessage[i] );

                if( i < mMessage.length-1 )
                {
                    ret.append( "," );
                }
            }
        }
        ret.append( "}" );
        ret.append( ",\n" );

        ret.append( "short[] mAdminName=" );
        ret.append( "{" );

        if( mAdminName == null )
        {
            ret.append( mAdminName );
        }
        else
        {
            for( int i = 0; i < mAdminName.length; i++ )
            {
                ret.append( mAdminName[i] );

                if( i < mAdminName.length-1 )
                {
                    ret.append( "," );
                }
            }
        }
        ret.append( "}" );
        ret.append( ",\n" );

        // The scalar fields are appended directly. mGraceTime gets no trailing comma because it is
        // the last field.
        ret.append( "boolean mScheduleTask=" );
        ret.append( mScheduleTask );
        ret.append( ",\n" );

        ret.append( "int mScheduleId=" );
        ret.append( mScheduleId );
        ret.append( ",\n" );

        ret.append( "int mGraceTime=" );
        ret.append( mGraceTime );

        ret.append( "\n" );
        ret.append( "}" );

        return ret.toString();
    }


    @Override
    public boolean equals( final Object o )
    {
        if( this == o )
        {
            return true;
        }
        else if( o == null )
        {
            return false;
        }
        else if( o instanceof GuestOperation )
        {
            final GuestOperation obj = (GuestOperation)o;

            boolean res = true;

            // The same reference, including both null, passes. Otherwise both arrays must be
            // non-null with equal length before Arrays.equals compares the values.
            res = mClientIDs == obj.mClientIDs
                  || (mClientIDs != null && obj.mClientIDs != null 
                      && mClientIDs.length == obj.mClientIDs.length );

            if( res )
            {
                res = Arrays.equals( mClientIDs, obj.mClientIDs );
            }

            if( res )
            {
                // Guests are compared only once the client ids have matched.
                res = mGuests == obj.mGuests
                      || (mGuests != null && obj.mGuests != null 
                          && mGuests.length == obj.mGuests.length );

                if( res )
                {
                    // Arrays.equals on an object array calls each GuestConnection's equals in
                    // turn, and a null element equals only null.
                    res = Arrays.equals( mGuests, obj.mGuests );
                }

                if( res )
                {
                    res = mMessage == obj.mMessage
                          || (mMessage != null && obj.mMessage != null 
                              && mMessage.length == obj.mMessage.length );

                    if( res )
                    {
                        res = Arrays.equals( mMessage, obj.mMessage );
                    }

                    if( res )
                    {
                        res = mAdminName == obj.mAdminName
                              || (mAdminName != null && obj.mAdminName != null 
                                  && mAdminName.length == obj.mAdminName.length );

                        if( res )
                        {
                            res = Arrays.equals( mAdminName, obj.mAdminName );
                        }

                        if( res )
                        {
                            // The scalars are compared last, and only after all four arrays have
                            // matched.
                            res = mScheduleTask == obj.mScheduleTask;

                            if( res )
                            {
                                res = mScheduleId == obj.mScheduleId;

                                if( res )
                                {
                                    res = mGraceTime == obj.mGraceTime;
                                }
                            }
                        }
                    }
                }
            }

            return res;
        }
        else
        {
            return false;
        }
    }

    /**
     * Stores the given arrays without copying, so the caller and this object share them.
     */
    public GuestOperation( 
                   final int[] _mClientIDs, 
                   final GuestConnection[] _mGuests, 
                   final short[] _mMessage, 
                   final short[] _mAdminName, 
                   final boolean _mScheduleTask, 
                   final int _mScheduleId, 
                   final int _mGraceTime )
    {
        mClientIDs = _mClientIDs;
        mGuests = _mGuests;
        mMessage = _mMessage;
        mAdminName = _mAdminName;
        mScheduleTask = _mScheduleTask;
        mScheduleId = _mScheduleId;
        mGraceTime = _mGraceTime;
    }

}
