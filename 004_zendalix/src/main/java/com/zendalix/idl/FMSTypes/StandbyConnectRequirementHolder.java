/*
 * Wraps a StandbyConnectRequirement so CORBA can pass it as an out or inout argument, and reads
 * and writes the wrapped value through StandbyConnectRequirementHelper.
 */
package com.zendalix.idl.FMSTypes;

final public class StandbyConnectRequirementHolder implements org.omg.CORBA.portable.Streamable
{
  public StandbyConnectRequirement value;

  public StandbyConnectRequirementHolder ()
  {
  }
  public StandbyConnectRequirementHolder (StandbyConnectRequirement initial)
  {
    value = initial;
  }
  public org.omg.CORBA.TypeCode _type ()
  {
    return StandbyConnectRequirementHelper.type ();
  }
  public void _read (org.omg.CORBA.portable.InputStream _in)
  {
    // Replaces value with a new instance read from the stream.
    value = StandbyConnectRequirementHelper.read (_in);
  }
  public void _write (org.omg.CORBA.portable.OutputStream _out)
  {
    StandbyConnectRequirementHelper.write (_out, value);
  }
}
