package com.zendalix.idl.FMS;

/**
 * Client stub for the remote EventLink interface, in the standard form of the IDL-to-Java mapping:
 * each operation marshals its in-arguments, invokes the remote object and reads the result and
 * out-arguments in the order that EventLinkPOA writes them.
 */
public class _EventLinkStub extends org.omg.CORBA.portable.ObjectImpl implements com.zendalix.idl.FMS.EventLink
{

  public void Send (com.zendalix.idl.FMS.Event new_args)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("Send", true);
      com.zendalix.idl.FMS.EventHelper.write ($out, new_args);
      $in = _invoke ($out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      Send (new_args);
    } finally {
      _releaseReply ($in);
    }
  } // Send

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:FMS/EventLink:1.0"};

  public String[] _ids ()
  {
    return (String[])__ids.clone ();
  }

  private void readObject (java.io.ObjectInputStream s) throws java.io.IOException
  {
    String str = s.readUTF ();
    org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ((String[])null, null);
    try {
      org.omg.CORBA.Object obj = orb.string_to_object (str);
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ();
      _set_delegate (delegate);
    } finally {
      orb.destroy ();
    }
  }

  private void writeObject (java.io.ObjectOutputStream s) throws java.io.IOException
  {
    org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ((String[])null, null);
    try {
      String str = orb.object_to_string (this);
      s.writeUTF (str);
    } finally {
      orb.destroy ();
    }
  }
} // class _EventLinkStub
