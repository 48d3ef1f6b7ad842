/*
 * Converts between generic CORBA object references and IBSEvent. narrow checks the remote type
 * with _is_a and wraps the reference's delegate in an _IBSEventStub, while unchecked_narrow skips
 * that check. read and write move references on streams, and insert and extract do the same
 * through an Any.
 */
package com.zendalix.idl.FMS;

public final class IBSEventHelper
{
  private static String  _id = "IDL:FMS/IBSEvent:1.0";

  public static void insert (org.omg.CORBA.Any a, com.zendalix.idl.FMS.IBSEvent that)
  {
    a.insert_Object (that);
  }

  public static com.zendalix.idl.FMS.IBSEvent extract (org.omg.CORBA.Any a)
  {
    return narrow (a.extract_Object ());
  }

  public static org.omg.CORBA.TypeCode type ()
  {
    // Unlike the struct helpers, this rebuilds the TypeCode on every call instead of caching it.
    return org.omg.CORBA.ORB.init ().create_interface_tc (com.zendalix.idl.FMS.IBSEventHelper.id (), "IBSEvent");
  }

  public static String id ()
  {
    return _id;
  }

  public static com.zendalix.idl.FMS.IBSEvent read (org.omg.CORBA.portable.InputStream istream)
  {
    return narrow (istream.read_Object (_IBSEventStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.zendalix.idl.FMS.IBSEvent value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static com.zendalix.idl.FMS.IBSEvent narrow (org.omg.CORBA.Object obj)
  {
    // A null passes through and a local IBSEvent is returned unchanged. A reference that fails
    // _is_a raises BAD_PARAM, and that check may go to the remote object.
    if (obj == null)
      return null;
    else if (obj instanceof com.zendalix.idl.FMS.IBSEvent)
      return (com.zendalix.idl.FMS.IBSEvent)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ("Narrow failed");
    else
    {
      _IBSEventStub stub = new _IBSEventStub ();
      // The stub shares the original reference's delegate, so calls made on it reach the same
      // remote object.
      stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
      return stub;
    }
  }

  public static com.zendalix.idl.FMS.IBSEvent unchecked_narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof com.zendalix.idl.FMS.IBSEvent)
      return (com.zendalix.idl.FMS.IBSEvent)obj;
    else
    {
      _IBSEventStub stub = new _IBSEventStub ();
      // Casts obj to ObjectImpl without checking its interface, so a mismatch shows up only when a
      // later call fails.
      stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
      return stub;
    }
  }

}
