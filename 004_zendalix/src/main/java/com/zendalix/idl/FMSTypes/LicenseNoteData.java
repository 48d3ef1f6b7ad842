/*
 * Holds one license notification: an eLicenseNotificationType, an int count of days and two short
 * arrays that the field comments mark as compressed strings. toString prints the fields one per
 * line. equals compares them in declaration order and stops at the first mismatch. The fields are
 * public, and the full constructor stores the given references as they are.
 */
package com.zendalix.idl.FMSTypes;

import java.util.Arrays;

import org.omg.CORBA.portable.IDLEntity;

public final class LicenseNoteData 
        implements IDLEntity 
{
    /**
     * Compared in equals by reference first and then with equals, so two null values are equal.
     */
    public eLicenseNotificationType mType;
    /**
     * LicenseNoteDataHelper moves this field with read_ulong and write_ulong.
     */
    public int mDaysUntilExpire;
    public short[] mConflictName; // Compressed string
    public short[] mConflictAddress; // Compressed string

    public LicenseNoteData()
        {  }
    
    /*
     * Methods 
     */

    @Override
    public String toString()
    {
        // Produces text such as "struct com.zendalix.idl.FMSTypes.LicenseNoteData {", then one
        // line per field, with a closing brace on its own line.
        final StringBuffer ret = new StringBuffer( "struct "+ "com.zendalix.idl.FMSTypes.LicenseNoteData" +" {" );

        ret.append( "\n" );

        ret.append( "com.zendalix.idl.FMSTypes.eLicenseNotificationType mType=" );
        // mType is appended through its own toString; null prints as null.
        ret.append( mType );
        ret.append( ",\n" );

        ret.append( "int mDaysUntilExpire=" );
        ret.append( mDaysUntilExpire );
        ret.append( ",\n" );

        ret.append( "short[] mConflictName=" );
        ret.append( "{" );

        // A null array prints as {null}, an empty array as {}, and the elements 5 and 6 as {5,6}.
        if( mConflictName == null )
        {
            ret.append( mConflictName );
        }
        else
        {
            for( int i = 0; i < mConflictName.length; i++ )
            {
                ret.append( mConflictName[i] );

                if( i < mConflictName.length-1 )
                {
                    ret.append( "," );
                }
            }
        }
        ret.append( "}" );
        ret.append( ",\n" );

        ret.append( "short[] mConflictAddress=" );
        ret.append( "{" );

        if( mConflictAddress == null )
        {
            ret.append( mConflictAddress );
        }
        else
        {
            for( int i = 0; i < mConflictAddress.length; i++ )
            {
                ret.append( mConflictAddress[i] );

                if( i < mConflictAddress.length-1 )
                {
                    ret.append( "," );
                }
            }
        }
        ret.append( "}" );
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
        else if( o instanceof LicenseNoteData )
        {
            final LicenseNoteData obj = (LicenseNoteData)o;

            boolean res = true;

            // Both null counts as equal; otherwise both must be non-null and the type's equals
            // decides.
            res = mType == obj.mType
                  || (mType != null && obj.mType != null 
                      && mType.equals( obj.mType ));

            if( res )
            {
                // Compared only after the types match.
                res = mDaysUntilExpire == obj.mDaysUntilExpire;

                if( res )
                {
                    // The same reference passes. Otherwise both arrays must be non-null with equal
                    // length, and then Arrays.equals checks the contents.
                    res = mConflictName == obj.mConflictName
                          || (mConflictName != null && obj.mConflictName != null 
                              && mConflictName.length == obj.mConflictName.length );

                    if( res )
                    {
                        res = Arrays.equals( mConflictName, obj.mConflictName );
                    }

                    if( res )
                    {
                        // The address is checked only after the name has matched.
                        res = mConflictAddress == obj.mConflictAddress
                              || (mConflictAddress != null && obj.mConflictAddress != null 
                                  && mConflictAddress.length == obj.mConflictAddress.length );

                        if( res )
                        {
                            res = Arrays.equals( mConflictAddress, obj.mConflictAddress );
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
     * Stores the given arrays without copying them.
     */
    public LicenseNoteData( 
                    final eLicenseNotificationType _mType, 
                    final int _mDaysUntilExpire, 
                    final short[] _mConflictName, 
                    final short[] _mConflictAddress )
    {
        mType = _mType;
        mDaysUntilExpire = _mDaysUntilExpire;
        mConflictName = _mConflictName;
        mConflictAddress = _mConflictAddress;
    }

}
