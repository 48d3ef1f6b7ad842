/*
 * Lets any ProgressOperations implementation serve as a Progress servant by forwarding both calls
 * to a replaceable delegate, optionally bound to a given POA.
 */
package com.zendalix.idl.FMS;

public class ProgressPOATie extends ProgressPOA
{
  /**
   * Dereferenced on every forwarded call, so a null delegate makes each call throw
   * NullPointerException.
   */
  private ProgressOperations _delegate;

  private org.omg.PortableServer.POA _poa;
  public ProgressPOATie(ProgressOperations delegate) {
    _delegate = delegate;
  }

  public ProgressPOATie(ProgressOperations delegate, org.omg.PortableServer.POA poa) {
    _delegate = delegate;
    _poa = poa;
  }

  public Progress _this() {
    return ProgressHelper.narrow(_this_object());
  }

  public Progress _this(org.omg.CORBA.ORB orb) {
    return ProgressHelper.narrow(_this_object(orb));
  }

  public ProgressOperations _delegate() {
    return _delegate;
  }

  public void _delegate(ProgressOperations delegate) {
    _delegate = delegate;
  }

  /**
   * Falls back to the Servant default when no POA was passed.
   */
  public org.omg.PortableServer.POA _default_POA() {
    if (_poa != null) {
      return _poa;
    }
    else {
      return super._default_POA();
    }
  }

  public boolean ShouldCancel() {
    return _delegate.ShouldCancel();
  }

  public void Report(com.zendalix.idl.FMS.ProgressData d) {
    _delegate.Report(d);
  }

}
