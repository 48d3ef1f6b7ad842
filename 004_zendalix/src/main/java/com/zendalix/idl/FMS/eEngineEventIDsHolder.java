/*
 * Wraps a mutable eEngineEventIDs so it can serve as a CORBA out or inout argument, with _read,
 * _write and _type delegating to the helper.
 */
package com.zendalix.idl.FMS;

final public class eEngineEventIDsHolder
  implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMS.eEngineEventIDs value;

  public eEngineEventIDsHolder ()
  {
  }

  public eEngineEventIDsHolder (com.zendalix.idl.FMS.eEngineEventIDs __arg)
  {
    value = __arg;
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMS.eEngineEventIDsHelper.type();
  }

  public void _read (org.omg.CORBA.portable.InputStream __in)
  {
    value = com.zendalix.idl.FMS.eEngineEventIDsHelper.read(__in);
  }

  public void _write (org.omg.CORBA.portable.OutputStream __out)
  {
    // Fails if value is still null, as it is after the no-argument constructor.
    com.zendalix.idl.FMS.eEngineEventIDsHelper.write(__out, value);
  }

}
