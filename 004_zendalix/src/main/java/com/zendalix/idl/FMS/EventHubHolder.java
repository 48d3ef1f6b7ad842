/*
 * Holds an EventHub reference for out and inout parameters, all through EventHubHelper: _read
 * narrows the reference read from the stream, _write sends value as an object reference, and _type
 * returns the interface TypeCode.
 */
package com.zendalix.idl.FMS;

public final class EventHubHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMS.EventHub value = null;

  public EventHubHolder ()
  {
  }

  public EventHubHolder (com.zendalix.idl.FMS.EventHub initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream input)
  {
    value = com.zendalix.idl.FMS.EventHubHelper.read (input);
  }

  public void _write (org.omg.CORBA.portable.OutputStream output)
  {
    com.zendalix.idl.FMS.EventHubHelper.write (output, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMS.EventHubHelper.type ();
  }

}
