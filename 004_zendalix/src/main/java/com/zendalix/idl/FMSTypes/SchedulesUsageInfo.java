/*
 * Single-member struct that carries maxEnabledSchedules, with a one-line text dump and equality on
 * that value alone.
 */
package com.zendalix.idl.FMSTypes;

public final class SchedulesUsageInfo implements org.omg.CORBA.portable.IDLEntity
{
    /**
     * SchedulesUsageInfoHelper sends this as a CORBA unsigned long but it is held in a signed int.
     * Wire values above 2147483647 therefore appear negative; for example, 4294967295 reads as -1.
     */
    public int maxEnabledSchedules; 


    public SchedulesUsageInfo() {
        super();
    }

    public String toString() {
        StringBuffer _ret = new StringBuffer( "struct com.zendalix.idl.FMSTypes.SchedulesUsageInfo {" );
        _ret.append( "\n" );
        _ret.append( "int maxEnabledSchedules=" );_ret.append( this.maxEnabledSchedules );_ret.append( "\n" );
        _ret.append( "}" );
        return _ret.toString();
    }

    public boolean equals( Object o ) {
        if( this == o ) return true;
        if( o == null ) return false;
        if( o instanceof SchedulesUsageInfo )
        {
             SchedulesUsageInfo obj = ( SchedulesUsageInfo ) o;
             boolean res = true;
            {res = (this.maxEnabledSchedules == obj.maxEnabledSchedules);}
            return res;
        }
        else return false;
    }

    public SchedulesUsageInfo( int maxEnabledSchedules_ ) {
        this.maxEnabledSchedules = maxEnabledSchedules_;
    }

}
