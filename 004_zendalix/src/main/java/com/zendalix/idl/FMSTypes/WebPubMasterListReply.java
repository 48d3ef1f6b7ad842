/*
 * A value type for a CORBA struct holding a single array of WebPubEngInfo entries. It provides a
 * readable toString and an element-wise equals.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterListReply implements org.omg.CORBA.portable.IDLEntity
{
  public com.zendalix.idl.FMSTypes.WebPubEngInfo mWebPubEngInfoList[] = null;

  public WebPubMasterListReply ()
  {
  } // ctor

  public String toString() {
    StringBuffer ret = new StringBuffer( "struct com.zendalix.idl.FMSTypes.WebPubMasterListReply {") ;
    ret.append( "\n" ) ;
    ret.append( "com.zendalix.idl.FMSTypes.WebPubEngInfo[] mWebPubEngInfoList=") ;
    ret.append( "{" ) ;
    // A null list prints as "{null}". Otherwise the entries' toString results are joined with
    // commas, so two entries give "{a,b}".
    if ( mWebPubEngInfoList == null ) {
      ret.append( mWebPubEngInfoList ) ;
    } else {
      for( int i = 0; i < mWebPubEngInfoList.length; i++ ) {
        ret.append( mWebPubEngInfoList[ i ] ) ;

        if ( i < mWebPubEngInfoList.length - 1) {
          ret.append( "," ) ;
        }
      }
    }

    ret.append( "}" ) ;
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
    if (o instanceof com.zendalix.idl.FMSTypes.WebPubMasterListReply) {
      com.zendalix.idl.FMSTypes.WebPubMasterListReply obj = (com.zendalix.idl.FMSTypes.WebPubMasterListReply)o ;
      boolean res = true ;
    // Both lists must be null, or both must be non-null and of the same length, before their
    // elements are compared. A null list does not equal an empty one.
    res = this.mWebPubEngInfoList == obj.mWebPubEngInfoList || ( this.mWebPubEngInfoList != null && obj.mWebPubEngInfoList != null && this.mWebPubEngInfoList.length == obj.mWebPubEngInfoList.length ) ;

    if ( res ) {
      res = java.util.Arrays.equals( this.mWebPubEngInfoList, obj.mWebPubEngInfoList ) ;
    }

    return res ;
  } else {
    return false ;
  }
  }

  /**
   * The array is stored by reference, so later changes to it show through this struct.
   */
  public WebPubMasterListReply (com.zendalix.idl.FMSTypes.WebPubEngInfo[] _mWebPubEngInfoList)
  {
    mWebPubEngInfoList = _mWebPubEngInfoList;
  } // ctor

} // class WebPubMasterListReply
