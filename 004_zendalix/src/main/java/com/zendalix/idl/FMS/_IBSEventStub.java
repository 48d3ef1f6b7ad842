/*
 * Client-side proxy for the remote IBSEvent object, which covers backup verification, the backup
 * folder, stopping, server registration and redo-log readiness. Strings travel as compressed
 * strings, held here as short arrays and written by CompressedStringHelper. Numbers use IDL
 * unsigned types held in Java's signed int, short and long. Each call waits for the reply. An
 * ApplicationException becomes MARSHAL carrying the exception's id, and a RemarshalException sends
 * the call again through recursion. Serialization keeps only the stringified reference.
 */
package com.zendalix.idl.FMS;

/**
 * Client stub for the remote IBSEvent interface, in the standard form of the IDL-to-Java mapping:
 * each operation marshals its in-arguments, invokes the remote object and reads the result and
 * out-arguments in the order that IBSEventPOA writes them.
 */
public class _IBSEventStub extends org.omg.CORBA.portable.ObjectImpl implements com.zendalix.idl.FMS.IBSEvent
{

  public int VerifyFullDBBackup (short[] dbPath, short[] dbUUID, long newLSN, boolean bCancellable)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("VerifyFullDBBackup", true);
      // The path goes first and the UUID second; the server reads them in this order, so swapping
      // them would mix the two values.
      com.zendalix.idl.FMS.CompressedStringHelper.write ($out, dbPath);
      com.zendalix.idl.FMS.CompressedStringHelper.write ($out, dbUUID);
      // newLSN goes out as an unsigned 64-bit value, so a negative Java long reaches the server as
      // a value above 9223372036854775807.
      $out.write_ulonglong (newLSN);
      $out.write_boolean (bCancellable);
      $in = _invoke ($out);
      // The unsigned 32-bit result lands in an int, so a code above 2147483647 appears negative
      // here.
      int $result = $in.read_ulong ();
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      // The retry repeats the whole call, including the cancellable flag.
      return VerifyFullDBBackup (dbPath, dbUUID, newLSN, bCancellable);
    } finally {
      _releaseReply ($in);
    }
  } // VerifyFullDBBackup

  public boolean SetBackupFolder (short[] backupFolder)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("SetBackupFolder", true);
      // The folder is a single compressed string, and the server's boolean answer is returned
      // unchanged.
      com.zendalix.idl.FMS.CompressedStringHelper.write ($out, backupFolder);
      $in = _invoke ($out);
      boolean $result = $in.read_boolean ();
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return SetBackupFolder (backupFolder);
    } finally {
      _releaseReply ($in);
    }
  } // SetBackupFolder

  public void Stop ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      // Stop sends no arguments but still waits for the server's reply before it returns.
      org.omg.CORBA.portable.OutputStream $out = _request ("Stop", true);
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

  public boolean RegisterServer (short[] ipaddr, short dbChangePort, short replicaPort, short ibsPort)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("RegisterServer", true);
      // The address is sent as a compressed string, not as numeric address bytes.
      com.zendalix.idl.FMS.CompressedStringHelper.write ($out, ipaddr);
      // Ports are IDL unsigned shorts held in Java shorts: port 50000 is passed as (short) -15536,
      // which has the same 16 bits, and the server reads it as 50000 again.
      $out.write_ushort (dbChangePort);
      $out.write_ushort (replicaPort);
      // The three ports must follow this order, dbChangePort, replicaPort and then ibsPort, to
      // match the server's reads.
      $out.write_ushort (ibsPort);
      $in = _invoke ($out);
      boolean $result = $in.read_boolean ();
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return RegisterServer (ipaddr, dbChangePort, replicaPort, ibsPort);
    } finally {
      _releaseReply ($in);
    }
  } // RegisterServer

  public boolean FullDBBackupIsUploaded (short[] dbPath, short[] dbUUID)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("FullDBBackupIsUploaded", true);
      // Path and UUID go out in the same order as in VerifyFullDBBackup.
      com.zendalix.idl.FMS.CompressedStringHelper.write ($out, dbPath);
      com.zendalix.idl.FMS.CompressedStringHelper.write ($out, dbUUID);
      $in = _invoke ($out);
      boolean $result = $in.read_boolean ();
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return FullDBBackupIsUploaded (dbPath, dbUUID);
    } finally {
      _releaseReply ($in);
    }
  } // FullDBBackupIsUploaded

  public int RedoLogIsReady (short[] archivePath, short[] dbUUID, boolean bCancellable)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("RedoLogIsReady", true);
      com.zendalix.idl.FMS.CompressedStringHelper.write ($out, archivePath);
      com.zendalix.idl.FMS.CompressedStringHelper.write ($out, dbUUID);
      // The cancellable flag comes after both strings.
      $out.write_boolean (bCancellable);
      $in = _invoke ($out);
      // As in VerifyFullDBBackup, the reply is one unsigned 32-bit code held in an int.
      int $result = $in.read_ulong ();
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return RedoLogIsReady (archivePath, dbUUID, bCancellable);
    } finally {
      _releaseReply ($in);
    }
  } // RedoLogIsReady

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:FMS/IBSEvent:1.0"};

  public String[] _ids ()
  {
    // A clone is returned so that callers cannot change the shared static id array.
    return (String[])__ids.clone ();
  }

  private void readObject (java.io.ObjectInputStream s) throws java.io.IOException
  {
    // Reads the reference string that writeObject wrote and adopts the delegate of the object
    // rebuilt from it.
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
    // This ORB exists only to turn the stub into a string and is destroyed in finally.
    org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ((String[])null, null);
    try {
      String str = orb.object_to_string (this);
      s.writeUTF (str);
    } finally {
      orb.destroy ();
    }
  }
} // class _IBSEventStub
