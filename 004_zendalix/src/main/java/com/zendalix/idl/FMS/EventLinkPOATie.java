/*
 * Tie-style servant that forwards each EventLink operation to an EventLinkOperations delegate, so
 * an object that cannot extend EventLinkPOA can still be served. The delegate can be swapped
 * through _delegate(delegate), and a POA given at construction overrides the default POA.
 */
package com.zendalix.idl.FMS;

public class EventLinkPOATie extends EventLinkPOA
{
  private com.zendalix.idl.FMS.EventLinkOperations _delegate;
  private org.omg.PortableServer.POA _poa;

  // Constructors
  public EventLinkPOATie (com.zendalix.idl.FMS.EventLinkOperations delegate)
  {
    this._delegate = delegate;
  }
  public EventLinkPOATie (com.zendalix.idl.FMS.EventLinkOperations delegate, org.omg.PortableServer.POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }
  public com.zendalix.idl.FMS.EventLink _this() 
  {
    return EventLinkHelper.narrow(
    super._this_object());
  }
  public com.zendalix.idl.FMS.EventLink _this(org.omg.CORBA.ORB orb) 
  {
    return EventLinkHelper.narrow(
    super._this_object(orb));
  }
  public com.zendalix.idl.FMS.EventLinkOperations _delegate() 
  {
    return this._delegate;
  }
  public void _delegate(com.zendalix.idl.FMS.EventLinkOperations delegate) 
  {
    this._delegate = delegate;
  }
  public org.omg.PortableServer.POA _default_POA() 
  {
    // A null _poa, as left by the one-argument constructor, falls back to the inherited default
    // POA.
    if (_poa != null) {
      return _poa;
    }
    else {
      return super._default_POA();
    }
  }

  // Methods
  public void Send (com.zendalix.idl.FMS.Event theEvent)
  {
    // Throws NullPointerException if the delegate is null.
    _delegate.Send(theEvent);
  } // Send

} // class EventLinkPOATie
