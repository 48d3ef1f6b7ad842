/*
 * Marshals eSpecialEvents as a 32-bit long and unmarshals it through from_int, so only 0 is
 * accepted on read; type() lazily builds the matching one-member enum TypeCode from the ORB
 * returned by ORB.init().
 */
package com.zendalix.idl.FMS;

public final class eSpecialEventsHelper
{
  private static org.omg.CORBA.TypeCode _type = null;

  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
      _type = org.omg.CORBA.ORB.init().create_enum_tc (
                 id (), "eSpecialEvents",
                 new String[]{"kSE_AllEvents"});

    return _type;
  }

  /**
   * Sets the Any's TypeCode before writing the value into a stream obtained from that same Any.
   */
  public static void insert (org.omg.CORBA.Any a,
                             eSpecialEvents that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static eSpecialEvents extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  public static String id ()
  {
    return "IDL:FMS/eSpecialEvents:1.0";
  }

  public static eSpecialEvents read (org.omg.CORBA.portable.InputStream istream)
  {
    return eSpecialEvents.from_int (istream.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream,
                            eSpecialEvents value)
  {
    ostream.write_long (value.value ());
  }

}
