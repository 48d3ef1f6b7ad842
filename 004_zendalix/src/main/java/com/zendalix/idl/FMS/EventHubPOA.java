/*
 * Server-side base for EventHub servants. _invoke looks up the incoming operation name in a static
 * table, reads any arguments, calls the matching abstract operation and writes its result into the
 * reply. A subclass or the tie supplies the operations, and _this narrows the activated servant to
 * an EventHub reference.
 */
package com.zendalix.idl.FMS;

import java.util.Hashtable;

public abstract class EventHubPOA extends org.omg.PortableServer.Servant
 implements org.omg.CORBA.portable.InvokeHandler, com.zendalix.idl.FMS.EventHubOperations
{

  /**
   * Maps operation names to switch cases; it is filled once in the static block and only read
   * afterwards, and the lookup is case-sensitive.
   */
  private static final Hashtable opsHash = new Hashtable();
  static
  {
  	opsHash.put("StopServer", new Integer(0));
  	opsHash.put("ConnectToHelper", new Integer(1));
  	opsHash.put("GetVersion", new Integer(2));
  	opsHash.put("LostConnection", new Integer(3));
  	opsHash.put("OpenLink", new Integer(4));
  }
  
  /**
   * Repository ids returned by _all_interfaces, whatever POA or object id is passed.
   */
  private String[] ids = { "IDL:FMS/EventHub:1.0"};
  public com.zendalix.idl.FMS.EventHub _this()
  {
    return EventHubHelper.narrow(_this_object());
  } 

  public com.zendalix.idl.FMS.EventHub _this(org.omg.CORBA.ORB orb)
  {
    return EventHubHelper.narrow(_this_object(orb));
  } 
	
  public org.omg.CORBA.portable.OutputStream _invoke(final String method, final org.omg.CORBA.portable.InputStream input, final org.omg.CORBA.portable.ResponseHandler handler) 
    throws org.omg.CORBA.SystemException
  {
    org.omg.CORBA.portable.OutputStream out = null;
    Integer opsIndex = (Integer)(opsHash.get(method));
    // An unknown name such as Foo raises BAD_OPERATION with the message Foo not found.
    if(null == opsIndex)
        throw new org.omg.CORBA.BAD_OPERATION((new StringBuilder()).append(method).append(" not found").toString());
    
    switch(opsIndex.intValue())
    {

      case 0: // StopServer
		{
		    // For the void operations, the reply carries no body.
		    out = handler.createReply();
		    StopServer();
		    break;
		}
	
	     
	     case 1: // ConnectToHelper
	     {
	         out = handler.createReply();
	         ConnectToHelper();
	         break;
	     }
	
	     
	     case 2: // GetVersion
	     {
	     	out = handler.createReply();
	    // The int result is written as an unsigned long.
	    out.write_ulong(GetVersion());
	     	break;
	     }
	
	     
	     case 3: // LostConnection
	     {
	         out = handler.createReply();
	         LostConnection();
	         break;
	     }
	
	    
	    case 4: // OpenLink
	    {
	        // Arguments are read in declaration order, callee then cookie, before the reply stream
	        // is created.
	        com.zendalix.idl.FMS.ServerComponent callee = ServerComponentHelper.read(input);
	        int cookie = input.read_ulong();
	        out = handler.createReply();
	        EventLinkHelper.write(out, OpenLink(callee, cookie));
	        break;
	    }
	    // Each table entry from 0 to 4 has a case, so no name from the table reaches this branch.
	    default:
	    	break;
    }
    return out;
  }

  public java.lang.String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return ids;
  } // _all_interfaces
}
