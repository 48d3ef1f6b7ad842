/*
 * Forwards every StartServer operation to a StartServerOperations delegate, so an implementation
 * need not extend StartServerPOA. The inherited _invoke unmarshals each request and calls these
 * methods, which pass arguments and holders through unchanged. A POA given at construction
 * overrides the default one.
 */
package com.zendalix.idl.FMS;

public class StartServerPOATie extends StartServerPOA
{
  /**
   * Read on every call, so replacing it through the _delegate setter redirects later requests; a
   * null value makes each call throw NullPointerException.
   */
  private StartServerOperations _delegate;

  /**
   * Null when the one-argument constructor is used.
   */
  private org.omg.PortableServer.POA _poa;
  public StartServerPOATie(StartServerOperations delegate) {
    _delegate = delegate;
  }

  public StartServerPOATie(StartServerOperations delegate, org.omg.PortableServer.POA poa) {
    _delegate = delegate;
    _poa = poa;
  }

  public StartServer _this() {
    return StartServerHelper.narrow(_this_object());
  }

  public StartServer _this(org.omg.CORBA.ORB orb) {
    return StartServerHelper.narrow(_this_object(orb));
  }

  public StartServerOperations _delegate() {
    return _delegate;
  }

  public void _delegate(StartServerOperations delegate) {
    _delegate = delegate;
  }

  /**
   * Prefers the POA supplied at construction, otherwise the Servant default.
   */
  public org.omg.PortableServer.POA _default_POA() {
    if (_poa != null) {
      return _poa;
    }
    else {
      return super._default_POA();
    }
  }

  public void RestartServersToStandby() {
    _delegate.RestartServersToStandby();
  }

  public void Stop() {
    _delegate.Stop();
  }

  /**
   * The delegate must fill reply.value, because StartServerPOA._invoke writes whatever the holder
   * contains after this returns.
   */
  public void Perform(com.zendalix.idl.FMS.HelperOperation request, com.zendalix.idl.FMS.HelperReplyHolder reply) {
    _delegate.Perform(request, reply);
  }

  public short GetEventHubPort() {
    return _delegate.GetEventHubPort();
  }

  /**
   * enabled is an out holder; the value it holds after this returns is what is sent back.
   */
  public eStartServerResults GetAutoRestart(short targetId[], org.omg.CORBA.BooleanHolder enabled) {
    return _delegate.GetAutoRestart(targetId, enabled);
  }

  public void ConnectToServer(short serverPort) {
    _delegate.ConnectToServer(serverPort);
  }

  public void RestartServers() {
    _delegate.RestartServers();
  }

  public eStartServerResults Start(short targetId[]) {
    return _delegate.Start(targetId);
  }

  public eStartServerResults SetComponentEnabled(short targetId[], boolean enabled) {
    return _delegate.SetComponentEnabled(targetId, enabled);
  }

  public eStartServerResults StopServer(short targetId[], boolean targetOnly, boolean indirect) {
    return _delegate.StopServer(targetId, targetOnly, indirect);
  }

  public eStartServerResults SetAutoRestart(short targetId[], boolean enabled) {
    return _delegate.SetAutoRestart(targetId, enabled);
  }

  public eStartServerResults GetComponentEnabled(short targetId[], org.omg.CORBA.BooleanHolder enabled) {
    return _delegate.GetComponentEnabled(targetId, enabled);
  }

  public void LogEvent(org.omg.CORBA.Any jid) {
    _delegate.LogEvent(jid);
  }

}
