/*
 * Holds one batch of StatsItem records together with a DateTime stamp as a plain value struct.
 * StatsBundleHelper moves it on and off the wire, and this class itself only supplies
 * construction, text rendering and field-by-field equality.
 */
package com.zendalix.idl.FMSTypes;

import java.util.Arrays;

public final class StatsBundle implements org.omg.CORBA.portable.IDLEntity
{
  public StatsItem[] mData;
  public DateTime mTimeStamp;
  public StatsBundle ()
  {
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.StatsBundle {");
    _ret.append("\n");
    _ret.append("com.zendalix.idl.FMSTypes.StatsItem[] mData=");
    // A null array prints as {null}; a two-element array prints as {a,b}, with each element
    // rendered by its own toString.
    _ret.append("{"); if (mData == null) _ret.append(mData); else 
    for (int i=0; i < mData.length; i++)
    {
      _ret.append(mData[i]);
      if (i < mData.length - 1) _ret.append(","); 
    } _ret.append("}");
    _ret.append(",\n");
    _ret.append("com.zendalix.idl.FMSTypes.DateTime mTimeStamp=");
    _ret.append(mTimeStamp);
    _ret.append("\n");
    _ret.append("}");
    return _ret.toString();
  } // toString


  public boolean equals (Object o)
  {
    if (this == o) return true ;
    if (o == null) return false ;
    if (o instanceof StatsBundle) {
      StatsBundle obj = (StatsBundle)o;
      boolean res = true;
      // The arrays match here only when both are the same reference (including both null) or both
      // are non-null with equal length. Arrays.equals then compares the elements pairwise with
      // StatsItem.equals.
      res = ( (mData == obj.mData) || (mData != null && obj.mData != null && mData.length == obj.mData.length) );
      if (res) res = ( Arrays.equals(mData, obj.mData) );
      if (res) res = ( (mTimeStamp == obj.mTimeStamp) || (mTimeStamp != null && obj.mTimeStamp != null && mTimeStamp.equals(obj.mTimeStamp)) );
      return res;
    } else {
      return false;
    } // else
  } // equals

  public StatsBundle (StatsItem[] _mData, DateTime _mTimeStamp)
  {
    mData = _mData;
    mTimeStamp = _mTimeStamp;
  } // ctor

} // class StatsBundle
