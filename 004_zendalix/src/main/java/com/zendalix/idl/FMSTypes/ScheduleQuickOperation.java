/*
 * Plain data struct that pairs an int mIndex with mAdminName, a short array, and offers a text
 * dump and value equality over both members.
 */
package com.zendalix.idl.FMSTypes;

public final class ScheduleQuickOperation implements org.omg.CORBA.portable.IDLEntity
{
    public int mIndex; 
    public short mAdminName[]; 


    public ScheduleQuickOperation() {
        super();
    }

    /**
     * Appends the array elements in order, separated by commas. For mIndex 7 and mAdminName
     * {72,105}, the output is the header line, then int mIndex=7, then short[]
     * mAdminName={72,105}, then a closing brace. A null array prints as {null} and an empty one as
     * {}.
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer( "struct com.zendalix.idl.FMSTypes.ScheduleQuickOperation {" );
        _ret.append( "\n" );
        _ret.append( "int mIndex=" );_ret.append( this.mIndex );_ret.append( ",\n" );
        _ret.append( "short[] mAdminName=" );
        _ret.append( "{" );
        if( mAdminName == null )
            {_ret.append( mAdminName );}
        else
            for( int i=0; i < mAdminName.length; i++ ){
                {_ret.append( mAdminName[i] );}
                if( i < mAdminName.length-1 ) _ret.append( "," );
            }
        _ret.append( "}" );_ret.append( "\n" );
        _ret.append( "}" );
        return _ret.toString();
    }

    /**
     * Objects are equal when mIndex matches and the arrays are either both null or hold the same
     * shorts in the same order. A null array never equals a non-null one, even an empty one.
     */
    public boolean equals( Object o ) {
        if( this == o ) return true;
        if( o == null ) return false;
        if( o instanceof ScheduleQuickOperation )
        {
             ScheduleQuickOperation obj = ( ScheduleQuickOperation ) o;
             boolean res = true;
            {res = (this.mIndex == obj.mIndex);}
            if( res )
{
res = (this.mAdminName == obj.mAdminName) || (this.mAdminName!=null && obj.mAdminName!=null && this.mAdminName.length == obj.mAdminName.length);
               if( res ) res = java.util.Arrays.equals(this.mAdminName, obj.mAdminName);}
            return res;
        }
        else return false;
    }

    public ScheduleQuickOperation( int mIndex_, short[] mAdminName_ ) {
        this.mIndex = mIndex_;
        this.mAdminName = mAdminName_;
    }

}
