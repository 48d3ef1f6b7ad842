/*
 * Converts eEventLogIDs to and from CORBA streams and Any values as a 32-bit integer, and
 * describes the type with a TypeCode and repository id. read, which extract also uses, rejects
 * numbers outside 0 to 2 with BAD_PARAM via from_int.
 */
package com.zendalix.idl.FMS;

public final class eEventLogIDsHelper
{
  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      // Made once via the singleton ORB. The names stay in value order, so position 1 names
      // kELID_WriteLog.
      _type = org.omg.CORBA.ORB.init ().create_enum_tc (com.zendalix.idl.FMS.eEventLogIDsHelper.id(), "eEventLogIDs",
                                                        new java.lang.String[]{"kELID_Invalid", "kELID_WriteLog",  "kELID_Total"});
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any any,
                             com.zendalix.idl.FMS.eEventLogIDs s)
  {
    any.type (type ());
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
    write (out,s);
  }

  public static com.zendalix.idl.FMS.eEventLogIDs extract (org.omg.CORBA.Any any)
  {
    org.omg.CORBA.portable.InputStream in = any.create_input_stream ();
    return read (in);
  }

  public static String id ()
  {
    return "IDL:FMS/eEventLogIDs:1.0";
  }

  public static eEventLogIDs read (org.omg.CORBA.portable.InputStream in)
  {
    return com.zendalix.idl.FMS.eEventLogIDs.from_int (in.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream out,
                            com.zendalix.idl.FMS.eEventLogIDs s)
  {
    // Writes the member's number, for instance 1 for kELID_WriteLog.
    out.write_long (s.value ());
  }
} // class eEventLogIDsHelper
