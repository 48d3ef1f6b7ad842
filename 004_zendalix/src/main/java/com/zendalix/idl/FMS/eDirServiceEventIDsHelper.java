/*
 * Reads and writes eDirServiceEventIDs as a 32-bit CORBA long, inserts and extracts them in Any
 * containers, and supplies their repository id and a TypeCode built once on first use.
 */
package com.zendalix.idl.FMS;

public final class eDirServiceEventIDsHelper
{
  private static String  _id = "IDL:FMS/eDirServiceEventIDs:1.0";

  public static void insert (org.omg.CORBA.Any a, eDirServiceEventIDs that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static eDirServiceEventIDs extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Names are given in value order, because an enum TypeCode identifies members by position.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (eDirServiceEventIDsHelper.id (), "eDirServiceEventIDs", new String[] { "kDSID_Invalid", "kDSID_ValidateLogin" });
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static eDirServiceEventIDs read (org.omg.CORBA.portable.InputStream istream)
  {
    // Any received number other than 0 or 1 makes from_int throw BAD_PARAM.
    return eDirServiceEventIDs.from_int (istream.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, eDirServiceEventIDs value)
  {
    ostream.write_long (value.value ());
  }

}
