/*
 * Adapts any ServerComponentOperations implementation into a servant by forwarding GetVersion and
 * Send to a delegate that can be replaced while the servant is in use.
 */
package com.zendalix.idl.FMS;

public class ServerComponentPOATie extends ServerComponentPOA
{
  /**
   * Each forwarded call dereferences this field, so it must be non-null whenever requests arrive.
   */
  private ServerComponentOperations _delegate;

  private org.omg.PortableServer.POA _poa;
  public ServerComponentPOATie(ServerComponentOperations delegate) {
    _delegate = delegate;
  }

  public ServerComponentPOATie(ServerComponentOperations delegate, org.omg.PortableServer.POA poa) {
    _delegate = delegate;
    _poa = poa;
  }

  public ServerComponent _this() {
    return ServerComponentHelper.narrow(_this_object());
  }

  public ServerComponent _this(org.omg.CORBA.ORB orb) {
    return ServerComponentHelper.narrow(_this_object(orb));
  }

  public ServerComponentOperations _delegate() {
    return _delegate;
  }

  public void _delegate(ServerComponentOperations delegate) {
    _delegate = delegate;
  }

  /**
   * Returns the POA given at construction, or the Servant default when none was given.
   */
  public org.omg.PortableServer.POA _default_POA() {
    if (_poa != null) {
      return _poa;
    }
    else {
      return super._default_POA();
    }
  }

  public int GetVersion() {
    return _delegate.GetVersion();
  }

  public void Send(com.zendalix.idl.FMS.Event e) {
    _delegate.Send(e);
  }

}
