/*
 * Converts eErrorIDs to and from CORBA streams and Any values, sending each member as its integer,
 * and supplies the enum's TypeCode and repository id. read and extract both go through
 * eErrorIDs.from_int, so an unknown integer raises BAD_PARAM.
 */
package com.zendalix.idl.FMS;

public final class eErrorIDsHelper
{
  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      // Built once, on first use, from the singleton ORB. The names must stay in value order
      // because a member's position in this array is its integer.
      _type = org.omg.CORBA.ORB.init ().create_enum_tc (com.zendalix.idl.FMS.eErrorIDsHelper.id(), "eErrorIDs",
                                                        new java.lang.String[]{"kEID_Success", "kEID_Error", "kEID_Warning",  "kEID_Info",  "kEID_Total"});
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any any,
                             com.zendalix.idl.FMS.eErrorIDs s)
  {
    any.type (type ());
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
    write (out,s);
  }

  public static com.zendalix.idl.FMS.eErrorIDs extract (org.omg.CORBA.Any any)
  {
    org.omg.CORBA.portable.InputStream in = any.create_input_stream ();
    return read (in);
  }

  public static String id ()
  {
    return "IDL:FMS/eErrorIDs:1.0";
  }

  public static eErrorIDs read (org.omg.CORBA.portable.InputStream in)
  {
    return com.zendalix.idl.FMS.eErrorIDs.from_int (in.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream out,
                            com.zendalix.idl.FMS.eErrorIDs s)
  {
    out.write_long (s.value ());
  }
} // class eErrorIDsHelper
