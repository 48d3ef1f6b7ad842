/*
 * Represents the engine event identifiers as a class-based CORBA enum, where each identifier has
 * an int code prefixed with an underscore plus one shared instance built from it, so code can
 * switch on the int or compare instances with ==. from_int turns a code into its shared instance,
 * and both the helper's read and this class's readResolve go through it, so an unknown number
 * fails there with BAD_PARAM. value returns the int that the helper's write puts on the stream,
 * and toString maps the code back to the identifier's name. The codes run from 0 to 40 in
 * declaration order and must stay aligned with the name list the helper hands to the ORB.
 */
package com.zendalix.idl.FMS;

/**
 * The class is final and its constructor is protected, so the 41 static instances are the only
 * ones the class itself creates. IDLEntity marks it as an IDL-mapped type and, through its
 * Serializable parent, opts it into Java serialization, which readResolve handles.
 */
public final class eEngineEventIDs implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * The -1 initializer runs before the constructor body, which always overwrites it, so no
   * constructed instance keeps -1.
   */
  private int value = -1;

  /**
   * Each pair below declares the int code first and then the shared instance holding it. The int
   * is a compile-time constant, so it can serve as a case label in from_int and toString. Codes
   * start at 0 and rise by one, matching each name's position in the helper's TypeCode member
   * list.
   */
  public static final int _kEMID_Invalid = 0;
  /**
   * These instances are created once while the class initializes, so == between references taken
   * from these fields or from from_int compares codes.
   */
  public static final eEngineEventIDs kEMID_Invalid = new eEngineEventIDs(_kEMID_Invalid);
  public static final int _kEMID_Stop = 1;
  public static final eEngineEventIDs kEMID_Stop = new eEngineEventIDs(_kEMID_Stop);
  public static final int _kEMID_Online = 2;
  public static final eEngineEventIDs kEMID_Online = new eEngineEventIDs(_kEMID_Online);
  public static final int _kEMID_Offline = 3;
  public static final eEngineEventIDs kEMID_Offline = new eEngineEventIDs(_kEMID_Offline);
  public static final int _kEMID_NetProtect = 4;
  public static final eEngineEventIDs kEMID_NetProtect = new eEngineEventIDs(_kEMID_NetProtect);
  public static final int _kEMID_OpenFile = 5;
  public static final eEngineEventIDs kEMID_OpenFile = new eEngineEventIDs(_kEMID_OpenFile);
  public static final int _kEMID_CloseFile = 6;
  public static final eEngineEventIDs kEMID_CloseFile = new eEngineEventIDs(_kEMID_CloseFile);
  public static final int _kEMID_PauseFile = 7;
  public static final eEngineEventIDs kEMID_PauseFile = new eEngineEventIDs(_kEMID_PauseFile);
  public static final int _kEMID_ResumeFile = 8;
  public static final eEngineEventIDs kEMID_ResumeFile = new eEngineEventIDs(_kEMID_ResumeFile);
  public static final int _kEMID_BackupFile = 9;
  public static final eEngineEventIDs kEMID_BackupFile = new eEngineEventIDs(_kEMID_BackupFile);
  public static final int _kEMID_SendMessage = 10;
  public static final eEngineEventIDs kEMID_SendMessage = new eEngineEventIDs(_kEMID_SendMessage);
  public static final int _kEMID_DisconnectGuest = 11;
  public static final eEngineEventIDs kEMID_DisconnectGuest = new eEngineEventIDs(_kEMID_DisconnectGuest);
  public static final int _kEMID_GetServerStats = 12;
  public static final eEngineEventIDs kEMID_GetServerStats = new eEngineEventIDs(_kEMID_GetServerStats);
  public static final int _kEMID_GetFileList = 13;
  public static final eEngineEventIDs kEMID_GetFileList = new eEngineEventIDs(_kEMID_GetFileList);
  public static final int _kEMID_GetFileListWithStats = 14;
  public static final eEngineEventIDs kEMID_GetFileListWithStats = new eEngineEventIDs(_kEMID_GetFileListWithStats);
  public static final int _kEMID_GetGuestList = 15;
  public static final eEngineEventIDs kEMID_GetGuestList = new eEngineEventIDs(_kEMID_GetGuestList);
  public static final int _kEMID_GetGuestListWithStats = 16;
  public static final eEngineEventIDs kEMID_GetGuestListWithStats = new eEngineEventIDs(_kEMID_GetGuestListWithStats);
  public static final int _kEMID_GetFileStatus = 17;
  public static final eEngineEventIDs kEMID_GetFileStatus = new eEngineEventIDs(_kEMID_GetFileStatus);
  public static final int _kEMID_GetGuestStatus = 18;
  public static final eEngineEventIDs kEMID_GetGuestStatus = new eEngineEventIDs(_kEMID_GetGuestStatus);
  public static final int _kEMID_SetAvailableFiles = 19;
  public static final eEngineEventIDs kEMID_SetAvailableFiles = new eEngineEventIDs(_kEMID_SetAvailableFiles);
  public static final int _kEMID_StartClientStats = 20;
  public static final eEngineEventIDs kEMID_StartClientStats = new eEngineEventIDs(_kEMID_StartClientStats);
  public static final int _kEMID_StopClientStats = 21;
  public static final eEngineEventIDs kEMID_StopClientStats = new eEngineEventIDs(_kEMID_StopClientStats);
  public static final int _kEMID_DebugCommand = 22;
  public static final eEngineEventIDs kEMID_DebugCommand = new eEngineEventIDs(_kEMID_DebugCommand);
  public static final int _kEMID_AdminConnect = 23;
  public static final eEngineEventIDs kEMID_AdminConnect = new eEngineEventIDs(_kEMID_AdminConnect);
  public static final int _kEMID_AdminDisconnect = 24;
  public static final eEngineEventIDs kEMID_AdminDisconnect = new eEngineEventIDs(_kEMID_AdminDisconnect);
  public static final int _kEMID_GetServerLicense = 25;
  public static final eEngineEventIDs kEMID_GetServerLicense = new eEngineEventIDs(_kEMID_GetServerLicense);
  public static final int _kEMID_SetServerLicense = 26;
  public static final eEngineEventIDs kEMID_SetServerLicense = new eEngineEventIDs(_kEMID_SetServerLicense);
  public static final int _kEMID_RenameBackupFolder = 27;
  public static final eEngineEventIDs kEMID_RenameBackupFolder = new eEngineEventIDs(_kEMID_RenameBackupFolder);
  public static final int _kEMID_AuthenticatedUser = 28;
  public static final eEngineEventIDs kEMID_AuthenticatedUser = new eEngineEventIDs(_kEMID_AuthenticatedUser);
  public static final int _kEMID_AdminRespond = 29;
  public static final eEngineEventIDs kEMID_AdminRespond = new eEngineEventIDs(_kEMID_AdminRespond);
  public static final int _kEMID_VerifyFile = 30;
  public static final eEngineEventIDs kEMID_VerifyFile = new eEngineEventIDs(_kEMID_VerifyFile);
  public static final int _kEMID_LockFile = 31;
  public static final eEngineEventIDs kEMID_LockFile = new eEngineEventIDs(_kEMID_LockFile);
  public static final int _kEMID_UnlockFile = 32;
  public static final eEngineEventIDs kEMID_UnlockFile = new eEngineEventIDs(_kEMID_UnlockFile);
  public static final int _kEMID_UnlockAll = 33;
  public static final eEngineEventIDs kEMID_UnlockAll = new eEngineEventIDs(_kEMID_UnlockAll);
  public static final int _kEMID_RequestNewBackup = 34;
  public static final eEngineEventIDs kEMID_RequestNewBackup = new eEngineEventIDs(_kEMID_RequestNewBackup);
  public static final int _kEMID_ClearDecryptKeys = 35;
  public static final eEngineEventIDs kEMID_ClearDecryptKeys = new eEngineEventIDs(_kEMID_ClearDecryptKeys);
  public static final int _kEMID_StandbySwitchover = 36;
  public static final eEngineEventIDs kEMID_StandbySwitchover = new eEngineEventIDs(_kEMID_StandbySwitchover);
  public static final int _kEMID_GetWebPubEngList = 37;
  public static final eEngineEventIDs kEMID_GetWebPubEngList = new eEngineEventIDs(_kEMID_GetWebPubEngList);
  public static final int _kEMID_SetDataAPICalls = 38;
  public static final eEngineEventIDs kEMID_SetDataAPICalls = new eEngineEventIDs(_kEMID_SetDataAPICalls);
  public static final int _kEMID_GetDataAPICalls = 39;
  public static final eEngineEventIDs kEMID_GetDataAPICalls = new eEngineEventIDs(_kEMID_GetDataAPICalls);
  /**
   * kEMID_Total's code, 40, equals the number of identifiers declared before it, yet it is a full
   * member: from_int(40) returns it, toString names it and the helper lists it last.
   */
  public static final int _kEMID_Total = 40;
  public static final eEngineEventIDs kEMID_Total = new eEngineEventIDs(_kEMID_Total);

  /**
   * Returns the int code that the helper's write puts on the stream; for example, kEMID_OpenFile
   * yields 5.
   */
  public int value ()
  {
    return value;
  }

  /**
   * Maps a code back to its shared instance so the result can be compared with ==; for example,
   * from_int(5) returns kEMID_OpenFile. Inputs outside 0 to 40, including negatives such as the
   * field's -1 initializer, reach the default branch and throw BAD_PARAM. This is how malformed
   * wire data surfaces through the helper's read and extract.
   */
  public static eEngineEventIDs from_int (int value)
  {
    switch (value) {
      case _kEMID_Invalid: return kEMID_Invalid;
      case _kEMID_Stop: return kEMID_Stop;
      case _kEMID_Online: return kEMID_Online;
      case _kEMID_Offline: return kEMID_Offline;
      case _kEMID_NetProtect: return kEMID_NetProtect;
      case _kEMID_OpenFile: return kEMID_OpenFile;
      case _kEMID_CloseFile: return kEMID_CloseFile;
      case _kEMID_PauseFile: return kEMID_PauseFile;
      case _kEMID_ResumeFile: return kEMID_ResumeFile;
      case _kEMID_BackupFile: return kEMID_BackupFile;
      case _kEMID_SendMessage: return kEMID_SendMessage;
      case _kEMID_DisconnectGuest: return kEMID_DisconnectGuest;
      case _kEMID_GetServerStats: return kEMID_GetServerStats;
      case _kEMID_GetFileList: return kEMID_GetFileList;
      case _kEMID_GetFileListWithStats: return kEMID_GetFileListWithStats;
      case _kEMID_GetGuestList: return kEMID_GetGuestList;
      case _kEMID_GetGuestListWithStats: return kEMID_GetGuestListWithStats;
      case _kEMID_GetFileStatus: return kEMID_GetFileStatus;
      case _kEMID_GetGuestStatus: return kEMID_GetGuestStatus;
      case _kEMID_SetAvailableFiles: return kEMID_SetAvailableFiles;
      case _kEMID_StartClientStats: return kEMID_StartClientStats;
      case _kEMID_StopClientStats: return kEMID_StopClientStats;
      case _kEMID_DebugCommand: return kEMID_DebugCommand;
      case _kEMID_AdminConnect: return kEMID_AdminConnect;
      case _kEMID_AdminDisconnect: return kEMID_AdminDisconnect;
      case _kEMID_GetServerLicense: return kEMID_GetServerLicense;
      case _kEMID_SetServerLicense: return kEMID_SetServerLicense;
      case _kEMID_RenameBackupFolder: return kEMID_RenameBackupFolder;
      case _kEMID_AuthenticatedUser: return kEMID_AuthenticatedUser;
      case _kEMID_AdminRespond: return kEMID_AdminRespond;
      case _kEMID_VerifyFile: return kEMID_VerifyFile;
      case _kEMID_LockFile: return kEMID_LockFile;
      case _kEMID_UnlockFile: return kEMID_UnlockFile;
      case _kEMID_UnlockAll: return kEMID_UnlockAll;
      case _kEMID_RequestNewBackup: return kEMID_RequestNewBackup;
      case _kEMID_ClearDecryptKeys: return kEMID_ClearDecryptKeys;
      case _kEMID_StandbySwitchover: return kEMID_StandbySwitchover;
      case _kEMID_GetWebPubEngList: return kEMID_GetWebPubEngList;
      case _kEMID_SetDataAPICalls: return kEMID_SetDataAPICalls;
      case _kEMID_GetDataAPICalls: return kEMID_GetDataAPICalls;
      case _kEMID_Total: return kEMID_Total;
      // Unknown codes are rejected rather than mapped to kEMID_Invalid, so a caller that wants a
      // fallback has to catch BAD_PARAM.
      default: throw new org.omg.CORBA.BAD_PARAM();
    }
  }

  /**
   * Returns the constant's identifier rather than its number; for example, kEMID_Stop prints as
   * kEMID_Stop, while its value() is 1.
   */
  @Override
  public String toString ()
  {
    // The switch is on the stored int rather than on instance identity, so the name depends only
    // on the code.
    switch (value) {
      case _kEMID_Invalid: return "kEMID_Invalid";
      case _kEMID_Stop: return "kEMID_Stop";
      case _kEMID_Online: return "kEMID_Online";
      case _kEMID_Offline: return "kEMID_Offline";
      case _kEMID_NetProtect: return "kEMID_NetProtect";
      case _kEMID_OpenFile: return "kEMID_OpenFile";
      case _kEMID_CloseFile: return "kEMID_CloseFile";
      case _kEMID_PauseFile: return "kEMID_PauseFile";
      case _kEMID_ResumeFile: return "kEMID_ResumeFile";
      case _kEMID_BackupFile: return "kEMID_BackupFile";
      case _kEMID_SendMessage: return "kEMID_SendMessage";
      case _kEMID_DisconnectGuest: return "kEMID_DisconnectGuest";
      case _kEMID_GetServerStats: return "kEMID_GetServerStats";
      case _kEMID_GetFileList: return "kEMID_GetFileList";
      case _kEMID_GetFileListWithStats: return "kEMID_GetFileListWithStats";
      case _kEMID_GetGuestList: return "kEMID_GetGuestList";
      case _kEMID_GetGuestListWithStats: return "kEMID_GetGuestListWithStats";
      case _kEMID_GetFileStatus: return "kEMID_GetFileStatus";
      case _kEMID_GetGuestStatus: return "kEMID_GetGuestStatus";
      case _kEMID_SetAvailableFiles: return "kEMID_SetAvailableFiles";
      case _kEMID_StartClientStats: return "kEMID_StartClientStats";
      case _kEMID_StopClientStats: return "kEMID_StopClientStats";
      case _kEMID_DebugCommand: return "kEMID_DebugCommand";
      case _kEMID_AdminConnect: return "kEMID_AdminConnect";
      case _kEMID_AdminDisconnect: return "kEMID_AdminDisconnect";
      case _kEMID_GetServerLicense: return "kEMID_GetServerLicense";
      case _kEMID_SetServerLicense: return "kEMID_SetServerLicense";
      case _kEMID_RenameBackupFolder: return "kEMID_RenameBackupFolder";
      case _kEMID_AuthenticatedUser: return "kEMID_AuthenticatedUser";
      case _kEMID_AdminRespond: return "kEMID_AdminRespond";
      case _kEMID_VerifyFile: return "kEMID_VerifyFile";
      case _kEMID_LockFile: return "kEMID_LockFile";
      case _kEMID_UnlockFile: return "kEMID_UnlockFile";
      case _kEMID_UnlockAll: return "kEMID_UnlockAll";
      case _kEMID_RequestNewBackup: return "kEMID_RequestNewBackup";
      case _kEMID_ClearDecryptKeys: return "kEMID_ClearDecryptKeys";
      case _kEMID_StandbySwitchover: return "kEMID_StandbySwitchover";
      case _kEMID_GetWebPubEngList: return "kEMID_GetWebPubEngList";
      case _kEMID_SetDataAPICalls: return "kEMID_SetDataAPICalls";
      case _kEMID_GetDataAPICalls: return "kEMID_GetDataAPICalls";
      case _kEMID_Total: return "kEMID_Total";
      // This branch is reached only if value lies outside the declared codes, and in that case
      // even printing the object throws BAD_PARAM.
      default: throw new org.omg.CORBA.BAD_PARAM();
    }
  }

  /**
   * Stores the code without a range check; the switch-based methods are what reject codes outside
   * 0 to 40.
   */
  protected eEngineEventIDs (int value)
  {
    this.value = value;
  }

  /**
   * Java serialization hook: after an instance is deserialized, this swaps the fresh copy for the
   * shared static instance with the same code. That keeps == comparisons valid across
   * serialization.
   */
  java.lang.Object readResolve ()
    throws java.io.ObjectStreamException
  {
    // A serialized code outside 0 to 40 throws BAD_PARAM here instead of producing an unmatched
    // instance.
    return from_int(value());
  }

} // class eEngineEventIDs
