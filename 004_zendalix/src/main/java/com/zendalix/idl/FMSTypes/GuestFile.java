/*
 * Holds one GuestFile record: a DatabaseFile plus two short arrays that the field comments mark as
 * compressed strings. toString prints each field, with array elements separated by commas. equals
 * compares the fields in declaration order and stops at the first mismatch. The fields are public,
 * and the constructor stores the given references as they are.
 */
package com.zendalix.idl.FMSTypes;

import java.util.Arrays;

import org.omg.CORBA.portable.IDLEntity;

public final class GuestFile 
        implements IDLEntity 
{
    public DatabaseFile mDatabase;
    public short[] mAccountName; // Compressed string
    public short[] mPrivSetName; // Compressed string

    public GuestFile()
        {  }
    
    /*
     * Methods 
     */

    @Override
    public String toString()
    {
        // Produces text such as "struct com.zendalix.idl.FMSTypes.GuestFile {", then one line per
        // field, with a closing brace on its own line.
        final StringBuffer ret = new StringBuffer( "struct "+ "com.zendalix.idl.FMSTypes.GuestFile" +" {" );

        ret.append( "\n" );

        ret.append( "com.zendalix.idl.FMSTypes.DatabaseFile mDatabase=" );
        ret.append( mDatabase );
        ret.append( ",\n" );

        ret.append( "short[] mAccountName=" );
        ret.append( "{" );

        // A null array goes to append(Object), which writes "null", so the field prints as {null}.
        if( mAccountName == null )
        {
            ret.append( mAccountName );
        }
        else
        {
            for( int i = 0; i < mAccountName.length; i++ )
            {
                ret.append( mAccountName[i] );

                // A comma is added only between elements, so {3} has none and {3,4} has one.
                if( i < mAccountName.length-1 )
                {
                    ret.append( "," );
                }
            }
        }

        ret.append( "}" );
        ret.append( ",\n" );

        ret.append( "short[] mPrivSetName=" );
        ret.append( "{" );

        if( mPrivSetName == null )
        {
            ret.append( mPrivSetName );
        }
        else
        {
            for( int i = 0; i < mPrivSetName.length; i++ )
            {
                ret.append( mPrivSetName[i] );

                if( i < mPrivSetName.length-1 )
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
        else if( o instanceof GuestFile )
        {
            final GuestFile obj = (GuestFile)o;

            boolean res = true;

            // Two null databases count as equal. Otherwise both must be non-null, and
            // DatabaseFile.equals decides.
            res = mDatabase == obj.mDatabase
                  || (mDatabase != null && obj.mDatabase != null 
                      && mDatabase.equals( obj.mDatabase ));

            if( res )
            {
                // The same reference, including both null, passes. Otherwise both arrays must be
                // non-null with equal length, and then Arrays.equals compares the contents.
                res = mAccountName == obj.mAccountName
                      || (mAccountName != null && obj.mAccountName != null 
                          && mAccountName.length == obj.mAccountName.length );

                if( res )
                {
                    res = Arrays.equals( mAccountName, obj.mAccountName );
                }

                // Privilege set names are compared only after the database and the account name
                // have matched.
                if( res )
                {
                    res = mPrivSetName == obj.mPrivSetName
                          || (mPrivSetName != null && obj.mPrivSetName != null 
                              && mPrivSetName.length == obj.mPrivSetName.length );

                    if( res )
                    {
                        res = Arrays.equals( mPrivSetName, obj.mPrivSetName );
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
     * Stores the given references without copying, so later changes to the passed arrays show
     * through this object.
     */
    public GuestFile( 
                  final DatabaseFile _mDatabase, 
                  final short[] _mAccountName, 
                  final short[] _mPrivSetName )
    {
        mDatabase = _mDatabase;
        mAccountName = _mAccountName;
        mPrivSetName = _mPrivSetName;
    }

}
