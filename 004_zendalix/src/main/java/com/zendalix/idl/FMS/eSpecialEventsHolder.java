/*
 * Holds a mutable eSpecialEvents for out and inout CORBA parameters, reading and writing it
 * through eSpecialEventsHelper.
 */
package com.zendalix.idl.FMS;

public final class eSpecialEventsHolder implements org.omg.CORBA.portable.Streamable
{
  public eSpecialEvents value;

  /**
   * value stays null until assigned, and _write on a null value fails with NullPointerException in
   * the helper.
   */
  public eSpecialEventsHolder ()
  {
  }

  public eSpecialEventsHolder (eSpecialEvents initial)
  {
    value = initial;
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return eSpecialEventsHelper.type ();
  }

  public void _read (org.omg.CORBA.portable.InputStream is)
  {
    value = eSpecialEventsHelper.read (is);
  }

  public void _write (org.omg.CORBA.portable.OutputStream os)
  {
    eSpecialEventsHelper.write (os, value);
  }

}
