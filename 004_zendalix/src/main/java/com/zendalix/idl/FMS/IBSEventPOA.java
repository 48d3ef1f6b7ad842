/*
 * Dispatches incoming IBSEvent requests. _invoke looks up the operation name in opsHash to get a
 * case number and reads that operation's arguments from the request stream in declared order. It
 * then creates the reply, calls the abstract method a subclass provides and writes any result into
 * the reply. Strings arrive as short arrays through CompressedStringHelper, while the LSN and
 * ports arrive as unsigned CORBA values held in signed Java types.
 */
package com.zendalix.idl.FMS;

public abstract class IBSEventPOA extends org.omg.PortableServer.Servant
 implements com.zendalix.idl.FMS.IBSEventOperations, org.omg.CORBA.portable.InvokeHandler
{

  /**
   * Maps each of the six operation names to switch cases 0 to 5. A name added without a matching
   * case would fall to default and return a null reply stream.
   */
  private static java.util.Hashtable opsHash = new java.util.Hashtable ();
  static
  {
    opsHash.put ("VerifyFullDBBackup", new java.lang.Integer (0));
    opsHash.put ("SetBackupFolder", new java.lang.Integer (1));
    opsHash.put ("Stop", new java.lang.Integer (2));
    opsHash.put ("RegisterServer", new java.lang.Integer (3));
    opsHash.put ("FullDBBackupIsUploaded", new java.lang.Integer (4));
    opsHash.put ("RedoLogIsReady", new java.lang.Integer (5));
  }

  private String[] ids = {"IDL:FMS/IBSEvent:1.0"};

  public com.zendalix.idl.FMS.IBSEvent _this() 
  {
    return IBSEventHelper.narrow(
    super._this_object());
  }

  public com.zendalix.idl.FMS.IBSEvent _this(org.omg.CORBA.ORB orb) 
  {
    return IBSEventHelper.narrow(
    super._this_object(orb));
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh) throws org.omg.CORBA.SystemException
  {
    org.omg.CORBA.portable.OutputStream out = null;
    java.lang.Integer __method = (java.lang.Integer)opsHash.get ($method);
    if (null == __method)
      throw new org.omg.CORBA.BAD_OPERATION ($method + " not found");

    switch (__method.intValue ())
    {
       case 0:  // FMS/IBSEvent/VerifyFullDBBackup
       {
         short dbName[] = null;
         dbName = CompressedStringHelper.read (in);
         short dbUUID[] = null;
         dbUUID = CompressedStringHelper.read (in);
         long lsn = (long)0;
         // The unsigned 64-bit value lands in a signed long, so values above Long.MAX_VALUE appear
         // as negative numbers.
         lsn = in.read_ulonglong ();
         boolean cancellable = false;
         cancellable = in.read_boolean ();
         // All arguments are read before the reply is created, because they are consumed from the
         // request stream in order.
         out = $rh.createReply();
         // The int result is written as an unsigned 32-bit value, so -1 reaches a client that
         // reads it unsigned as 4294967295.
         out.write_ulong (this.VerifyFullDBBackup (dbName, dbUUID, lsn, cancellable));
         break;
       }

       case 1:  // FMS/IBSEvent/SetBackupFolder
       {
         short backupFolder[] = null;
         backupFolder = CompressedStringHelper.read (in);
         out = $rh.createReply();
         out.write_boolean (this.SetBackupFolder (backupFolder));
         break;
       }

       case 2:  // FMS/IBSEvent/Stop
       {
         // Stop takes no arguments and returns nothing, so the reply is empty.
         out = $rh.createReply();
         this.Stop ();
         break;
       }

       case 3:  // FMS/IBSEvent/RegisterServer
       {
         short ipaddr[] = null;
         ipaddr = CompressedStringHelper.read (in);
         short unsecurePort = (short)0;
         // Each port is an unsigned 16-bit value held in a Java short, so 65535 reads back as -1.
         unsecurePort = in.read_ushort ();
         short securePort = (short)0;
         securePort = in.read_ushort ();
         short IBSPort = (short)0;
         IBSPort = in.read_ushort ();
         out = $rh.createReply();
         out.write_boolean (this.RegisterServer (ipaddr, unsecurePort, securePort, IBSPort));
         break;
       }

       case 4:  // FMS/IBSEvent/FullDBBackupIsUploaded
       {
         // Uses the same layout as the first two strings of VerifyFullDBBackup, but no LSN or flag
         // follows.
         short backupPath[] = null;
         backupPath = CompressedStringHelper.read (in);
         short dbUUID[] = null;
         dbUUID = CompressedStringHelper.read (in);
         out = $rh.createReply();
         out.write_boolean (this.FullDBBackupIsUploaded (backupPath, dbUUID));
         break;
       }

       case 5:  // FMS/IBSEvent/RedoLogIsReady
       {
         short archivePath[] = null;
         archivePath = CompressedStringHelper.read (in);
         short dbUUID[] = null;
         dbUUID = CompressedStringHelper.read (in);
         boolean cancellable = false;
         // The cancellable flag comes after the two strings; reading it earlier would misparse the
         // request.
         cancellable = in.read_boolean ();
         out = $rh.createReply();
         out.write_ulong (this.RedoLogIsReady (archivePath, dbUUID, cancellable));
         break;
       }

       // Not reached for any name in opsHash, and it leaves out null.
       default:
         break;
    }

    return out;
  } // _invoke

  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return ids;
  }

} // class IBSEventPOA
