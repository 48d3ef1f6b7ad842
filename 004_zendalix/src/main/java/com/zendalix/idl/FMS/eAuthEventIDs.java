/*
 * Represents the FMS eAuthEventIDs IDL enumeration as four shared instances with codes 0 to 3,
 * kAMID_Invalid through kAMID_Total. It works like eAdminEventIDs: each constant's constructor
 * registers it in __array, from_int looks codes up there, toString returns member names, and
 * readResolve restores the shared instance after deserialization.
 */
package com.zendalix.idl.FMS;

public final class eAuthEventIDs implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  /**
   * Four members, so from_int(2) returns kAMID_GetGroups while from_int(4) throws BAD_PARAM. This
   * field must be declared before __array and the constants, as field order sets initialization
   * order.
   */
  private static int __size = 4;
  // lookup table for from_int, filled by the constructor
  private static com.zendalix.idl.FMS.eAuthEventIDs[] __array = new com.zendalix.idl.FMS.eAuthEventIDs [__size];

  public static final int _kAMID_Invalid = 0;
  public static final com.zendalix.idl.FMS.eAuthEventIDs kAMID_Invalid = new com.zendalix.idl.FMS.eAuthEventIDs(_kAMID_Invalid);
  public static final int _kAMID_Authenticate = 1;
  public static final com.zendalix.idl.FMS.eAuthEventIDs kAMID_Authenticate = new com.zendalix.idl.FMS.eAuthEventIDs(_kAMID_Authenticate);
  public static final int _kAMID_GetGroups = 2;
  public static final com.zendalix.idl.FMS.eAuthEventIDs kAMID_GetGroups = new com.zendalix.idl.FMS.eAuthEventIDs(_kAMID_GetGroups);
  public static final int _kAMID_Total = 3;
  public static final com.zendalix.idl.FMS.eAuthEventIDs kAMID_Total = new com.zendalix.idl.FMS.eAuthEventIDs(_kAMID_Total);

  public int value ()
  {
    return __value;
  }

  public static com.zendalix.idl.FMS.eAuthEventIDs from_int (int value)
  {
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  public String toString ()
  {
    switch (__value)
    {
      case _kAMID_Invalid:
        return "kAMID_Invalid";
      case _kAMID_Authenticate:
        return "kAMID_Authenticate";
      case _kAMID_GetGroups:
        return "kAMID_GetGroups";
      case _kAMID_Total:
        return "kAMID_Total";
      default:
        throw new org.omg.CORBA.BAD_PARAM ();
    }
  }

  /**
   * Registers the instance at its code; a code above 3 makes the array store throw.
   */
  protected eAuthEventIDs (int value)
  {
    __value = value;
    __array[__value] = this;
  }
  java.lang.Object readResolve () throws java.io.ObjectStreamException
  {
    return from_int (value ());
  }
} // class eAuthEventIDs
