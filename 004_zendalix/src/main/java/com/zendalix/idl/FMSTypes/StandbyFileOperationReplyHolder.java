/*
 * Wraps StandbyFileOperationReply for CORBA out and inout parameters, and delegates its TypeCode,
 * reading and writing to StandbyFileOperationReplyHelper.
 */
package com.zendalix.idl.FMSTypes;

final public class StandbyFileOperationReplyHolder implements org.omg.CORBA.portable.Streamable
{
  public StandbyFileOperationReply value;

  public StandbyFileOperationReplyHolder ()
  {
  }
  public StandbyFileOperationReplyHolder (StandbyFileOperationReply initial)
  {
    value = initial;
  }
  public org.omg.CORBA.TypeCode _type ()
  {
    return StandbyFileOperationReplyHelper.type ();
  }
  public void _read (org.omg.CORBA.portable.InputStream _in)
  {
    // Reading replaces value with a new reply built from the stream.
    value = StandbyFileOperationReplyHelper.read (_in);
  }
  public void _write (org.omg.CORBA.portable.OutputStream _out)
  {
    // A null value throws NullPointerException, as the helper reads its fields.
    StandbyFileOperationReplyHelper.write (_out, value);
  }
}
