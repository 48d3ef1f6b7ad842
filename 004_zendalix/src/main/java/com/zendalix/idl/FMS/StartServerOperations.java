/*
 * Declares thirteen StartServer calls. Six take a short array id and return an eStartServerResults
 * code, two of those report a flag through a BooleanHolder, and Perform returns its reply through
 * a HelperReplyHolder.
 */
package com.zendalix.idl.FMS;

public interface StartServerOperations {
  eStartServerResults Start(short targetId[]);

  void Stop();

  eStartServerResults StopServer(short targetId[], boolean targetOnly, boolean indirect);

  eStartServerResults GetComponentEnabled(short targetId[], org.omg.CORBA.BooleanHolder enabled);

  eStartServerResults SetComponentEnabled(short targetId[], boolean enabled);

  eStartServerResults GetAutoRestart(short targetId[], org.omg.CORBA.BooleanHolder enabled);

  eStartServerResults SetAutoRestart(short targetId[], boolean enabled);

  void ConnectToServer(short serverPort);

  short GetEventHubPort();

  void LogEvent(org.omg.CORBA.Any jid);

  void Perform(com.zendalix.idl.FMS.HelperOperation request, com.zendalix.idl.FMS.HelperReplyHolder reply);

  void RestartServers();

  void RestartServersToStandby();
}
