/*
 * Lets an object that implements only EventHubOperations be served as an EventHub. Each operation
 * forwards to the delegate, which can be swapped at run time. An optional POA given at
 * construction overrides the default POA used for this servant.
 */
package com.zendalix.idl.FMS;

import org.omg.PortableServer.POA;

public class EventHubPOATie extends EventHubPOA
{
	/**
	 * Set by either constructor; every forwarded operation dereferences it.
	 */
	private EventHubOperations _delegate;

	private POA _poa;

	public EventHubPOATie(EventHubOperations delegate)
	{
		_delegate = delegate;
	}

	public EventHubPOATie(EventHubOperations delegate, POA poa)
	{
		_delegate = delegate;
		_poa = poa;
	}

	public com.zendalix.idl.FMS.EventHub _this()
	{
		return EventHubHelper.narrow(_this_object());
	}

	public com.zendalix.idl.FMS.EventHub _this(org.omg.CORBA.ORB orb)
	{
		return EventHubHelper.narrow(_this_object(orb));
	}

	public EventHubOperations _delegate()
	{
		return _delegate;
	}

	public void _delegate(EventHubOperations delegate)
	{
		_delegate = delegate;
	}

	public POA _default_POA()
	{
		// Without a stored POA, the servant base's default POA is used.
		if(_poa != null)
			return _poa;
		else
			return super._default_POA();
	}

	public void StopServer()
	{
		_delegate.StopServer();
	}

	public void ConnectToHelper()
	{
		_delegate.ConnectToHelper();
	}

	public int GetVersion()
	{
		return _delegate.GetVersion();
	}

	public void LostConnection()
	{
		_delegate.LostConnection();
	}

	public com.zendalix.idl.FMS.EventLink OpenLink(com.zendalix.idl.FMS.ServerComponent callee, int cookie)
	{
		return _delegate.OpenLink(callee, cookie);
	}
}
