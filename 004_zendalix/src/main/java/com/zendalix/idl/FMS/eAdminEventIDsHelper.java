/*
 * Converts eAdminEventIDs values to and from CORBA form: read and write move the member's int code
 * on a portable stream, insert and extract do the same through an Any, and type supplies the enum
 * TypeCode.
 */
package com.zendalix.idl.FMS;

public final class eAdminEventIDsHelper
{
  /**
   * Repository ID naming this enum to the ORB; type embeds it in the TypeCode.
   */
  private static String  _id = "IDL:FMS/eAdminEventIDs:1.0";

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMS.eAdminEventIDs that)
  {
    // The Any is given the enum TypeCode before the code is written into it.
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static com.zendalix.idl.FMS.eAdminEventIDs extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
      {
        // Names must stay in code order, since an enum TypeCode names members by position: 0 is
        // kAID_Invalid, 38 is kAID_Total. The TypeCode is built once through the singleton ORB and
        // cached.
        __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (com.zendalix.idl.FMS.eAdminEventIDsHelper.id (), "eAdminEventIDs", new String[] { "kAID_Invalid", "kAID_Stop", "kAID_Online", "kAID_Offline", "kAID_Open", "kAID_Close", "kAID_Pause", "kAID_Resume", "kAID_List", "kAID_Send", "kAID_Status", "kAID_Backup", "kAID_Verify", "kAID_Reload", "kAID_DisconnectClient", "kAID_GetAvailableFiles", "kAID_GetScriptFiles", "kAID_ServerInfo", "kAID_GetAuthType", "kAID_Authenticate", "kAID_Disconnect", "kAID_PermitUpload", "kAID_ValidateDirectoryPath", "kAID_RemoveDatabase", "kAID_ReportEvent", "kAID_GetFolders", "kAID_Lock", "kAID_Unlock", "kAID_UnlockAll", "kAID_ClearDecryptKeys", "kAID_GetAdditionalFolders", "kAID_SetAdditionalFolder", "kAID_SetAdditionalRCFolder", "kAID_SetBackupFolder", "kAID_StandbyUpdateFiles", "kAID_ResetPassword", "kAID_ValidateLicense", "kAID_ResetMasterPassword", "kAID_Total" });
      }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static com.zendalix.idl.FMS.eAdminEventIDs read (org.omg.CORBA.portable.InputStream istream)
  {
    // A code outside 0 to 38 raises BAD_PARAM from from_int.
    return com.zendalix.idl.FMS.eAdminEventIDs.from_int (istream.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMS.eAdminEventIDs value)
  {
    ostream.write_long (value.value ());
  }

}
