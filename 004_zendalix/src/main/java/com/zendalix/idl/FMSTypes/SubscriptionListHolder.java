/*
 * Carries a Subscription array in a public value field so it can travel as a CORBA out or inout
 * argument, passing type, read and write on to SubscriptionListHelper.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.TypeCode;

public final class SubscriptionListHolder implements org.omg.CORBA.portable.Streamable {
  public Subscription[] value;
  public SubscriptionListHolder() {
  }
  public SubscriptionListHolder(Subscription[] initial) {
    value = initial;
  }
  public TypeCode _type() {
    return SubscriptionListHelper.type();
  }
  public void _read(org.omg.CORBA.portable.InputStream in) {
    value = SubscriptionListHelper.read(in);
  }
  public void _write(org.omg.CORBA.portable.OutputStream out) {
    SubscriptionListHelper.write(out,value);
  }
}
