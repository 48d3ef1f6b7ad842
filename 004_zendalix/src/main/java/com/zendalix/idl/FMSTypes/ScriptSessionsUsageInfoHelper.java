/*
 * Maps ScriptSessionsUsageInfo to and from CORBA. type() builds and caches a one-member struct
 * TypeCode, read and write move the single field as an unsigned 32-bit value, and insert and
 * extract route through an Any's streams.
 */
package com.zendalix.idl.FMSTypes;

//
// Script Sessions
//
public final class ScriptSessionsUsageInfoHelper
{
  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      _type = org.omg.CORBA.ORB.init ().create_struct_tc (com.zendalix.idl.FMSTypes.ScriptSessionsUsageInfoHelper.id (), "ScriptSessionsUsageInfo", new org.omg.CORBA.StructMember[]
        {
          new org.omg.CORBA.StructMember (
            "maxEnabledPlugins",
            org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (5)),
            null)
        });
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMSTypes.ScriptSessionsUsageInfo that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static com.zendalix.idl.FMSTypes.ScriptSessionsUsageInfo extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static String _id = "IDL:FMSTypes/ScriptSessionsUsageInfo:1.0";

  public static String id ()
  {
    return _id;
  }

  public static com.zendalix.idl.FMSTypes.ScriptSessionsUsageInfo read (org.omg.CORBA.portable.InputStream istream)
  {
    com.zendalix.idl.FMSTypes.ScriptSessionsUsageInfo value = new com.zendalix.idl.FMSTypes.ScriptSessionsUsageInfo ();
    // read_ulong fills a signed int, so Java code sees the wire value's bit pattern rather than
    // its unsigned magnitude.
    value.maxEnabledPlugins = istream.read_ulong ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMSTypes.ScriptSessionsUsageInfo value)
  {
    // Writes the int's 32 bits unchanged; a negative Java value goes out as a large unsigned
    // count.
    ostream.write_ulong (value.maxEnabledPlugins);
  }

}
