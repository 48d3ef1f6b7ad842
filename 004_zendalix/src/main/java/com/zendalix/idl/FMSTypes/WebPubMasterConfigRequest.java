/*
 * A value type for a CORBA struct that carries a worker index, a short array and an array of
 * WebPubWorkerSetting objects. Its helper streams the fields in declaration order. toString lists
 * all fields, and equals compares them field by field.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterConfigRequest implements org.omg.CORBA.portable.IDLEntity
{
  public int mWorkerIndex = (int)0;
  public short mWorkerHost[] = null;
  /**
   * Both toString and equals depend on the elements' own toString and equals implementations.
   */
  public com.zendalix.idl.FMSTypes.WebPubWorkerSetting mWorkerSettings[] = null;

  public WebPubMasterConfigRequest ()
  {
  } // ctor

  public String toString() {
    StringBuffer ret = new StringBuffer( "struct com.zendalix.idl.FMSTypes.WebPubMasterConfigRequest {") ;
    ret.append( "\n" ) ;
    ret.append( "int mWorkerIndex=" ) ;
    ret.append( mWorkerIndex ) ;
    ret.append( ",\n" ) ;
    ret.append( "short[] mWorkerHost=") ;
    ret.append( "{" ) ;
    // A null array prints as "{null}", and an empty array prints as "{}". Each element is appended
    // as a number, with commas only between elements.
    if ( mWorkerHost == null ) {
      ret.append( mWorkerHost ) ;
    } else {
      for( int i = 0; i < mWorkerHost.length; i++ ) {
        ret.append( mWorkerHost[ i ] ) ;

        if ( i < mWorkerHost.length - 1) {
          ret.append( "," ) ;
        }
      }
    }

    ret.append( "}" ) ;
    ret.append( ",\n" ) ;
    ret.append( "com.zendalix.idl.FMSTypes.WebPubWorkerSetting[] mWorkerSettings=") ;
    ret.append( "{" ) ;
    if ( mWorkerSettings == null ) {
      ret.append( mWorkerSettings ) ;
    } else {
      for( int i = 0; i < mWorkerSettings.length; i++ ) {
        ret.append( mWorkerSettings[ i ] ) ;

        if ( i < mWorkerSettings.length - 1) {
          ret.append( "," ) ;
        }
      }
    }

    ret.append( "}" ) ;
    ret.append( "\n" ) ;
    ret.append( "}" ) ;
    return ret.toString() ;
  }

  /**
   * The comparison stops at the first field that differs. Arrays that are both null are equal, but
   * a null array never equals a non-null array, even an empty one.
   */
  public boolean equals(Object o) {
    if ( this == o ) { 
      return true;
    }
    if ( o == null ) {
      return false;
    }
    if (o instanceof com.zendalix.idl.FMSTypes.WebPubMasterConfigRequest) {
      com.zendalix.idl.FMSTypes.WebPubMasterConfigRequest obj = (com.zendalix.idl.FMSTypes.WebPubMasterConfigRequest)o ;
      boolean res = true ;
    res = this.mWorkerIndex == obj.mWorkerIndex ;

    if ( res ) {
      // This checks identity, then that both arrays are non-null, then that the lengths match,
      // before Arrays.equals compares the elements.
      res = this.mWorkerHost == obj.mWorkerHost || ( this.mWorkerHost != null && obj.mWorkerHost != null && this.mWorkerHost.length == obj.mWorkerHost.length ) ;

      if ( res ) {
        res = java.util.Arrays.equals( this.mWorkerHost, obj.mWorkerHost ) ;
      }
    }

    if ( res ) {
      res = this.mWorkerSettings == obj.mWorkerSettings || ( this.mWorkerSettings != null && obj.mWorkerSettings != null && this.mWorkerSettings.length == obj.mWorkerSettings.length ) ;

      if ( res ) {
        res = java.util.Arrays.equals( this.mWorkerSettings, obj.mWorkerSettings ) ;
      }
    }

    return res ;
  } else {
    return false ;
  }
  }

  /**
   * All three values are assigned as given, and the arrays are not copied.
   */
  public WebPubMasterConfigRequest (int _mWorkerIndex, short[] _mWorkerHost, com.zendalix.idl.FMSTypes.WebPubWorkerSetting[] _mWorkerSettings)
  {
    mWorkerIndex = _mWorkerIndex;
    mWorkerHost = _mWorkerHost;
    mWorkerSettings = _mWorkerSettings;
  } // ctor

} // class WebPubMasterConfigRequest
