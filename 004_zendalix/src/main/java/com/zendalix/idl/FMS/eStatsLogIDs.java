/*
 * Models the FMS eStatsLogIDs enumeration as four shared instances, each pairing a public int
 * constant with an object. Each constructor call files its instance into __array at its number.
 * from_int uses that array to turn a wire number back into the same object, and readResolve keeps
 * Java deserialization from leaving copies.
 */
package com.zendalix.idl.FMS;

import org.omg.CORBA.portable.IDLEntity;

public final class eStatsLogIDs implements IDLEntity
{
  private        int __value;
  private static int __size = 4;
  /**
   * __size and __array are declared above the constants on purpose. Static fields initialise in
   * text order, so if they came later, __array would still be null when the constants'
   * constructors store into it.
   */
  private static com.zendalix.idl.FMS.eStatsLogIDs[] __array = new com.zendalix.idl.FMS.eStatsLogIDs [__size];

  public static final int _kSLID_Invalid = 0;
  public static final com.zendalix.idl.FMS.eStatsLogIDs kSLID_Invalid = new com.zendalix.idl.FMS.eStatsLogIDs (_kSLID_Invalid);
  public static final int _kSLID_WriteInterval = 1;
  public static final com.zendalix.idl.FMS.eStatsLogIDs kSLID_WriteInterval = new com.zendalix.idl.FMS.eStatsLogIDs (_kSLID_WriteInterval);
  public static final int _kSLID_ClientStatsReport = 2;
  public static final com.zendalix.idl.FMS.eStatsLogIDs kSLID_ClientStatsReport = new com.zendalix.idl.FMS.eStatsLogIDs (_kSLID_ClientStatsReport);
  public static final int _kSLID_Total = 3;
  public static final com.zendalix.idl.FMS.eStatsLogIDs kSLID_Total = new com.zendalix.idl.FMS.eStatsLogIDs (_kSLID_Total);

  public int value () {
    return __value;
  }
  public static com.zendalix.idl.FMS.eStatsLogIDs from_int (int value) {
    // For example, from_int(2) gives kSLID_ClientStatsReport, while 4 or -1 throws BAD_PARAM.
    if (value >= 0 && value < __size)
      return __array [value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }
  public String toString () {
    switch (__value) {
      case _kSLID_Invalid : return "kSLID_Invalid";
      case _kSLID_WriteInterval : return "kSLID_WriteInterval";
      case _kSLID_ClientStatsReport : return "kSLID_ClientStatsReport";
      case _kSLID_Total : return "kSLID_Total";
      default : throw new org.omg.CORBA.BAD_PARAM ();
    }
  }
  protected eStatsLogIDs (int value) {
    __value = value;
    __array [__value] = this;
  }
  Object readResolve() throws java.io.ObjectStreamException {
    return from_int (value ());
  }
}
