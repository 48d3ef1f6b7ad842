/*
 * Streams eEventHubIntegratorEventIDs over CORBA as a 32-bit integer, places it in Any values, and
 * supplies the TypeCode and repository id that describe it. Incoming integers go through from_int,
 * so anything but 0 throws BAD_PARAM.
 */
package com.zendalix.idl.FMS;

public final class eEventHubIntegratorEventIDsHelper
{
  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      // Built lazily through the singleton ORB. The one-name list must line up with the member's
      // number 0.
      _type = org.omg.CORBA.ORB.init ().create_enum_tc (com.zendalix.idl.FMS.eEventHubIntegratorEventIDsHelper.id(), "eEventHubIntegratorEventIDs",
                                                        new java.lang.String[]{"kEH_WS_GetReply"});
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any any,
                             com.zendalix.idl.FMS.eEventHubIntegratorEventIDs s)
  {
    // Sets the Any's TypeCode before writing the integer to the stream taken from it.
    any.type (type ());
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
    write (out,s);
  }

  public static com.zendalix.idl.FMS.eEventHubIntegratorEventIDs extract (org.omg.CORBA.Any any)
  {
    org.omg.CORBA.portable.InputStream in = any.create_input_stream ();
    return read (in);
  }

  public static String id ()
  {
    return "IDL:FMS/eEventHubIntegratorEventIDs:1.0";
  }

  public static eEventHubIntegratorEventIDs read (org.omg.CORBA.portable.InputStream in)
  {
    return com.zendalix.idl.FMS.eEventHubIntegratorEventIDs.from_int (in.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream out,
                            com.zendalix.idl.FMS.eEventHubIntegratorEventIDs s)
  {
    out.write_long (s.value ());
  }
} // class eEventHubIntegratorEventIDsHelper
