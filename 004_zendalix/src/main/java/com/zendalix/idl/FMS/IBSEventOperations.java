/*
 * Declares the six operations that an IBSEvent servant implements and a client stub exposes.
 * String-like arguments are short arrays, which IBSEventPOA reads with CompressedStringHelper.
 */
package com.zendalix.idl.FMS;

public interface IBSEventOperations 
{

  int VerifyFullDBBackup (short[] dbPath, short[] dbUUID, long newLSN, boolean bCancellable);

  boolean SetBackupFolder (short[] backupFolder);

  void Stop ();

  boolean RegisterServer (short[] ipaddr, short dbChangePort, short replicaPort, short ibsPort);

  boolean FullDBBackupIsUploaded (short[] dbPath, short[] dbUUID);

  int RedoLogIsReady (short[] archivePath, short[] dbUUID, boolean bCancellable);
} // interface IBSEventOperations
