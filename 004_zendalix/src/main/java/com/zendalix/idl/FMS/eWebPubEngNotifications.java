/*
 * Models the FMS eWebPubEngNotifications enumeration as three shared instances numbered from 0,
 * each paired with an int constant. Each constructor call stores its instance in __array. from_int
 * turns a wire number back into that object, and readResolve makes Java deserialization return the
 * same registered instances.
 */
package com.zendalix.idl.FMS;

import org.omg.CORBA.portable.IDLEntity;

public final class eWebPubEngNotifications implements IDLEntity
{
  private        int __value;
  private static int __size = 3;
  private static com.zendalix.idl.FMS.eWebPubEngNotifications[] __array = new com.zendalix.idl.FMS.eWebPubEngNotifications [__size];

  public static final int _kWPEN_WorkerAdded = 0;
  public static final com.zendalix.idl.FMS.eWebPubEngNotifications kWPEN_WorkerAdded = new com.zendalix.idl.FMS.eWebPubEngNotifications (_kWPEN_WorkerAdded);
  public static final int _kWPEN_WorkerRemoved = 1;
  public static final com.zendalix.idl.FMS.eWebPubEngNotifications kWPEN_WorkerRemoved = new com.zendalix.idl.FMS.eWebPubEngNotifications (_kWPEN_WorkerRemoved);
  public static final int _kWPEN_StateChanged = 2;
  public static final com.zendalix.idl.FMS.eWebPubEngNotifications kWPEN_StateChanged = new com.zendalix.idl.FMS.eWebPubEngNotifications (_kWPEN_StateChanged);

  public int value () {
    return __value;
  }
  public static com.zendalix.idl.FMS.eWebPubEngNotifications from_int (int value) {
    // For example, from_int(1) returns kWPEN_WorkerRemoved, and 3 throws BAD_PARAM because __size
    // is 3.
    if (value >= 0 && value < __size)
      return __array [value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }
  public String toString () {
    switch (__value) {
      case _kWPEN_WorkerAdded : return "kWPEN_WorkerAdded";
      case _kWPEN_WorkerRemoved : return "kWPEN_WorkerRemoved";
      case _kWPEN_StateChanged : return "kWPEN_StateChanged";
      default : throw new org.omg.CORBA.BAD_PARAM ();
    }
  }
  protected eWebPubEngNotifications (int value) {
    __value = value;
    // Unlike the other enumerations here, numbering starts at a real event, kWPEN_WorkerAdded,
    // because there is no Invalid member at 0.
    __array [__value] = this;
  }
  Object readResolve() throws java.io.ObjectStreamException {
    return from_int (value ());
  }
}
