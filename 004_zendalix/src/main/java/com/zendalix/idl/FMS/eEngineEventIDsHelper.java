/*
 * Converts eEngineEventIDs to and from CORBA streams and Any values. write sends value() as a
 * 32-bit CORBA long, read takes a long back through from_int, and insert and extract route through
 * those two after tagging or reading the Any. type builds the enum TypeCode once from id() and the
 * member names, then caches it.
 */
package com.zendalix.idl.FMS;

final public class eEngineEventIDsHelper
{
  private static org.omg.CORBA.TypeCode _type = null;

  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null) {
      // The names must stay in code order, because the TypeCode lists members by position and
      // position 0 here is kEMID_Invalid.
      _type = org.omg.CORBA.ORB.init().create_enum_tc(id(), "eEngineEventIDs", new String [] {"kEMID_Invalid", "kEMID_Stop", "kEMID_Online", "kEMID_Offline", "kEMID_NetProtect", "kEMID_OpenFile", "kEMID_CloseFile", "kEMID_PauseFile", "kEMID_ResumeFile", "kEMID_BackupFile", "kEMID_SendMessage", "kEMID_DisconnectGuest", "kEMID_GetServerStats", "kEMID_GetFileList", "kEMID_GetFileListWithStats", "kEMID_GetGuestList", "kEMID_GetGuestListWithStats", "kEMID_GetFileStatus", "kEMID_GetGuestStatus", "kEMID_SetAvailableFiles", "kEMID_StartClientStats", "kEMID_StopClientStats", "kEMID_DebugCommand", "kEMID_AdminConnect", "kEMID_AdminDisconnect", "kEMID_GetServerLicense", "kEMID_SetServerLicense", "kEMID_RenameBackupFolder", "kEMID_AuthenticatedUser", "kEMID_AdminRespond", "kEMID_VerifyFile", "kEMID_LockFile", "kEMID_UnlockFile", "kEMID_UnlockAll", "kEMID_RequestNewBackup", "kEMID_ClearDecryptKeys", "kEMID_StandbySwitchover", "kEMID_GetWebPubEngList", "kEMID_SetDataAPICalls", "kEMID_GetDataAPICalls", "kEMID_Total"});
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMS.eEngineEventIDs that)
  {
    a.type(type());
    write(a.create_output_stream(), that);
  }

  public static com.zendalix.idl.FMS.eEngineEventIDs extract (org.omg.CORBA.Any a)
  {
    return read(a.create_input_stream());
  }

  public static String id ()
  {
    return "IDL:FMS/eEngineEventIDs:1.0";
  }

  public static com.zendalix.idl.FMS.eEngineEventIDs read (org.omg.CORBA.portable.InputStream in)
  {
    com.zendalix.idl.FMS.eEngineEventIDs result = null;
    // A code outside 0 to 40 makes from_int throw BAD_PARAM.
    int __value = in.read_long();
    result = com.zendalix.idl.FMS.eEngineEventIDs.from_int(__value);
    return result;
  }

  public static void write (org.omg.CORBA.portable.OutputStream out, com.zendalix.idl.FMS.eEngineEventIDs that)
  {
    // A null argument fails here with NullPointerException.
    out.write_long(that.value());
  }

}
