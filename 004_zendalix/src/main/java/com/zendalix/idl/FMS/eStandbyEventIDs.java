/*
 * Enumerates seventeen standby event identifiers as shared singletons with int codes 0 through 16.
 * Peers exchange the bare code: value() supplies it for writing and from_int converts a received
 * code back into the matching instance, rejecting anything else. toString returns the constant's
 * own name, and the helper's TypeCode lists the same names in the same order, so code n is the
 * n-th listed name.
 */
package com.zendalix.idl.FMS;

public final class eStandbyEventIDs implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Overwritten by the protected constructor; the shared instances hold 0 to 16, never -1.
   */
  private        int value = -1;

  /**
   * Each int code is followed by its singleton; the codes are consecutive, which the helper's
   * TypeCode depends on because a CORBA enum travels as its position in the member list.
   */
  public static final int _kSBID_Invalid = 0;
  public static final eStandbyEventIDs kSBID_Invalid = new eStandbyEventIDs(_kSBID_Invalid);
  public static final int _kSBID_Connect = 1;
  public static final eStandbyEventIDs kSBID_Connect = new eStandbyEventIDs(_kSBID_Connect);
  public static final int _kSBID_ConnectPrep = 2;
  public static final eStandbyEventIDs kSBID_ConnectPrep = new eStandbyEventIDs(_kSBID_ConnectPrep);
  public static final int _kSBID_Disconnect = 3;
  public static final eStandbyEventIDs kSBID_Disconnect = new eStandbyEventIDs(_kSBID_Disconnect);
  public static final int _kSBID_Switchover = 4;
  public static final eStandbyEventIDs kSBID_Switchover = new eStandbyEventIDs(_kSBID_Switchover);
  public static final int _kSBID_UpdateConfig = 5;
  public static final eStandbyEventIDs kSBID_UpdateConfig = new eStandbyEventIDs(_kSBID_UpdateConfig);
  public static final int _kSBID_UpdateDatabases = 6;
  public static final eStandbyEventIDs kSBID_UpdateDatabases = new eStandbyEventIDs(_kSBID_UpdateDatabases);
  public static final int _kSBID_UpdateFiles = 7;
  public static final eStandbyEventIDs kSBID_UpdateFiles = new eStandbyEventIDs(_kSBID_UpdateFiles);
  public static final int _kSBID_GetStatus = 8;
  public static final eStandbyEventIDs kSBID_GetStatus = new eStandbyEventIDs(_kSBID_GetStatus);
  public static final int _kSBID_SetSalt = 9;
  public static final eStandbyEventIDs kSBID_SetSalt = new eStandbyEventIDs(_kSBID_SetSalt);
  public static final int _kSBID_GetSalt = 10;
  public static final eStandbyEventIDs kSBID_GetSalt = new eStandbyEventIDs(_kSBID_GetSalt);
  public static final int _kSBID_CleanupEventThread = 11;
  public static final eStandbyEventIDs kSBID_CleanupEventThread = new eStandbyEventIDs(_kSBID_CleanupEventThread);
  public static final int _kSBID_Hostnames = 12;
  public static final eStandbyEventIDs kSBID_Hostnames = new eStandbyEventIDs(_kSBID_Hostnames);
  public static final int _kSBID_WS_GetReply = 13;
  public static final eStandbyEventIDs kSBID_WS_GetReply = new eStandbyEventIDs(_kSBID_WS_GetReply);
  public static final int _kSBID_GetPrimaryHeartbeat = 14;
  public static final eStandbyEventIDs kSBID_GetPrimaryHeartbeat = new eStandbyEventIDs(_kSBID_GetPrimaryHeartbeat);
  public static final int _kSBID_GetStandbyHeartbeat = 15;
  public static final eStandbyEventIDs kSBID_GetStandbyHeartbeat = new eStandbyEventIDs(_kSBID_GetStandbyHeartbeat);
  /**
   * kSBID_Total is an ordinary member with code 16: from_int accepts 16, toString names it, and
   * the TypeCode lists it last.
   */
  public static final int _kSBID_Total = 16;
  public static final eStandbyEventIDs kSBID_Total = new eStandbyEventIDs(_kSBID_Total);

  public int value ()
  {
    return value;
  }

  /**
   * Maps a wire code to its singleton; for example a stream carrying 13 yields kSBID_WS_GetReply,
   * while 17 or -1 throws BAD_PARAM, so adding a constant needs a new case here, in toString and
   * in the helper's name list.
   */
  public static eStandbyEventIDs from_int (int value)
  {
    switch (value) {
      case _kSBID_Invalid:
        return kSBID_Invalid;
      case _kSBID_Connect:
        return kSBID_Connect;
      case _kSBID_ConnectPrep:
        return kSBID_ConnectPrep;
      case _kSBID_Disconnect:
        return kSBID_Disconnect;
      case _kSBID_Switchover:
        return kSBID_Switchover;
      case _kSBID_UpdateConfig:
        return kSBID_UpdateConfig;
      case _kSBID_UpdateDatabases:
        return kSBID_UpdateDatabases;
      case _kSBID_UpdateFiles:
        return kSBID_UpdateFiles;
      case _kSBID_GetStatus:
        return kSBID_GetStatus;
      case _kSBID_SetSalt:
        return kSBID_SetSalt;
      case _kSBID_GetSalt:
        return kSBID_GetSalt;
      case _kSBID_CleanupEventThread:
        return kSBID_CleanupEventThread;
      case _kSBID_Hostnames:
        return kSBID_Hostnames;
      case _kSBID_WS_GetReply:
        return kSBID_WS_GetReply;
      case _kSBID_GetPrimaryHeartbeat:
        return kSBID_GetPrimaryHeartbeat;
      case _kSBID_GetStandbyHeartbeat:
        return kSBID_GetStandbyHeartbeat;
      case _kSBID_Total:
        return kSBID_Total;
      default:
        throw new org.omg.CORBA.BAD_PARAM();
    }
  }

  /**
   * Switches on the stored code instead of storing names, so the result is the constant's Java
   * field name, such as "kSBID_GetStatus" for 8.
   */
  public String toString ()
  {
    switch (value) {
      case _kSBID_Invalid:
        return "kSBID_Invalid";
      case _kSBID_Connect:
        return "kSBID_Connect";
      case _kSBID_ConnectPrep:
        return "kSBID_ConnectPrep";
      case _kSBID_Disconnect:
        return "kSBID_Disconnect";
      case _kSBID_Switchover:
        return "kSBID_Switchover";
      case _kSBID_UpdateConfig:
        return "kSBID_UpdateConfig";
      case _kSBID_UpdateDatabases:
        return "kSBID_UpdateDatabases";
      case _kSBID_UpdateFiles:
        return "kSBID_UpdateFiles";
      case _kSBID_GetStatus:
        return "kSBID_GetStatus";
      case _kSBID_SetSalt:
        return "kSBID_SetSalt";
      case _kSBID_GetSalt:
        return "kSBID_GetSalt";
      case _kSBID_CleanupEventThread:
        return "kSBID_CleanupEventThread";
      case _kSBID_Hostnames:
        return "kSBID_Hostnames";
      case _kSBID_WS_GetReply:
        return "kSBID_WS_GetReply";
      case _kSBID_GetPrimaryHeartbeat:
        return "kSBID_GetPrimaryHeartbeat";
      case _kSBID_GetStandbyHeartbeat:
        return "kSBID_GetStandbyHeartbeat";
      case _kSBID_Total:
        return "kSBID_Total";
      default:
        throw new org.omg.CORBA.BAD_PARAM();
    }
  }

  /**
   * Protected rather than private, so code in the same package can create further instances; such
   * an instance is not one of the singletons, and if its code falls outside 0 to 16 toString
   * throws BAD_PARAM.
   */
  protected eStandbyEventIDs (int value)
  {
    this.value = value;
  }

  /**
   * Java serialization would otherwise produce a second object with the same code but not
   * identical to the constant; returning from_int's result restores identity, so == and switches
   * on the singletons keep working after a round trip.
   */
  Object readResolve () throws java.io.ObjectStreamException
  {
    return from_int(value());
  }

} // class eStandbyEventIDs
