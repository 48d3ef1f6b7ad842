/*
 * Wraps one MailRequest in a Streamable so it can be passed where a mutable holder is needed;
 * _read replaces value with a newly read instance, while _write and _type defer to
 * MailRequestHelper.
 */
package com.zendalix.idl.FMSTypes;

public final class MailRequestHolder implements org.omg.CORBA.portable.Streamable
{
  public com.zendalix.idl.FMSTypes.MailRequest value = null;

  public MailRequestHolder ()
  {
  }

  public MailRequestHolder (com.zendalix.idl.FMSTypes.MailRequest initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.zendalix.idl.FMSTypes.MailRequestHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.zendalix.idl.FMSTypes.MailRequestHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.zendalix.idl.FMSTypes.MailRequestHelper.type ();
  }

}
