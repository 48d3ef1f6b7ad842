/*
 * Models a CORBA IDL enum of 26 message codes as a class with one shared instance per code,
 * numbered 0 through 25. Each code has an int constant and a matching instance. The constructor
 * stores every instance in a static table indexed by its number, so from_int can turn a number
 * read off the wire back into that same object. Because lookups return shared instances, callers
 * may compare values with ==, and readResolve keeps that true after Java deserialization. toString
 * gives each constant's own name.
 */
package com.zendalix.idl.FMS;

public final class eComponentMgrIDs implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  /**
   * Count of codes, one more than the highest value (kCMID_Total = 25); it sizes the lookup table
   * and bounds from_int. It must be declared, and so initialized, before the constants below,
   * because each constant's constructor writes into the table.
   */
  private static int __size = 26;
  /**
   * Lookup table from code number to its single instance, filled by the constructor as the static
   * constants below are created in textual order.
   */
  private static eComponentMgrIDs[] __array = new eComponentMgrIDs [__size];

  /**
   * Each pair gives a code's int value, usable in switch statements, and the instance built from
   * it. Values run from 0 to 25 without gaps and match the member order in the helper's TypeCode.
   */
  public static final int _kCMID_Invalid = 0;
  public static final eComponentMgrIDs kCMID_Invalid = new eComponentMgrIDs(_kCMID_Invalid);
  public static final int _kCMID_Authenticate = 1;
  public static final eComponentMgrIDs kCMID_Authenticate = new eComponentMgrIDs(_kCMID_Authenticate);
  public static final int _kCMID_Subscribe = 2;
  public static final eComponentMgrIDs kCMID_Subscribe = new eComponentMgrIDs(_kCMID_Subscribe);
  public static final int _kCMID_UnSubscribe = 3;
  public static final eComponentMgrIDs kCMID_UnSubscribe = new eComponentMgrIDs(_kCMID_UnSubscribe);
  public static final int _kCMID_Info = 4;
  public static final eComponentMgrIDs kCMID_Info = new eComponentMgrIDs(_kCMID_Info);
  public static final int _kCMID_ListSubscriptions = 5;
  public static final eComponentMgrIDs kCMID_ListSubscriptions = new eComponentMgrIDs(_kCMID_ListSubscriptions);
  public static final int _kCMID_ListComponents = 6;
  public static final eComponentMgrIDs kCMID_ListComponents = new eComponentMgrIDs(_kCMID_ListComponents);
  public static final int _kCMID_EnableComponent = 7;
  public static final eComponentMgrIDs kCMID_EnableComponent = new eComponentMgrIDs(_kCMID_EnableComponent);
  public static final int _kCMID_DisableComponent = 8;
  public static final eComponentMgrIDs kCMID_DisableComponent = new eComponentMgrIDs(_kCMID_DisableComponent);
  public static final int _kCMID_RestartComponent = 9;
  public static final eComponentMgrIDs kCMID_RestartComponent = new eComponentMgrIDs(_kCMID_RestartComponent);
  public static final int _kCMID_Stop = 10;
  public static final eComponentMgrIDs kCMID_Stop = new eComponentMgrIDs(_kCMID_Stop);
  public static final int _kCMID_PrefsReqdy = 11;
  public static final eComponentMgrIDs kCMID_PrefsReqdy = new eComponentMgrIDs(_kCMID_PrefsReqdy);
  public static final int _kCMID_Disconnect = 12;
  public static final eComponentMgrIDs kCMID_Disconnect = new eComponentMgrIDs(_kCMID_Disconnect);
  public static final int _kCMID_CanSleep = 13;
  public static final eComponentMgrIDs kCMID_CanSleep = new eComponentMgrIDs(_kCMID_CanSleep);
  public static final int _kCMID_CannotSleep = 14;
  public static final eComponentMgrIDs kCMID_CannotSleep = new eComponentMgrIDs(_kCMID_CannotSleep);
  public static final int _kCMID_SleepComplete = 15;
  public static final eComponentMgrIDs kCMID_SleepComplete = new eComponentMgrIDs(_kCMID_SleepComplete);
  public static final int _kCMID_WakeComplete = 16;
  public static final eComponentMgrIDs kCMID_WakeComplete = new eComponentMgrIDs(_kCMID_WakeComplete);
  public static final int _kCMID_ShutdownInitiated = 17;
  public static final eComponentMgrIDs kCMID_ShutdownInitiated = new eComponentMgrIDs(_kCMID_ShutdownInitiated);
  public static final int _kCMID_ReportProgressToOS = 18;
  public static final eComponentMgrIDs kCMID_ReportProgressToOS = new eComponentMgrIDs(_kCMID_ReportProgressToOS);
  public static final int _kCMID_SendComponentInfo = 19;
  public static final eComponentMgrIDs kCMID_SendComponentInfo = new eComponentMgrIDs(_kCMID_SendComponentInfo);
  public static final int _kCMID_DependenciesMet = 20;
  public static final eComponentMgrIDs kCMID_DependenciesMet = new eComponentMgrIDs(_kCMID_DependenciesMet);
  public static final int _kCMID_ServiceStarted = 21;
  public static final eComponentMgrIDs kCMID_ServiceStarted = new eComponentMgrIDs(_kCMID_ServiceStarted);
  public static final int _kCMID_ServiceStopped = 22;
  public static final eComponentMgrIDs kCMID_ServiceStopped = new eComponentMgrIDs(_kCMID_ServiceStopped);
  public static final int _kCMID_GetAvailableServices = 23;
  public static final eComponentMgrIDs kCMID_GetAvailableServices = new eComponentMgrIDs(_kCMID_GetAvailableServices);
  public static final int _kCMID_LostConnection = 24;
  public static final eComponentMgrIDs kCMID_LostConnection = new eComponentMgrIDs(_kCMID_LostConnection);
  public static final int _kCMID_Total = 25;
  public static final eComponentMgrIDs kCMID_Total = new eComponentMgrIDs(_kCMID_Total);

  public int value ()
  {
    return __value;
  }

  /**
   * Maps a number to its shared instance; numbers outside 0 to __size - 1 raise BAD_PARAM. For
   * example, from_int(4) returns kCMID_Info, while from_int(26) or from_int(-1) throws.
   */
  public static eComponentMgrIDs from_int (int value)
  {
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  @Override
  public String toString()
  {
    // Switches on the stored number to return the constant's own name, so 18 gives
    // "kCMID_ReportProgressToOS"; any number not listed throws BAD_PARAM.
    switch (__value)
    {
    case 0:
      return "kCMID_Invalid";
    case 1:
      return "kCMID_Authenticate";
    case 2:
      return "kCMID_Subscribe";
    case 3:
      return "kCMID_UnSubscribe";
    case 4:
      return "kCMID_Info";
    case 5:
      return "kCMID_ListSubscriptions";
    case 6:
      return "kCMID_ListComponents";
    case 7:
      return "kCMID_EnableComponent";
    case 8:
      return "kCMID_DisableComponent";
    case 9:
      return "kCMID_RestartComponent";
    case 10:
      return "kCMID_Stop";
    case 11:
      return "kCMID_PrefsReqdy";
    case 12:
      return "kCMID_Disconnect";
    case 13:
      return "kCMID_CanSleep";
    case 14:
      return "kCMID_CannotSleep";
    case 15:
      return "kCMID_SleepComplete";
    case 16:
      return "kCMID_WakeComplete";
    case 17:
      return "kCMID_ShutdownInitiated";
    case 18:
      return "kCMID_ReportProgressToOS";
    case 19:
      return "kCMID_SendComponentInfo";
    case 20:
      return "kCMID_DependenciesMet";
    case 21:
      return "kCMID_ServiceStarted";
    case 22:
      return "kCMID_ServiceStopped";
    case 23:
      return "kCMID_GetAvailableServices";
    case 24:
      return "kCMID_LostConnection";
    case 25:
      return "kCMID_Total";
    default:
      throw new org.omg.CORBA.BAD_PARAM ();
    }
  }

  /**
   * Records the number and registers this instance in the lookup table; a number outside 0 to 25
   * would fail the array store with an index exception.
   */
  protected eComponentMgrIDs (int value)
  {
    __value = value;
    __array[__value] = this;
  }

  /**
   * Called by Java serialization after reading an instance: it swaps the freshly built copy for
   * the shared instance with the same number, so == comparisons keep working.
   */
  Object readResolve() throws java.io.ObjectStreamException
  {
    return from_int (value());
  }
} // class eComponentMgrIDs
