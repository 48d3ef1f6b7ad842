/*
 * Converts between generic CORBA object references and EventHub. read and extract take a reference
 * from a stream or an Any and narrow it, while write and insert send it as a plain object
 * reference. narrow confirms the remote type before wrapping the reference's delegate in a
 * _EventHubStub, and unchecked_narrow wraps it without asking. type builds a new interface
 * TypeCode on each call rather than caching one.
 */
package com.zendalix.idl.FMS;

public final class EventHubHelper
{

  public static void insert (org.omg.CORBA.Any any, com.zendalix.idl.FMS.EventHub s)
  {
    any.insert_Object(s);
  } 

  public static com.zendalix.idl.FMS.EventHub extract (org.omg.CORBA.Any any)
  {
    return narrow (any.extract_Object ());
  } 

  public static org.omg.CORBA.TypeCode type ()
  {
    return org.omg.CORBA.ORB.init ().create_interface_tc ("IDL:FMS/EventHub:1.0", "EventHub");
  } 

  public static String id ()
  {
    return "IDL:FMS/EventHub:1.0";
  }

  public static com.zendalix.idl.FMS.EventHub read (org.omg.CORBA.portable.InputStream input)
  {
    // The stub class is passed so the stream can build a matching proxy, which narrow then returns
    // as it is.
    return narrow(input.read_Object(_EventHubStub.class));
  } 

  public static void write (org.omg.CORBA.portable.OutputStream output, com.zendalix.idl.FMS.EventHub value)
  {
    output.write_Object(value);
  } 

  public static com.zendalix.idl.FMS.EventHub narrow (org.omg.CORBA.Object obj)
  {
  	if (obj == null)
    	return null;
      // An object that already implements EventHub is returned unchanged, with no remote call.
      if ((obj instanceof com.zendalix.idl.FMS.EventHub))
          return (com.zendalix.idl.FMS.EventHub)obj;
      // _is_a may need a round trip to the target; a reference of another type ends in BAD_PARAM.
      if (obj._is_a("IDL:FMS/EventHub:1.0"))
      {
      	_EventHubStub stub = new _EventHubStub();
          // The new stub shares the original reference's delegate, so both reach the same target.
          stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
          return stub;
      } else
      {
          throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
      }
  }

  public static com.zendalix.idl.FMS.EventHub unchecked_narrow (org.omg.CORBA.Object obj)
  {
  	if (obj == null)
      	return null;
      if ((obj instanceof com.zendalix.idl.FMS.EventHub))
      {
          return (com.zendalix.idl.FMS.EventHub)obj;
      } else
      {
          // No _is_a call is made here, so the reference's type is never confirmed.
          _EventHubStub stub = new _EventHubStub();
          stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
          return stub;
      }
  }

}
