/*
 * Wraps StandbyConnectRequirements for CORBA out and inout parameters, and delegates its TypeCode,
 * reading and writing to StandbyConnectRequirementsHelper.
 */
package com.zendalix.idl.FMSTypes;

final public class StandbyConnectRequirementsHolder implements org.omg.CORBA.portable.Streamable
{
  public StandbyConnectRequirements value;

  public StandbyConnectRequirementsHolder ()
  {
  }
  public StandbyConnectRequirementsHolder (StandbyConnectRequirements initial)
  {
    value = initial;
  }
  public org.omg.CORBA.TypeCode _type ()
  {
    return StandbyConnectRequirementsHelper.type ();
  }
  public void _read (org.omg.CORBA.portable.InputStream _in)
  {
    value = StandbyConnectRequirementsHelper.read (_in);
  }
  public void _write (org.omg.CORBA.portable.OutputStream _out)
  {
    // Set value before writing: the helper reads its fields, so a null value throws
    // NullPointerException.
    StandbyConnectRequirementsHelper.write (_out, value);
  }
}
