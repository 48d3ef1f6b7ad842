/*
 * A value type for a CORBA struct that pairs a worker index with a boolean. toString prints both
 * fields, and equals compares them in order.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterListRequest implements org.omg.CORBA.portable.IDLEntity
{
  public int mWorkerIndex = (int)0;
  /**
   * This defaults to false when the no-argument constructor is used.
   */
  public boolean withStats = false;

  public WebPubMasterListRequest ()
  {
  } // ctor

  public String toString() {
    StringBuffer ret = new StringBuffer( "struct com.zendalix.idl.FMSTypes.WebPubMasterListRequest {") ;
    ret.append( "\n" ) ;
    ret.append( "int mWorkerIndex=" ) ;
    ret.append( mWorkerIndex ) ;
    ret.append( ",\n" ) ;
    ret.append( "boolean withStats=" ) ;
    ret.append( withStats ) ;
    ret.append( "\n" ) ;
    ret.append( "}" ) ;
    return ret.toString() ;
  }

  public boolean equals(Object o) {
    if ( this == o ) { 
      return true;
    }
    if ( o == null ) {
      return false;
    }
    if (o instanceof com.zendalix.idl.FMSTypes.WebPubMasterListRequest) {
      com.zendalix.idl.FMSTypes.WebPubMasterListRequest obj = (com.zendalix.idl.FMSTypes.WebPubMasterListRequest)o ;
      boolean res = true ;
    // withStats is compared only when the indexes match. For example, indexes 1 and 2 return false
    // without checking the flag.
    res = this.mWorkerIndex == obj.mWorkerIndex ;

    if ( res ) {
      res = this.withStats == obj.withStats ;
    }

    return res ;
  } else {
    return false ;
  }
  }

  public WebPubMasterListRequest (int _mWorkerIndex, boolean _withStats)
  {
    mWorkerIndex = _mWorkerIndex;
    withStats = _withStats;
  } // ctor

} // class WebPubMasterListRequest
