/*
 * Pairs a master enabled flag with an array of ScheduleOperation entries and offers a text dump
 * and value equality.
 */
package com.zendalix.idl.FMSTypes;

public final class SchedulesData implements org.omg.CORBA.portable.IDLEntity
{
    public boolean mMasterEnabled; 
    public ScheduleOperation mList[]; 


    public SchedulesData() {
        super();
    }

    /**
     * Renders each entry with its own toString and separates entries with commas, so every
     * ScheduleOperation dump nests inside the braces. A null list prints {null} and an empty one
     * {}.
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer( "struct com.zendalix.idl.FMSTypes.SchedulesData {" );
        _ret.append( "\n" );
        _ret.append( "boolean mMasterEnabled=" );_ret.append( this.mMasterEnabled );_ret.append( ",\n" );
        _ret.append( "com.zendalix.idl.FMSTypes.ScheduleOperation[] mList=" );
        _ret.append( "{" );
        if( mList == null )
            {_ret.append( mList );}
        else
            for( int i=0; i < mList.length; i++ ){
                {_ret.append( mList[i] );}
                if( i < mList.length-1 ) _ret.append( "," );
            }
        _ret.append( "}" );_ret.append( "\n" );
        _ret.append( "}" );
        return _ret.toString();
    }

    /**
     * Objects are equal when mMasterEnabled matches, the lists have the same length, and
     * Arrays.equals finds each pair equal through the elements' own equals. Two null entries count
     * as equal, and so do two null lists.
     */
    public boolean equals( Object o ) {
        if( this == o ) return true;
        if( o == null ) return false;
        if( o instanceof SchedulesData )
        {
             SchedulesData obj = ( SchedulesData ) o;
             boolean res = true;
            {res = (this.mMasterEnabled == obj.mMasterEnabled);}
            if( res )
{
res = (this.mList == obj.mList) || (this.mList!=null && obj.mList!=null && this.mList.length == obj.mList.length);
               if( res ) res = java.util.Arrays.equals(this.mList, obj.mList);}
            return res;
        }
        else return false;
    }

    public SchedulesData( boolean mMasterEnabled_, ScheduleOperation[] mList_ ) {
        this.mMasterEnabled = mMasterEnabled_;
        this.mList = mList_;
    }

}
