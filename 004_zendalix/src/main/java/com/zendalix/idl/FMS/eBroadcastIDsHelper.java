/*
 * Marshals eBroadcastIDs over CORBA: write sends value() as a long, read maps the received long
 * through from_int, insert and extract wrap the same steps around an Any, and type builds the enum
 * TypeCode once and caches it.
 */
package com.zendalix.idl.FMS;

public final class eBroadcastIDsHelper
{
  private static String  _id = "IDL:FMS/eBroadcastIDs:1.0";

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMS.eBroadcastIDs that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static com.zendalix.idl.FMS.eBroadcastIDs extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
      {
        // Member names are in code order, so index 14 is kBID_FileSetChanged; moving one would
        // misname every member after it.
        __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (com.zendalix.idl.FMS.eBroadcastIDsHelper.id (), "eBroadcastIDs", new String[] { "kBID_Invalid", "kBID_CanSleep", "kBID_Sleep", "kBID_Wake", "kBID_Restart", "kBID_Reregister", "kBID_Respond", "kBID_Response", "kBID_NewPrefs", "kBID_NewSchedules", "kBID_NewWPE", "kBID_NewPlugins", "kBID_NoBroadcast", "kBID_ComponentLost", "kBID_FileSetChanged", "kBID_License", "kBID_Total" });
      }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static com.zendalix.idl.FMS.eBroadcastIDs read (org.omg.CORBA.portable.InputStream istream)
  {
    // A code of 17 or more, or below 0, raises BAD_PARAM.
    return com.zendalix.idl.FMS.eBroadcastIDs.from_int (istream.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMS.eBroadcastIDs value)
  {
    ostream.write_long (value.value ());
  }

}
