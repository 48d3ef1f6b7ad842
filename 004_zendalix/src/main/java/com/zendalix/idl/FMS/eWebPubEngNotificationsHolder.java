/*
 * Boxes one eWebPubEngNotifications so it can be passed as a CORBA out or inout parameter, using
 * eWebPubEngNotificationsHelper for streams and the TypeCode.
 */
package com.zendalix.idl.FMS;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class eWebPubEngNotificationsHolder implements Streamable
{
  public eWebPubEngNotifications value = null;
  public eWebPubEngNotificationsHolder () {
  }
  public eWebPubEngNotificationsHolder (eWebPubEngNotifications initialValue) {
    value = initialValue;
  }
  public void _read (org.omg.CORBA.portable.InputStream i) {
    value = eWebPubEngNotificationsHelper.read (i);
  }
  /**
   * If value is still null here, write calls value() on it and throws NullPointerException, so set
   * value before writing.
   */
  public void _write (org.omg.CORBA.portable.OutputStream o) {
    eWebPubEngNotificationsHelper.write (o,value);
  }
  public TypeCode _type () {
    return eWebPubEngNotificationsHelper.type ();
  }
}
