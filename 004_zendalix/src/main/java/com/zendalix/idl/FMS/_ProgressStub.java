/*
 * Lets a client ask a remote progress object whether work should stop, and push progress reports
 * to it, using CORBA requests built through the ObjectImpl delegate. Each operation opens a
 * request that expects a reply, writes its arguments, invokes the object, reads any result and
 * then releases the reply stream on every path. A remarshal signal reruns the same call. An
 * application exception becomes a MARSHAL. Java serialization stores the stub as its stringified
 * object reference.
 */
package com.zendalix.idl.FMS;

/**
 * Client stub for the remote Progress interface, in the standard form of the IDL-to-Java mapping:
 * each operation marshals its in-arguments, invokes the remote object and reads the result and
 * out-arguments in the order that ProgressPOA writes them.
 */
public class _ProgressStub extends org.omg.CORBA.portable.ObjectImpl implements com.zendalix.idl.FMS.Progress
{

  public boolean ShouldCancel ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("ShouldCancel", true);
      $in = _invoke ($out);
      // The reply body is a single boolean, and the request carries no arguments.
      boolean $result = $in.read_boolean ();
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      // Neither operation reads a user exception, so an application-level reply surfaces as a
      // MARSHAL system exception that carries the exception's repository id.
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      // The ORB has asked for the request to be marshalled again, so the whole call starts over on
      // a fresh request, and each rerun adds one stack frame.
      return ShouldCancel ();
    } finally {
      _releaseReply ($in);
    }
  } // ShouldCancel

  public void Report (com.zendalix.idl.FMS.ProgressData d)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("Report", true);
      com.zendalix.idl.FMS.ProgressDataHelper.write ($out, d);
      $in = _invoke ($out);
      // Report is still a two-way call, so it returns only after the remote side has answered.
      return;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      Report (d);
    } finally {
      _releaseReply ($in);
    }
  } // Report

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:FMS/Progress:1.0"};

  public String[] _ids ()
  {
    // A copy is returned so that a caller cannot change the shared static id list.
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
} // class _ProgressStub
