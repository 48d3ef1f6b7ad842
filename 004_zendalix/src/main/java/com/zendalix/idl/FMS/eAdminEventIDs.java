/*
 * Represents the FMS eAdminEventIDs IDL enumeration as 39 shared instances, one per int code from
 * 0 to 38. Each static constant is built through the protected constructor, which records the
 * instance in __array at its code, so from_int turns a wire integer back into that same object and
 * == comparisons hold. toString maps a code back to its member name, and readResolve stops Java
 * deserialization from producing extra copies. The static fields must keep their declared order,
 * because the constants' constructors write into __array while the class is still initializing.
 */
package com.zendalix.idl.FMS;

/**
 * IDLEntity extends java.io.Serializable, so instances can also pass through ordinary Java
 * serialization, which is why readResolve is needed.
 */
public final class eAdminEventIDs implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * The member's code: the number written to CORBA streams and this instance's index in __array;
   * it is assigned only in the constructor.
   */
  private        int __value;
  /**
   * Member count, covering codes 0 to 38. Static fields initialize in text order, so this field
   * and __array must stay above the constants; otherwise the array would be sized 0 or still null
   * when the first constructor stores into it.
   */
  private static int __size = 39;
  // lookup table for from_int, filled by the constructor
  private static com.zendalix.idl.FMS.eAdminEventIDs[] __array = new com.zendalix.idl.FMS.eAdminEventIDs [__size];

  /**
   * Each member is a pair: an int constant usable as a case label, and the shared instance built
   * from it. Codes run from 0 without gaps, which from_int depends on; a new member needs the next
   * code, a larger __size, a toString case and its name at the matching position in the helper's
   * type list.
   */
  public static final int _kAID_Invalid = 0;
  /**
   * The first constructor call fills __array[0]; each later constant fills the next slot the same
   * way.
   */
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_Invalid = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_Invalid);
  public static final int _kAID_Stop = 1;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_Stop = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_Stop);
  public static final int _kAID_Online = 2;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_Online = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_Online);
  public static final int _kAID_Offline = 3;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_Offline = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_Offline);
  public static final int _kAID_Open = 4;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_Open = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_Open);
  public static final int _kAID_Close = 5;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_Close = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_Close);
  public static final int _kAID_Pause = 6;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_Pause = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_Pause);
  public static final int _kAID_Resume = 7;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_Resume = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_Resume);
  public static final int _kAID_List = 8;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_List = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_List);
  public static final int _kAID_Send = 9;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_Send = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_Send);
  public static final int _kAID_Status = 10;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_Status = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_Status);
  public static final int _kAID_Backup = 11;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_Backup = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_Backup);
  public static final int _kAID_Verify = 12;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_Verify = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_Verify);
  public static final int _kAID_Reload = 13;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_Reload = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_Reload);
  public static final int _kAID_DisconnectClient = 14;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_DisconnectClient = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_DisconnectClient);
  public static final int _kAID_GetAvailableFiles = 15;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_GetAvailableFiles = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_GetAvailableFiles);
  public static final int _kAID_GetScriptFiles = 16;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_GetScriptFiles = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_GetScriptFiles);
  public static final int _kAID_ServerInfo = 17;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_ServerInfo = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_ServerInfo);
  public static final int _kAID_GetAuthType = 18;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_GetAuthType = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_GetAuthType);
  public static final int _kAID_Authenticate = 19;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_Authenticate = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_Authenticate);
  public static final int _kAID_Disconnect = 20;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_Disconnect = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_Disconnect);
  public static final int _kAID_PermitUpload = 21;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_PermitUpload = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_PermitUpload);
  public static final int _kAID_ValidateDirectoryPath = 22;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_ValidateDirectoryPath = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_ValidateDirectoryPath);
  public static final int _kAID_RemoveDatabase = 23;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_RemoveDatabase = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_RemoveDatabase);
  public static final int _kAID_ReportEvent = 24;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_ReportEvent = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_ReportEvent);
  public static final int _kAID_GetFolders = 25;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_GetFolders = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_GetFolders);
  public static final int _kAID_Lock = 26;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_Lock = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_Lock);
  public static final int _kAID_Unlock = 27;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_Unlock = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_Unlock);
  public static final int _kAID_UnlockAll = 28;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_UnlockAll = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_UnlockAll);
  public static final int _kAID_ClearDecryptKeys = 29;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_ClearDecryptKeys = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_ClearDecryptKeys);
  public static final int _kAID_GetAdditionalFolders = 30;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_GetAdditionalFolders = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_GetAdditionalFolders);
  public static final int _kAID_SetAdditionalFolder = 31;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_SetAdditionalFolder = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_SetAdditionalFolder);
  public static final int _kAID_SetAdditionalRCFolder = 32;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_SetAdditionalRCFolder = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_SetAdditionalRCFolder);
  public static final int _kAID_SetBackupFolder = 33;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_SetBackupFolder = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_SetBackupFolder);
  public static final int _kAID_StandbyUpdateFiles = 34;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_StandbyUpdateFiles = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_StandbyUpdateFiles);
  public static final int _kAID_ResetPassword = 35;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_ResetPassword = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_ResetPassword);
  public static final int _kAID_ValidateLicense = 36;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_ValidateLicense = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_ValidateLicense);
  public static final int _kAID_ResetMasterPassword = 37;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_ResetMasterPassword = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_ResetMasterPassword);
  /**
   * kAID_Total is an ordinary member with code 38, the highest code that from_int accepts.
   */
  public static final int _kAID_Total = 38;
  public static final com.zendalix.idl.FMS.eAdminEventIDs kAID_Total = new com.zendalix.idl.FMS.eAdminEventIDs(_kAID_Total);

  /**
   * Returns the code, for example 10 for kAID_Status; the helper's write sends exactly this
   * number.
   */
  public int value ()
  {
    return __value;
  }

  /**
   * Looks the code up directly in __array. Codes 0 to 38 succeed, so from_int(5) returns
   * kAID_Close, while -1 or 39 fail the range check and raise CORBA BAD_PARAM rather than
   * ArrayIndexOutOfBoundsException, which is how a bad value read from a stream reaches the
   * caller.
   */
  public static com.zendalix.idl.FMS.eAdminEventIDs from_int (int value)
  {
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  /**
   * Returns the member name spelled as in the helper's TypeCode; kAID_Verify, code 12, gives
   * "kAID_Verify". A code with no case raises BAD_PARAM instead of returning a fallback name.
   */
  public String toString ()
  {
    // Switches on the int constants because case labels must be compile-time constants, which the
    // instances are not.
    switch (__value)
    {
      case _kAID_Invalid:
        return "kAID_Invalid";
      case _kAID_Stop:
        return "kAID_Stop";
      case _kAID_Online:
        return "kAID_Online";
      case _kAID_Offline:
        return "kAID_Offline";
      case _kAID_Open:
        return "kAID_Open";
      case _kAID_Close:
        return "kAID_Close";
      case _kAID_Pause:
        return "kAID_Pause";
      case _kAID_Resume:
        return "kAID_Resume";
      case _kAID_List:
        return "kAID_List";
      case _kAID_Send:
        return "kAID_Send";
      case _kAID_Status:
        return "kAID_Status";
      case _kAID_Backup:
        return "kAID_Backup";
      case _kAID_Verify:
        return "kAID_Verify";
      case _kAID_Reload:
        return "kAID_Reload";
      case _kAID_DisconnectClient:
        return "kAID_DisconnectClient";
      case _kAID_GetAvailableFiles:
        return "kAID_GetAvailableFiles";
      case _kAID_GetScriptFiles:
        return "kAID_GetScriptFiles";
      case _kAID_ServerInfo:
        return "kAID_ServerInfo";
      case _kAID_GetAuthType:
        return "kAID_GetAuthType";
      case _kAID_Authenticate:
        return "kAID_Authenticate";
      case _kAID_Disconnect:
        return "kAID_Disconnect";
      case _kAID_PermitUpload:
        return "kAID_PermitUpload";
      case _kAID_ValidateDirectoryPath:
        return "kAID_ValidateDirectoryPath";
      case _kAID_RemoveDatabase:
        return "kAID_RemoveDatabase";
      case _kAID_ReportEvent:
        return "kAID_ReportEvent";
      case _kAID_GetFolders:
        return "kAID_GetFolders";
      case _kAID_Lock:
        return "kAID_Lock";
      case _kAID_Unlock:
        return "kAID_Unlock";
      case _kAID_UnlockAll:
        return "kAID_UnlockAll";
      case _kAID_ClearDecryptKeys:
        return "kAID_ClearDecryptKeys";
      case _kAID_GetAdditionalFolders:
        return "kAID_GetAdditionalFolders";
      case _kAID_SetAdditionalFolder:
        return "kAID_SetAdditionalFolder";
      case _kAID_SetAdditionalRCFolder:
        return "kAID_SetAdditionalRCFolder";
      case _kAID_SetBackupFolder:
        return "kAID_SetBackupFolder";
      case _kAID_StandbyUpdateFiles:
        return "kAID_StandbyUpdateFiles";
      case _kAID_ResetPassword:
        return "kAID_ResetPassword";
      case _kAID_ValidateLicense:
        return "kAID_ValidateLicense";
      case _kAID_ResetMasterPassword:
        return "kAID_ResetMasterPassword";
      case _kAID_Total:
        return "kAID_Total";
      default:
        throw new org.omg.CORBA.BAD_PARAM ();
    }
  }

  /**
   * Stores the code, then registers the instance under it. A code outside 0 to 38 makes the array
   * store throw, and a repeated code would replace the earlier entry that from_int returns.
   */
  protected eAdminEventIDs (int value)
  {
    __value = value;
    __array[__value] = this;
  }
  /**
   * Called by Java deserialization: the freshly read copy is replaced by the shared instance with
   * the same code, keeping identity comparisons valid; a stored code outside 0 to 38 makes the
   * read fail with BAD_PARAM.
   */
  java.lang.Object readResolve () throws java.io.ObjectStreamException
  {
    return from_int (value ());
  }
} // class eAdminEventIDs
