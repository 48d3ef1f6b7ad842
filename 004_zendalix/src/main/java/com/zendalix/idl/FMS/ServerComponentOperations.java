/*
 * Declares the two ServerComponent calls: sending an Event and reading a version.
 */
package com.zendalix.idl.FMS;

public interface ServerComponentOperations {
  void Send(com.zendalix.idl.FMS.Event e);

  int GetVersion();
}
