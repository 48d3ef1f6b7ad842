/*
 * Marshals eAuthEventIDs as its int code on CORBA streams and inside Any values, with a TypeCode
 * created on the first type call and reused afterwards.
 */
package com.zendalix.idl.FMS;

public final class eAuthEventIDsHelper
{
  private static String  _id = "IDL:FMS/eAuthEventIDs:1.0";

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMS.eAuthEventIDs that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static com.zendalix.idl.FMS.eAuthEventIDs extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
      {
        // Names follow code order, so position 1 in the TypeCode is kAMID_Authenticate.
        __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (com.zendalix.idl.FMS.eAuthEventIDsHelper.id (), "eAuthEventIDs", new String[] { "kAMID_Invalid", "kAMID_Authenticate", "kAMID_GetGroups", "kAMID_Total" });
      }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static com.zendalix.idl.FMS.eAuthEventIDs read (org.omg.CORBA.portable.InputStream istream)
  {
    // An incoming code below 0 or above 3 raises BAD_PARAM from from_int.
    return com.zendalix.idl.FMS.eAuthEventIDs.from_int (istream.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMS.eAuthEventIDs value)
  {
    ostream.write_long (value.value ());
  }

}
