/*
 * Represents the FMS eBroadcastIDs IDL enumeration as 17 shared instances with codes 0 to 16.
 * Building each static constant runs the protected constructor, which stores the instance in
 * __array at its code; from_int then returns that same object for a code read from a stream, so
 * callers can compare with ==. toString gives the member name, and readResolve swaps deserialized
 * copies for the shared instances.
 */
package com.zendalix.idl.FMS;

public final class eBroadcastIDs implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  /**
   * Member count covering codes 0 to 16. It and __array are declared above the constants because
   * static fields initialize in text order and the constructors write into the array.
   */
  private static int __size = 17;
  // lookup table for from_int, filled by the constructor
  private static com.zendalix.idl.FMS.eBroadcastIDs[] __array = new com.zendalix.idl.FMS.eBroadcastIDs [__size];

  /**
   * Codes are consecutive from 0; a gap would leave a null slot that from_int would hand back. A
   * new member needs the next code, a bigger __size, a toString case and its name at the same
   * position in the helper.
   */
  public static final int _kBID_Invalid = 0;
  public static final com.zendalix.idl.FMS.eBroadcastIDs kBID_Invalid = new com.zendalix.idl.FMS.eBroadcastIDs(_kBID_Invalid);
  public static final int _kBID_CanSleep = 1;
  public static final com.zendalix.idl.FMS.eBroadcastIDs kBID_CanSleep = new com.zendalix.idl.FMS.eBroadcastIDs(_kBID_CanSleep);
  public static final int _kBID_Sleep = 2;
  public static final com.zendalix.idl.FMS.eBroadcastIDs kBID_Sleep = new com.zendalix.idl.FMS.eBroadcastIDs(_kBID_Sleep);
  public static final int _kBID_Wake = 3;
  public static final com.zendalix.idl.FMS.eBroadcastIDs kBID_Wake = new com.zendalix.idl.FMS.eBroadcastIDs(_kBID_Wake);
  public static final int _kBID_Restart = 4;
  public static final com.zendalix.idl.FMS.eBroadcastIDs kBID_Restart = new com.zendalix.idl.FMS.eBroadcastIDs(_kBID_Restart);
  public static final int _kBID_Reregister = 5;
  public static final com.zendalix.idl.FMS.eBroadcastIDs kBID_Reregister = new com.zendalix.idl.FMS.eBroadcastIDs(_kBID_Reregister);
  public static final int _kBID_Respond = 6;
  public static final com.zendalix.idl.FMS.eBroadcastIDs kBID_Respond = new com.zendalix.idl.FMS.eBroadcastIDs(_kBID_Respond);
  public static final int _kBID_Response = 7;
  public static final com.zendalix.idl.FMS.eBroadcastIDs kBID_Response = new com.zendalix.idl.FMS.eBroadcastIDs(_kBID_Response);
  public static final int _kBID_NewPrefs = 8;
  public static final com.zendalix.idl.FMS.eBroadcastIDs kBID_NewPrefs = new com.zendalix.idl.FMS.eBroadcastIDs(_kBID_NewPrefs);
  public static final int _kBID_NewSchedules = 9;
  public static final com.zendalix.idl.FMS.eBroadcastIDs kBID_NewSchedules = new com.zendalix.idl.FMS.eBroadcastIDs(_kBID_NewSchedules);
  public static final int _kBID_NewWPE = 10;
  public static final com.zendalix.idl.FMS.eBroadcastIDs kBID_NewWPE = new com.zendalix.idl.FMS.eBroadcastIDs(_kBID_NewWPE);
  public static final int _kBID_NewPlugins = 11;
  public static final com.zendalix.idl.FMS.eBroadcastIDs kBID_NewPlugins = new com.zendalix.idl.FMS.eBroadcastIDs(_kBID_NewPlugins);
  public static final int _kBID_NoBroadcast = 12;
  public static final com.zendalix.idl.FMS.eBroadcastIDs kBID_NoBroadcast = new com.zendalix.idl.FMS.eBroadcastIDs(_kBID_NoBroadcast);
  public static final int _kBID_ComponentLost = 13;
  public static final com.zendalix.idl.FMS.eBroadcastIDs kBID_ComponentLost = new com.zendalix.idl.FMS.eBroadcastIDs(_kBID_ComponentLost);
  public static final int _kBID_FileSetChanged = 14;
  public static final com.zendalix.idl.FMS.eBroadcastIDs kBID_FileSetChanged = new com.zendalix.idl.FMS.eBroadcastIDs(_kBID_FileSetChanged);
  public static final int _kBID_License = 15;
  public static final com.zendalix.idl.FMS.eBroadcastIDs kBID_License = new com.zendalix.idl.FMS.eBroadcastIDs(_kBID_License);
  /**
   * kBID_Total is a normal member with code 16, filling the last slot of __array.
   */
  public static final int _kBID_Total = 16;
  public static final com.zendalix.idl.FMS.eBroadcastIDs kBID_Total = new com.zendalix.idl.FMS.eBroadcastIDs(_kBID_Total);

  public int value ()
  {
    return __value;
  }

  /**
   * Direct array lookup after a range check: from_int(7) yields kBID_Response, while 17 or -1
   * raise BAD_PARAM instead of an array index exception.
   */
  public static com.zendalix.idl.FMS.eBroadcastIDs from_int (int value)
  {
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  /**
   * kBID_NewWPE, code 10, prints as "kBID_NewWPE"; a code with no case throws BAD_PARAM rather
   * than returning a default.
   */
  public String toString ()
  {
    switch (__value)
    {
      case _kBID_Invalid:
        return "kBID_Invalid";
      case _kBID_CanSleep:
        return "kBID_CanSleep";
      case _kBID_Sleep:
        return "kBID_Sleep";
      case _kBID_Wake:
        return "kBID_Wake";
      case _kBID_Restart:
        return "kBID_Restart";
      case _kBID_Reregister:
        return "kBID_Reregister";
      case _kBID_Respond:
        return "kBID_Respond";
      case _kBID_Response:
        return "kBID_Response";
      case _kBID_NewPrefs:
        return "kBID_NewPrefs";
      case _kBID_NewSchedules:
        return "kBID_NewSchedules";
      case _kBID_NewWPE:
        return "kBID_NewWPE";
      case _kBID_NewPlugins:
        return "kBID_NewPlugins";
      case _kBID_NoBroadcast:
        return "kBID_NoBroadcast";
      case _kBID_ComponentLost:
        return "kBID_ComponentLost";
      case _kBID_FileSetChanged:
        return "kBID_FileSetChanged";
      case _kBID_License:
        return "kBID_License";
      case _kBID_Total:
        return "kBID_Total";
      default:
        throw new org.omg.CORBA.BAD_PARAM ();
    }
  }

  /**
   * Saves the code and registers this instance under it; an out-of-range code makes the store
   * throw, and reuse of a code would replace the earlier instance in the table.
   */
  protected eBroadcastIDs (int value)
  {
    __value = value;
    __array[__value] = this;
  }
  /**
   * Java deserialization calls this, so a copy read from an object stream is replaced by the
   * shared constant with the same code.
   */
  java.lang.Object readResolve () throws java.io.ObjectStreamException
  {
    return from_int (value ());
  }
} // class eBroadcastIDs
