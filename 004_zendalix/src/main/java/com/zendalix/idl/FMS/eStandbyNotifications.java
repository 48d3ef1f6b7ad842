/*
 * Enumerates eleven standby notification kinds as shared singletons with int codes 0 to 10, code 0
 * being kSBN_AllNotifications. from_int turns a code into its instance, value() gives the code
 * back for marshalling, and toString names the constant; both switches throw BAD_PARAM for codes
 * outside the range. readResolve keeps deserialized values tied to the same singletons.
 */
package com.zendalix.idl.FMS;

public final class eStandbyNotifications implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Set once by the constructor; -1 is only the initializer's value and matches no constant.
   */
  private        int value = -1;

  /**
   * Codes run without gaps from 0 to 10 and must keep the order of the names in
   * eStandbyNotificationsHelper.type(), since a CORBA enum is sent as its member position.
   */
  public static final int _kSBN_AllNotifications = 0;
  public static final eStandbyNotifications kSBN_AllNotifications = new eStandbyNotifications(_kSBN_AllNotifications);
  public static final int _kSBN_Online = 1;
  public static final eStandbyNotifications kSBN_Online = new eStandbyNotifications(_kSBN_Online);
  public static final int _kSBN_Offline = 2;
  public static final eStandbyNotifications kSBN_Offline = new eStandbyNotifications(_kSBN_Offline);
  public static final int _kSBN_FileStatusChanged = 3;
  public static final eStandbyNotifications kSBN_FileStatusChanged = new eStandbyNotifications(_kSBN_FileStatusChanged);
  public static final int _kSBN_HeartbeatLost = 4;
  public static final eStandbyNotifications kSBN_HeartbeatLost = new eStandbyNotifications(_kSBN_HeartbeatLost);
  public static final int _kSBN_HeartbeatRegain = 5;
  public static final eStandbyNotifications kSBN_HeartbeatRegain = new eStandbyNotifications(_kSBN_HeartbeatRegain);
  /**
   * Verification and full-update outcomes come in pairs with adjacent codes, success first: 6 and
   * 7, then 8 and 9.
   */
  public static final int _kSBN_DBVerification_Succeeded = 6;
  public static final eStandbyNotifications kSBN_DBVerification_Succeeded = new eStandbyNotifications(_kSBN_DBVerification_Succeeded);
  public static final int _kSBN_DBVerification_Failed = 7;
  public static final eStandbyNotifications kSBN_DBVerification_Failed = new eStandbyNotifications(_kSBN_DBVerification_Failed);
  public static final int _kSBN_FullDBUpdate_Succeeded = 8;
  public static final eStandbyNotifications kSBN_FullDBUpdate_Succeeded = new eStandbyNotifications(_kSBN_FullDBUpdate_Succeeded);
  public static final int _kSBN_FullDBUpdate_Failed = 9;
  public static final eStandbyNotifications kSBN_FullDBUpdate_Failed = new eStandbyNotifications(_kSBN_FullDBUpdate_Failed);
  /**
   * kSBN_Total is a real member with code 10, accepted by from_int and listed last in the
   * TypeCode.
   */
  public static final int _kSBN_Total = 10;
  public static final eStandbyNotifications kSBN_Total = new eStandbyNotifications(_kSBN_Total);

  public int value ()
  {
    return value;
  }

  /**
   * Returns the singleton for a received code, e.g. 4 gives kSBN_HeartbeatLost; 11 or any negative
   * code raises BAD_PARAM.
   */
  public static eStandbyNotifications from_int (int value)
  {
    switch (value) {
      case _kSBN_AllNotifications:
        return kSBN_AllNotifications;
      case _kSBN_Online:
        return kSBN_Online;
      case _kSBN_Offline:
        return kSBN_Offline;
      case _kSBN_FileStatusChanged:
        return kSBN_FileStatusChanged;
      case _kSBN_HeartbeatLost:
        return kSBN_HeartbeatLost;
      case _kSBN_HeartbeatRegain:
        return kSBN_HeartbeatRegain;
      case _kSBN_DBVerification_Succeeded:
        return kSBN_DBVerification_Succeeded;
      case _kSBN_DBVerification_Failed:
        return kSBN_DBVerification_Failed;
      case _kSBN_FullDBUpdate_Succeeded:
        return kSBN_FullDBUpdate_Succeeded;
      case _kSBN_FullDBUpdate_Failed:
        return kSBN_FullDBUpdate_Failed;
      case _kSBN_Total:
        return kSBN_Total;
      default:
        throw new org.omg.CORBA.BAD_PARAM();
    }
  }

  /**
   * Derives the name from the stored code, so kSBN_FileStatusChanged prints as
   * "kSBN_FileStatusChanged".
   */
  public String toString ()
  {
    switch (value) {
      case _kSBN_AllNotifications:
        return "kSBN_AllNotifications";
      case _kSBN_Online:
        return "kSBN_Online";
      case _kSBN_Offline:
        return "kSBN_Offline";
      case _kSBN_FileStatusChanged:
        return "kSBN_FileStatusChanged";
      case _kSBN_HeartbeatLost:
        return "kSBN_HeartbeatLost";
      case _kSBN_HeartbeatRegain:
        return "kSBN_HeartbeatRegain";
      case _kSBN_DBVerification_Succeeded:
        return "kSBN_DBVerification_Succeeded";
      case _kSBN_DBVerification_Failed:
        return "kSBN_DBVerification_Failed";
      case _kSBN_FullDBUpdate_Succeeded:
        return "kSBN_FullDBUpdate_Succeeded";
      case _kSBN_FullDBUpdate_Failed:
        return "kSBN_FullDBUpdate_Failed";
      case _kSBN_Total:
        return "kSBN_Total";
      default:
        throw new org.omg.CORBA.BAD_PARAM();
    }
  }

  protected eStandbyNotifications (int value)
  {
    this.value = value;
  }

  /**
   * Replaces an object built by Java deserialization with the singleton for its code, so identity
   * checks survive; an out-of-range code throws BAD_PARAM here.
   */
  Object readResolve () throws java.io.ObjectStreamException
  {
    return from_int(value());
  }

} // class eStandbyNotifications
