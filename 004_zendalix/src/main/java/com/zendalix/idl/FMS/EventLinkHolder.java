/*
 * Holds an EventLink reference for out and inout parameters, all through EventLinkHelper: _read
 * narrows the reference read from the stream, _write sends value as an object reference, and _type
 * returns the interface TypeCode.
 */
package com.zendalix.idl.FMS;

public final class EventLinkHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMS.EventLink value = null;

  public EventLinkHolder ()
  {
  }

  public EventLinkHolder (com.zendalix.idl.FMS.EventLink initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream input)
  {
    value = com.zendalix.idl.FMS.EventLinkHelper.read (input);
  }

  public void _write (org.omg.CORBA.portable.OutputStream output)
  {
    com.zendalix.idl.FMS.EventLinkHelper.write (output, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMS.EventLinkHelper.type ();
  }

}
