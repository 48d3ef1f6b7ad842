/*
 * Models the FMS eWebPubEngEventIDs enumeration as twelve shared instances numbered 0 to 11, each
 * with a matching public int constant for switch statements. Each constructor call registers its
 * instance in __array. from_int maps an incoming number straight to that instance, toString gives
 * back the constant's name, and readResolve swaps deserialised copies for the registered objects.
 * The helper class sends these numbers as CORBA longs.
 */
package com.zendalix.idl.FMS;

import org.omg.CORBA.portable.IDLEntity;

public final class eWebPubEngEventIDs implements IDLEntity
{
  private        int __value;
  /**
   * __size must equal the number of constants. Every constructor stores at __array[value], so a
   * constant numbered 12 would throw ArrayIndexOutOfBoundsException while the class initialises.
   */
  private static int __size = 12;
  /**
   * This array is declared before the constants so that it already exists when their constructors
   * run.
   */
  private static com.zendalix.idl.FMS.eWebPubEngEventIDs[] __array = new com.zendalix.idl.FMS.eWebPubEngEventIDs [__size];

  public static final int _kWPE_Invalid = 0;
  public static final com.zendalix.idl.FMS.eWebPubEngEventIDs kWPE_Invalid = new com.zendalix.idl.FMS.eWebPubEngEventIDs (_kWPE_Invalid);
  public static final int _kWPE_AddWorker = 1;
  public static final com.zendalix.idl.FMS.eWebPubEngEventIDs kWPE_AddWorker = new com.zendalix.idl.FMS.eWebPubEngEventIDs (_kWPE_AddWorker);
  public static final int _kWPE_RemoveWorker = 2;
  public static final com.zendalix.idl.FMS.eWebPubEngEventIDs kWPE_RemoveWorker = new com.zendalix.idl.FMS.eWebPubEngEventIDs (_kWPE_RemoveWorker);
  public static final int _kWPE_HealthCheck = 3;
  public static final com.zendalix.idl.FMS.eWebPubEngEventIDs kWPE_HealthCheck = new com.zendalix.idl.FMS.eWebPubEngEventIDs (_kWPE_HealthCheck);
  public static final int _kWPE_ProcInfo = 4;
  public static final com.zendalix.idl.FMS.eWebPubEngEventIDs kWPE_ProcInfo = new com.zendalix.idl.FMS.eWebPubEngEventIDs (_kWPE_ProcInfo);
  public static final int _kWPE_ProcStart = 5;
  public static final com.zendalix.idl.FMS.eWebPubEngEventIDs kWPE_ProcStart = new com.zendalix.idl.FMS.eWebPubEngEventIDs (_kWPE_ProcStart);
  public static final int _kWPE_ProcStop = 6;
  public static final com.zendalix.idl.FMS.eWebPubEngEventIDs kWPE_ProcStop = new com.zendalix.idl.FMS.eWebPubEngEventIDs (_kWPE_ProcStop);
  public static final int _kWPE_GetConfig = 7;
  public static final com.zendalix.idl.FMS.eWebPubEngEventIDs kWPE_GetConfig = new com.zendalix.idl.FMS.eWebPubEngEventIDs (_kWPE_GetConfig);
  public static final int _kWPE_SetConfig = 8;
  public static final com.zendalix.idl.FMS.eWebPubEngEventIDs kWPE_SetConfig = new com.zendalix.idl.FMS.eWebPubEngEventIDs (_kWPE_SetConfig);
  public static final int _kWPE_Redirect = 9;
  public static final com.zendalix.idl.FMS.eWebPubEngEventIDs kWPE_Redirect = new com.zendalix.idl.FMS.eWebPubEngEventIDs (_kWPE_Redirect);
  public static final int _kWPE_SendSyncConfig = 10;
  public static final com.zendalix.idl.FMS.eWebPubEngEventIDs kWPE_SendSyncConfig = new com.zendalix.idl.FMS.eWebPubEngEventIDs (_kWPE_SendSyncConfig);
  /**
   * kWPE_Total is an ordinary member. Its number, 11, equals the count of members before it, and
   * from_int(11) returns it.
   */
  public static final int _kWPE_Total = 11;
  public static final com.zendalix.idl.FMS.eWebPubEngEventIDs kWPE_Total = new com.zendalix.idl.FMS.eWebPubEngEventIDs (_kWPE_Total);

  public int value () {
    return __value;
  }
  /**
   * The lookup is a direct index into __array. For example, from_int(9) yields kWPE_Redirect,
   * while 12 or any negative number throws BAD_PARAM.
   */
  public static com.zendalix.idl.FMS.eWebPubEngEventIDs from_int (int value) {
    if (value >= 0 && value < __size)
      return __array [value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }
  public String toString () {
    switch (__value) {
      case _kWPE_Invalid : return "kWPE_Invalid";
      case _kWPE_AddWorker : return "kWPE_AddWorker";
      case _kWPE_RemoveWorker : return "kWPE_RemoveWorker";
      case _kWPE_HealthCheck : return "kWPE_HealthCheck";
      case _kWPE_ProcInfo : return "kWPE_ProcInfo";
      case _kWPE_ProcStart : return "kWPE_ProcStart";
      case _kWPE_ProcStop : return "kWPE_ProcStop";
      case _kWPE_GetConfig : return "kWPE_GetConfig";
      case _kWPE_SetConfig : return "kWPE_SetConfig";
      case _kWPE_Redirect : return "kWPE_Redirect";
      case _kWPE_SendSyncConfig : return "kWPE_SendSyncConfig";
      case _kWPE_Total : return "kWPE_Total";
      default : throw new org.omg.CORBA.BAD_PARAM ();
    }
  }
  protected eWebPubEngEventIDs (int value) {
    __value = value;
    // The constructor registers this instance so from_int can find it. If the same number is
    // constructed again, the later instance replaces the earlier one in that slot.
    __array [__value] = this;
  }
  /**
   * Java deserialization calls this method. Returning the registered instance keeps identity
   * checks such as x == kWPE_ProcStart true after a round trip.
   */
  Object readResolve() throws java.io.ObjectStreamException {
    return from_int (value ());
  }
}
