/*
 * Client-side proxy for a remote start-server service. It starts and stops components named by a
 * targetId array, reads and sets their enabled and auto-restart flags, connects to a server port,
 * queries an event hub port, logs an Any, performs a helper operation and restarts servers. Every
 * operation follows one two-way pattern: open a request by operation name, write the in-arguments
 * in declaration order, invoke, then read the result before any out-argument. A remarshal signal
 * reruns the call with the same arguments, and an application exception becomes a MARSHAL carrying
 * its repository id.
 */
package com.zendalix.idl.FMS;

/**
 * Client stub for the remote StartServer interface, in the standard form of the IDL-to-Java mapping:
 * each operation marshals its in-arguments, invokes the remote object and reads the result and
 * out-arguments in the order that StartServerPOA writes them.
 */
public class _StartServerStub extends org.omg.CORBA.portable.ObjectImpl implements com.zendalix.idl.FMS.StartServer
{

  public com.zendalix.idl.FMS.eStartServerResults Start (short[] targetId)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("Start", true);
      // The targetId array is written through CompressedStringHelper, the same encoding that every
      // targeted operation here uses.
      com.zendalix.idl.FMS.CompressedStringHelper.write ($out, targetId);
      $in = _invoke ($out);
      // Outcomes come back as an eStartServerResults value read by its helper, so the caller
      // checks the returned value rather than catching an exception.
      com.zendalix.idl.FMS.eStartServerResults $result = com.zendalix.idl.FMS.eStartServerResultsHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      // The rerun starts from a fresh request with the same targetId, so nothing written in the
      // abandoned attempt carries over.
      return Start (targetId);
    } finally {
      _releaseReply ($in);
    }
  } // Start

  public void Stop ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("Stop", true);
      // Stop sends no arguments and reads no body, but it still waits for the server's reply.
      $in = _invoke ($out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      Stop ();
    } finally {
      _releaseReply ($in);
    }
  } // Stop

  public com.zendalix.idl.FMS.eStartServerResults StopServer (short[] targetId, boolean targetOnly, boolean indirect)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("StopServer", true);
      com.zendalix.idl.FMS.CompressedStringHelper.write ($out, targetId);
      // The two flags follow targetId in exactly this order; booleans carry no names on the wire,
      // so swapping these writes would swap their meaning at the server.
      $out.write_boolean (targetOnly);
      $out.write_boolean (indirect);
      $in = _invoke ($out);
      com.zendalix.idl.FMS.eStartServerResults $result = com.zendalix.idl.FMS.eStartServerResultsHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return StopServer (targetId, targetOnly, indirect);
    } finally {
      _releaseReply ($in);
    }
  } // StopServer

  public com.zendalix.idl.FMS.eStartServerResults GetComponentEnabled (short[] targetId, org.omg.CORBA.BooleanHolder enabled)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("GetComponentEnabled", true);
      com.zendalix.idl.FMS.CompressedStringHelper.write ($out, targetId);
      $in = _invoke ($out);
      com.zendalix.idl.FMS.eStartServerResults $result = com.zendalix.idl.FMS.eStartServerResultsHelper.read ($in);
      // The result is read before the out flag because the reply lays them out in that order; if
      // either read throws, enabled keeps its old value.
      enabled.value = $in.read_boolean ();
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return GetComponentEnabled (targetId, enabled);
    } finally {
      _releaseReply ($in);
    }
  } // GetComponentEnabled

  public com.zendalix.idl.FMS.eStartServerResults SetComponentEnabled (short[] targetId, boolean enabled)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("SetComponentEnabled", true);
      com.zendalix.idl.FMS.CompressedStringHelper.write ($out, targetId);
      // Here the flag travels as an in-argument after targetId, and only the result comes back.
      $out.write_boolean (enabled);
      $in = _invoke ($out);
      com.zendalix.idl.FMS.eStartServerResults $result = com.zendalix.idl.FMS.eStartServerResultsHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return SetComponentEnabled (targetId, enabled);
    } finally {
      _releaseReply ($in);
    }
  } // SetComponentEnabled

  public com.zendalix.idl.FMS.eStartServerResults GetAutoRestart (short[] targetId, org.omg.CORBA.BooleanHolder enabled)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("GetAutoRestart", true);
      com.zendalix.idl.FMS.CompressedStringHelper.write ($out, targetId);
      $in = _invoke ($out);
      com.zendalix.idl.FMS.eStartServerResults $result = com.zendalix.idl.FMS.eStartServerResultsHelper.read ($in);
      // Same reply layout as GetComponentEnabled: the result comes first, then the flag that fills
      // the holder.
      enabled.value = $in.read_boolean ();
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return GetAutoRestart (targetId, enabled);
    } finally {
      _releaseReply ($in);
    }
  } // GetAutoRestart

  public com.zendalix.idl.FMS.eStartServerResults SetAutoRestart (short[] targetId, boolean enabled)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("SetAutoRestart", true);
      com.zendalix.idl.FMS.CompressedStringHelper.write ($out, targetId);
      $out.write_boolean (enabled);
      $in = _invoke ($out);
      com.zendalix.idl.FMS.eStartServerResults $result = com.zendalix.idl.FMS.eStartServerResultsHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return SetAutoRestart (targetId, enabled);
    } finally {
      _releaseReply ($in);
    }
  } // SetAutoRestart

  public void ConnectToServer (short serverPort)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("ConnectToServer", true);
      // An unsigned short travels in a Java short. To send port 50000, pass (short) 50000, which
      // is -15536 in Java but goes out as 50000 on the wire.
      $out.write_ushort (serverPort);
      $in = _invoke ($out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      ConnectToServer (serverPort);
    } finally {
      _releaseReply ($in);
    }
  } // ConnectToServer

  public short GetEventHubPort ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("GetEventHubPort", true);
      $in = _invoke ($out);
      // Read the other way, a port above 32767 comes back negative; masking with 0xFFFF recovers
      // it, so -15536 & 0xFFFF gives 50000.
      short $result = $in.read_ushort ();
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return GetEventHubPort ();
    } finally {
      _releaseReply ($in);
    }
  } // GetEventHubPort

  public void LogEvent (org.omg.CORBA.Any jid)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("LogEvent", true);
      // write_any sends the Any's TypeCode along with its value, so the receiver can decode it
      // without knowing the type in advance.
      $out.write_any (jid);
      $in = _invoke ($out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      LogEvent (jid);
    } finally {
      _releaseReply ($in);
    }
  } // LogEvent

  public void Perform (com.zendalix.idl.FMS.HelperOperation request, com.zendalix.idl.FMS.HelperReplyHolder reply)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("Perform", true);
      com.zendalix.idl.FMS.HelperOperationHelper.write ($out, request);
      $in = _invoke ($out);
      // The holder's value is replaced by a newly read reply, and nothing from the old value is
      // kept.
      reply.value = com.zendalix.idl.FMS.HelperReplyHelper.read ($in);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      Perform (request, reply);
    } finally {
      _releaseReply ($in);
    }
  } // Perform

  public void RestartServers ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("RestartServers", true);
      // Neither restart call sends arguments or reads a result; each returns once the server has
      // replied.
      $in = _invoke ($out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      RestartServers ();
    } finally {
      _releaseReply ($in);
    }
  } // RestartServers

  public void RestartServersToStandby ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("RestartServersToStandby", true);
      $in = _invoke ($out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      RestartServersToStandby ();
    } finally {
      _releaseReply ($in);
    }
  } // RestartServersToStandby

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:FMS/StartServer:1.0"};

  public String[] _ids ()
  {
    // A copy is returned so that callers cannot alter the shared static id list.
    return (String[])__ids.clone ();
  }

  private void readObject (java.io.ObjectInputStream s) throws java.io.IOException
  {
    String str = s.readUTF ();
    org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ((String[])null, null);
    try {
      // The stored string is resolved on a temporary ORB, and this stub takes over the resulting
      // object's delegate.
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
      // The reference is stored as its stringified form, which readObject turns back into a
      // delegate.
      String str = orb.object_to_string (this);
      s.writeUTF (str);
    } finally {
      orb.destroy ();
    }
  }
} // class _StartServerStub
