/*
 * Lists the five operations of an EventHub, which the client interface, the servant base and the
 * tie's delegate all implement.
 */
package com.zendalix.idl.FMS;

public interface EventHubOperations
{
  void StopServer ();
  void ConnectToHelper ();
  int GetVersion ();
  void LostConnection ();
  com.zendalix.idl.FMS.EventLink OpenLink (com.zendalix.idl.FMS.ServerComponent callee, int cookie);
}
