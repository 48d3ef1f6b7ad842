/*
 * Serves IBSEvent by delegation: each of the six operations passes unchanged to an
 * IBSEventOperations object, and its result goes back to IBSEventPOA._invoke for the reply. The
 * delegate can be read or replaced at any time through the two _delegate methods. A POA given to
 * the constructor takes precedence over the inherited default POA.
 */
package com.zendalix.idl.FMS;

public class IBSEventPOATie extends IBSEventPOA
{
  private com.zendalix.idl.FMS.IBSEventOperations _delegate;
  private org.omg.PortableServer.POA _poa;

  // Constructors
  public IBSEventPOATie (com.zendalix.idl.FMS.IBSEventOperations delegate)
  {
    this._delegate = delegate;
  }
  public IBSEventPOATie (com.zendalix.idl.FMS.IBSEventOperations delegate, org.omg.PortableServer.POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }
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
  public com.zendalix.idl.FMS.IBSEventOperations _delegate() 
  {
    return this._delegate;
  }
  /**
   * Calls dispatched after this assignment reach the new delegate, while calls already running
   * keep using the old one.
   */
  public void _delegate(com.zendalix.idl.FMS.IBSEventOperations delegate) 
  {
    this._delegate = delegate;
  }
  public org.omg.PortableServer.POA _default_POA() 
  {
    // A null _poa, as left by the one-argument constructor, selects the servant's inherited
    // default.
    if (_poa != null) {
      return _poa;
    }
    else {
      return super._default_POA();
    }
  }

  // Methods
  public int VerifyFullDBBackup (short[] dbPath, short[] dbUUID, long newLSN, boolean bCancellable)
  {
    return _delegate.VerifyFullDBBackup(dbPath, dbUUID, newLSN, bCancellable);
  } // VerifyFullDBBackup

  public boolean SetBackupFolder (short[] backupFolder)
  {
    return _delegate.SetBackupFolder(backupFolder);
  } // SetBackupFolder

  public void Stop ()
  {
    _delegate.Stop();
  } // Stop

  /**
   * The parameter names differ from those in IBSEventOperations, but the positions match, so the
   * arguments pass through in order.
   */
  public boolean RegisterServer (short[] ipaddr, short unsecurePort, short securePort, short IBSPort)
  {
    return _delegate.RegisterServer(ipaddr, unsecurePort, securePort, IBSPort);
  } // RegisterServer

  public boolean FullDBBackupIsUploaded (short[] backupPath, short[] dbUUID)
  {
    return _delegate.FullDBBackupIsUploaded(backupPath, dbUUID);
  } // FullDBBackupIsUploaded

  public int RedoLogIsReady (short[] archivePath, short[] dbUUID, boolean bCancellable)
  {
    return _delegate.RedoLogIsReady(archivePath, dbUUID, bCancellable);
  } // RedoLogIsReady

} // class IBSEventPOATie
