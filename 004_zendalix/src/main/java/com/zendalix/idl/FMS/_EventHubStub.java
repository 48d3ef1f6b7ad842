/*
 * Client-side proxy for the remote EventHub object. Each of its five operations opens a request
 * that expects a reply, writes its arguments, invokes through the ORB delegate, reads the reply
 * and then releases it. The operations declare no user exceptions, so an ApplicationException is
 * turned into MARSHAL. A RemarshalException makes the method call itself again with the same
 * arguments. Java serialization stores the stub as a stringified object reference and rebuilds the
 * delegate from that string.
 */
package com.zendalix.idl.FMS;

/**
 * Client stub for the remote EventHub interface, in the standard form of the IDL-to-Java mapping:
 * each operation marshals its in-arguments, invokes the remote object and reads the result and
 * out-arguments in the order that EventHubPOA writes them.
 */
public class _EventHubStub extends org.omg.CORBA.portable.ObjectImpl implements com.zendalix.idl.FMS.EventHub
{

  public void StopServer ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      // The true flag asks for a reply, so the call waits until the server answers even though
      // nothing is returned.
      org.omg.CORBA.portable.OutputStream $out = _request ("StopServer", true);
      $in = _invoke ($out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      // Putting the exception's stream in $in lets the finally block release that reply as well.
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      // The repository id of the unexpected exception becomes the MARSHAL message.
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      // A remarshal asks for the request to be sent again; the recursive call does this with the
      // same arguments.
      StopServer ();
    } finally {
      _releaseReply ($in);
    }
  } // StopServer

  public void ConnectToHelper ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("ConnectToHelper", true);
      $in = _invoke ($out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      ConnectToHelper ();
    } finally {
      _releaseReply ($in);
    }
  } // ConnectToHelper

  public int GetVersion ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("GetVersion", true);
      $in = _invoke ($out);
      // The IDL unsigned long arrives in a Java int, so a version above 2147483647 reads as a
      // negative number.
      int $result = $in.read_ulong ();
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return GetVersion ();
    } finally {
      _releaseReply ($in);
    }
  } // GetVersion

  public void LostConnection ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("LostConnection", true);
      $in = _invoke ($out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      LostConnection ();
    } finally {
      _releaseReply ($in);
    }
  } // LostConnection

  public com.zendalix.idl.FMS.EventLink OpenLink (com.zendalix.idl.FMS.ServerComponent callee, int cookie)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("OpenLink", true);
      com.zendalix.idl.FMS.ServerComponentHelper.write ($out, callee);
      // The cookie is written as an unsigned 32-bit value after the callee, which is the order the
      // server reads them in.
      $out.write_ulong (cookie);
      $in = _invoke ($out);
      // The reply holds an object reference, which EventLinkHelper decodes into the EventLink
      // returned.
      com.zendalix.idl.FMS.EventLink $result = com.zendalix.idl.FMS.EventLinkHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return OpenLink (callee, cookie);
    } finally {
      _releaseReply ($in);
    }
  } // OpenLink

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:FMS/EventHub:1.0"};

  public String[] _ids ()
  {
    // Returns a clone so that callers cannot change the shared static id array.
    return (String[])__ids.clone ();
  }

  private void readObject (java.io.ObjectInputStream s) throws java.io.IOException
  {
    // Reads the stringified reference that writeObject stored, then adopts the delegate of the
    // object rebuilt from it.
    String str = s.readUTF ();
    // This ORB exists only for the conversion and is destroyed in finally, whether or not the
    // conversion succeeds.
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
      // The stub is written as its stringified reference, using writeUTF, so readObject must read
      // it back with readUTF.
      String str = orb.object_to_string (this);
      s.writeUTF (str);
    } finally {
      orb.destroy ();
    }
  }
} // class _EventHubStub
