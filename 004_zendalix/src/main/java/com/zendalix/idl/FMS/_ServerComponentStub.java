/*
 * Forwards events to a remote server component and asks it for a version number, marshalling each
 * call through the ObjectImpl delegate. Both operations open a request that expects a reply, write
 * any argument, invoke the object, read any result and release the reply stream in a finally
 * block. A remarshal signal reruns the call with the same argument. An application exception is
 * rethrown as a MARSHAL that carries its repository id. Serialization keeps the stub as its
 * stringified reference.
 */
package com.zendalix.idl.FMS;

/**
 * Client stub for the remote ServerComponent interface, in the standard form of the IDL-to-Java mapping:
 * each operation marshals its in-arguments, invokes the remote object and reads the result and
 * out-arguments in the order that ServerComponentPOA writes them.
 */
public class _ServerComponentStub extends org.omg.CORBA.portable.ObjectImpl implements com.zendalix.idl.FMS.ServerComponent
{

  public void Send (com.zendalix.idl.FMS.Event e)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("Send", true);
      // The event is written by its helper, so the receiving servant reads it with the same field
      // layout.
      com.zendalix.idl.FMS.EventHelper.write ($out, e);
      $in = _invoke ($out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      // The rerun sends the same event on a new request; after it returns, the void method ends
      // normally once the finally block has run.
      Send (e);
    } finally {
      _releaseReply ($in);
    }
  } // Send

  public int GetVersion ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("GetVersion", true);
      $in = _invoke ($out);
      // An IDL unsigned long lands in a Java int, so values above 2147483647 come back negative;
      // for example, 4294967295 reads as -1.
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

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:FMS/ServerComponent:1.0"};

  public String[] _ids ()
  {
    return (String[])__ids.clone ();
  }

  private void readObject (java.io.ObjectInputStream s) throws java.io.IOException
  {
    // The serialized form is the stringified reference, so a temporary ORB turns it back into an
    // object whose delegate this stub adopts; that ORB is destroyed on every path.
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
    // A temporary ORB stringifies this reference, and the string is written with writeUTF for
    // readObject to resolve later.
    org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ((String[])null, null);
    try {
      String str = orb.object_to_string (this);
      s.writeUTF (str);
    } finally {
      orb.destroy ();
    }
  }
} // class _ServerComponentStub
