/*
 * Server-side skeleton for the FMS/EventLink interface. An incoming request reaches _invoke, which
 * maps the operation name to a case number through opsHash. It then reads an Event from the
 * request stream, creates the reply and calls the abstract Send that a subclass supplies. _this
 * obtains this servant's object reference and narrows it to EventLink.
 */
package com.zendalix.idl.FMS;

public abstract class EventLinkPOA extends org.omg.PortableServer.Servant
 implements com.zendalix.idl.FMS.EventLinkOperations, org.omg.CORBA.portable.InvokeHandler
{

  /**
   * Shared by all instances; an operation name that is missing here makes _invoke throw
   * BAD_OPERATION.
   */
  private static java.util.Hashtable opsHash = new java.util.Hashtable ();
  static
  {
    opsHash.put ("Send", new java.lang.Integer (0));
  }

  private String[] ids = {"IDL:FMS/EventLink:1.0"};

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

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh) throws org.omg.CORBA.SystemException
  {
    org.omg.CORBA.portable.OutputStream out = null;
    java.lang.Integer __method = (java.lang.Integer)opsHash.get ($method);
    if (null == __method)
      throw new org.omg.CORBA.BAD_OPERATION ($method + " not found");

    switch (__method.intValue ())
    {
       case 0:  // FMS/EventLink/Send
       {
         com.zendalix.idl.FMS.Event theEvent = EventHelper.read (in);
         // The reply is created before Send runs, and because Send returns nothing the reply
         // carries no body.
         out = $rh.createReply();
         this.Send (theEvent);
         break;
       }

       default:
         break;
    }

    return out;
  } // _invoke

  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return ids;
  }

} // class EventLinkPOA
