/*
 * Bridges eStandbyEventIDs and CORBA marshalling: write emits value() as a 32-bit long, read turns
 * a long back into a singleton through from_int, and insert and extract route the same calls
 * through an Any's streams. type() builds the enum TypeCode once, with the repository id from id()
 * and seventeen member names in code order.
 */
package com.zendalix.idl.FMS;

public final class eStandbyEventIDsHelper
{
  private static org.omg.CORBA.TypeCode _type = null;

  public static org.omg.CORBA.TypeCode type ()
  {
    // The first call asks the ORB from ORB.init() for the TypeCode, and later calls reuse the
    // cached object.
    if (_type == null)
      _type = org.omg.CORBA.ORB.init().create_enum_tc (
                 id (), "eStandbyEventIDs",
                 new String[]{"kSBID_Invalid",
                              "kSBID_Connect",
                              "kSBID_ConnectPrep",
                              "kSBID_Disconnect",
                              "kSBID_Switchover",
                              "kSBID_UpdateConfig",
                              "kSBID_UpdateDatabases",
                              "kSBID_UpdateFiles",
                              "kSBID_GetStatus",
                              "kSBID_SetSalt",
                              "kSBID_GetSalt",
                              "kSBID_CleanupEventThread",
                              "kSBID_Hostnames",
                              "kSBID_WS_GetReply",
                              "kSBID_GetPrimaryHeartbeat",
                              "kSBID_GetStandbyHeartbeat",
                              "kSBID_Total"});

    return _type;
  }

  public static void insert (org.omg.CORBA.Any a,
                             eStandbyEventIDs that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static eStandbyEventIDs extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  public static String id ()
  {
    return "IDL:FMS/eStandbyEventIDs:1.0";
  }

  public static eStandbyEventIDs read (org.omg.CORBA.portable.InputStream istream)
  {
    // A code the enum doesn't define, such as 20, is reported as BAD_PARAM rather than returned.
    return eStandbyEventIDs.from_int (istream.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream,
                            eStandbyEventIDs value)
  {
    ostream.write_long (value.value ());
  }

}
