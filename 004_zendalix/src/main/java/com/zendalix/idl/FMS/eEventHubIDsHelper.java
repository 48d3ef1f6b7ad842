/*
 * Reads and writes eEventHubIDs as a 32-bit integer on CORBA streams, wraps it in Any values and
 * builds its TypeCode. Because only 0 exists, read and extract throw BAD_PARAM for every other
 * integer they receive.
 */
package com.zendalix.idl.FMS;

public final class eEventHubIDsHelper
{
  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      // The TypeCode is created once through the singleton ORB and cached in _type for later
      // calls.
      _type = org.omg.CORBA.ORB.init ().create_enum_tc (com.zendalix.idl.FMS.eEventHubIDsHelper.id(), "eEventHubIDs",
                                                        new java.lang.String[]{"kEHIDCloseLink"});
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any any,
                             com.zendalix.idl.FMS.eEventHubIDs s)
  {
    any.type (type ());
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
    write (out,s);
  }

  public static com.zendalix.idl.FMS.eEventHubIDs extract (org.omg.CORBA.Any any)
  {
    org.omg.CORBA.portable.InputStream in = any.create_input_stream ();
    return read (in);
  }

  public static String id ()
  {
    return "IDL:FMS/eEventHubIDs:1.0";
  }

  public static eEventHubIDs read (org.omg.CORBA.portable.InputStream in)
  {
    return com.zendalix.idl.FMS.eEventHubIDs.from_int (in.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream out,
                            com.zendalix.idl.FMS.eEventHubIDs s)
  {
    // Sends 0, the only number the type has.
    out.write_long (s.value ());
  }
} // class eEventHubIDsHelper
