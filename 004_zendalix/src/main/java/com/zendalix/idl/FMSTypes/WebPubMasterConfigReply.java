/*
 * A value type for a CORBA struct that carries a worker index, three short arrays, and an array of
 * WebPubWorkerSetting objects. Code that holds an instance reads and writes the public fields
 * directly. WebPubMasterConfigReplyHelper moves the fields to and from a stream in declaration
 * order. toString builds a multi-line dump of every field. equals compares the fields one at a
 * time and stops at the first field that differs.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterConfigReply implements org.omg.CORBA.portable.IDLEntity
{
  public int mWorkerIndex = (int)0;
  /**
   * The three short arrays in this struct are marshalled through CompressedStringHelper rather
   * than as plain sequences. Their values are kept here as raw shorts.
   */
  public short mWorkerHost[] = null;
  public short mWorkerPublicKey[] = null;
  public short mWorkerIdentifier[] = null;
  /**
   * Each element's own equals and toString are used by the methods below, so how those elements
   * compare affects the result for the whole struct.
   */
  public com.zendalix.idl.FMSTypes.WebPubWorkerSetting mWorkerSettings[] = null;

  public WebPubMasterConfigReply ()
  {
  } // ctor

  public String toString() {
    StringBuffer ret = new StringBuffer( "struct com.zendalix.idl.FMSTypes.WebPubMasterConfigReply {") ;
    ret.append( "\n" ) ;
    ret.append( "int mWorkerIndex=" ) ;
    ret.append( mWorkerIndex ) ;
    ret.append( ",\n" ) ;
    ret.append( "short[] mWorkerHost=") ;
    ret.append( "{" ) ;
    // A null array is appended through StringBuffer.append(Object), which writes the text "null".
    // The field then prints as "{null}", while an empty array prints as "{}".
    if ( mWorkerHost == null ) {
      ret.append( mWorkerHost ) ;
    } else {
      for( int i = 0; i < mWorkerHost.length; i++ ) {
        ret.append( mWorkerHost[ i ] ) ;

        // This adds a comma after every element except the last. For example, {104,105,106} prints
        // as "{104,105,106}", with no trailing comma.
        if ( i < mWorkerHost.length - 1) {
          ret.append( "," ) ;
        }
      }
    }

    ret.append( "}" ) ;
    ret.append( ",\n" ) ;
    ret.append( "short[] mWorkerPublicKey=") ;
    ret.append( "{" ) ;
    if ( mWorkerPublicKey == null ) {
      ret.append( mWorkerPublicKey ) ;
    } else {
      for( int i = 0; i < mWorkerPublicKey.length; i++ ) {
        ret.append( mWorkerPublicKey[ i ] ) ;

        if ( i < mWorkerPublicKey.length - 1) {
          ret.append( "," ) ;
        }
      }
    }

    ret.append( "}" ) ;
    ret.append( ",\n" ) ;
    ret.append( "short[] mWorkerIdentifier=") ;
    ret.append( "{" ) ;
    if ( mWorkerIdentifier == null ) {
      ret.append( mWorkerIdentifier ) ;
    } else {
      for( int i = 0; i < mWorkerIdentifier.length; i++ ) {
        ret.append( mWorkerIdentifier[ i ] ) ;

        if ( i < mWorkerIdentifier.length - 1) {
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
   * The checks run in field order and each one is guarded by res, so a later array is never
   * examined once an earlier field differs. Two null arrays match through the == test, but a null
   * array never matches a non-null one.
   */
  public boolean equals(Object o) {
    if ( this == o ) { 
      return true;
    }
    if ( o == null ) {
      return false;
    }
    if (o instanceof com.zendalix.idl.FMSTypes.WebPubMasterConfigReply) {
      com.zendalix.idl.FMSTypes.WebPubMasterConfigReply obj = (com.zendalix.idl.FMSTypes.WebPubMasterConfigReply)o ;
      boolean res = true ;
    res = this.mWorkerIndex == obj.mWorkerIndex ;

    if ( res ) {
      // Arrays with different lengths fail here, before any element is compared. For example,
      // {1,2} against {1,2,3} gives false at this step.
      res = this.mWorkerHost == obj.mWorkerHost || ( this.mWorkerHost != null && obj.mWorkerHost != null && this.mWorkerHost.length == obj.mWorkerHost.length ) ;

      if ( res ) {
        res = java.util.Arrays.equals( this.mWorkerHost, obj.mWorkerHost ) ;
      }
    }

    if ( res ) {
      res = this.mWorkerPublicKey == obj.mWorkerPublicKey || ( this.mWorkerPublicKey != null && obj.mWorkerPublicKey != null && this.mWorkerPublicKey.length == obj.mWorkerPublicKey.length ) ;

      if ( res ) {
        res = java.util.Arrays.equals( this.mWorkerPublicKey, obj.mWorkerPublicKey ) ;
      }
    }

    if ( res ) {
      res = this.mWorkerIdentifier == obj.mWorkerIdentifier || ( this.mWorkerIdentifier != null && obj.mWorkerIdentifier != null && this.mWorkerIdentifier.length == obj.mWorkerIdentifier.length ) ;

      if ( res ) {
        res = java.util.Arrays.equals( this.mWorkerIdentifier, obj.mWorkerIdentifier ) ;
      }
    }

    if ( res ) {
      res = this.mWorkerSettings == obj.mWorkerSettings || ( this.mWorkerSettings != null && obj.mWorkerSettings != null && this.mWorkerSettings.length == obj.mWorkerSettings.length ) ;

      if ( res ) {
        // Arrays.equals on an Object array calls each element's equals, so the settings match only
        // if WebPubWorkerSetting.equals agrees position by position.
        res = java.util.Arrays.equals( this.mWorkerSettings, obj.mWorkerSettings ) ;
      }
    }

    return res ;
  } else {
    return false ;
  }
  }

  /**
   * The arrays passed in are stored by reference with no copy. A caller who later changes an array
   * also changes this struct.
   */
  public WebPubMasterConfigReply (int _mWorkerIndex, short[] _mWorkerHost, short[] _mWorkerPublicKey, short[] _mWorkerIdentifier, com.zendalix.idl.FMSTypes.WebPubWorkerSetting[] _mWorkerSettings)
  {
    mWorkerIndex = _mWorkerIndex;
    mWorkerHost = _mWorkerHost;
    mWorkerPublicKey = _mWorkerPublicKey;
    mWorkerIdentifier = _mWorkerIdentifier;
    mWorkerSettings = _mWorkerSettings;
  } // ctor

} // class WebPubMasterConfigReply
