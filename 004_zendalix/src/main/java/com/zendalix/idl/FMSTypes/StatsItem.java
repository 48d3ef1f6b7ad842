/*
 * Carries one statistic: its kind as an eStatTypes value plus minimum, maximum, average and
 * current readings. It offers text rendering and field-wise equality, and StatsItemHelper moves it
 * across the wire.
 */
package com.zendalix.idl.FMSTypes;

public final class StatsItem implements org.omg.CORBA.portable.IDLEntity
{
  public com.zendalix.idl.FMSTypes.eStatTypes mType;
  /**
   * These four readings travel as unsigned 32-bit values, so a wire value above 2147483647 shows
   * up here as a negative int.
   */
  public int mMin;
  public int mMax;
  public int mAvg;
  public int mCurrent;
  public StatsItem ()
  {
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.StatsItem {");
    _ret.append("\n");
    _ret.append("com.zendalix.idl.FMSTypes.eStatTypes mType=");
    _ret.append(mType);
    _ret.append(",\n");
    _ret.append("int mMin=");
    _ret.append(mMin);
    _ret.append(",\n");
    _ret.append("int mMax=");
    _ret.append(mMax);
    _ret.append(",\n");
    _ret.append("int mAvg=");
    _ret.append(mAvg);
    _ret.append(",\n");
    _ret.append("int mCurrent=");
    _ret.append(mCurrent);
    _ret.append("\n");
    _ret.append("}");
    return _ret.toString();
  } // toString


  public boolean equals (Object o)
  {
    if (this == o) return true ;
    if (o == null) return false ;
    if (o instanceof StatsItem) {
      StatsItem obj = (StatsItem)o;
      boolean res = true;
      // The kind matches when both are the same reference, both are null, or they are equal by
      // eStatTypes.equals. The numeric fields are then compared in turn, and the first mismatch
      // ends the check.
      res = ( (mType == obj.mType) || (mType != null && obj.mType != null && mType.equals(obj.mType)) );
      if (res) res = ( mMin == obj.mMin );
      if (res) res = ( mMax == obj.mMax );
      if (res) res = ( mAvg == obj.mAvg );
      if (res) res = ( mCurrent == obj.mCurrent );
      return res;
    } else {
      return false;
    } // else
  } // equals

  public StatsItem (com.zendalix.idl.FMSTypes.eStatTypes _mType, int _mMin, int _mMax, int _mAvg, int _mCurrent)
  {
    mType = _mType;
    mMin = _mMin;
    mMax = _mMax;
    mAvg = _mAvg;
    mCurrent = _mCurrent;
  } // ctor

} // class StatsItem
