/*
 * Holds an Event for out and inout parameters, all through EventHelper: _read replaces value with
 * a newly built Event, _write sends the current one and _type reports the struct TypeCode.
 */
package com.zendalix.idl.FMS;

public final class EventHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMS.Event value = null;

  public EventHolder ()
  {
  } 

  public EventHolder (com.zendalix.idl.FMS.Event initialValue)
  {
    value = initialValue;
  } 

  public void _read (org.omg.CORBA.portable.InputStream is)
  {
    value = com.zendalix.idl.FMS.EventHelper.read (is);
  } 

  public void _write (org.omg.CORBA.portable.OutputStream os)
  {
    com.zendalix.idl.FMS.EventHelper.write (os, value);
  } 

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMS.EventHelper.type ();
  } 

}
