/*
 * Pairs an event class with an event ID as a small value struct that SubscriptionHelper marshals.
 * Equality holds only when both ints match, and toString prints each on its own line.
 */
package com.zendalix.idl.FMSTypes;

public final class Subscription implements org.omg.CORBA.portable.IDLEntity
{
  public int EventClass;
  public int EventID;
  public Subscription ()
  {
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.Subscription {");
    _ret.append("\n");
    _ret.append("int EventClass=");
    _ret.append(EventClass);
    _ret.append(",\n");
    _ret.append("int EventID=");
    _ret.append(EventID);
    _ret.append("\n");
    _ret.append("}");
    return _ret.toString();
  } // toString


  public boolean equals (Object o)
  {
    if (this == o) return true ;
    if (o == null) return false ;
    if (o instanceof Subscription) {
      Subscription obj = (Subscription)o;
      boolean res = true;
      // The class is compared first and the ID only if the class matched; both are signed ints
      // with no range rule applied here.
      res = ( EventClass == obj.EventClass );
      if (res) res = ( EventID == obj.EventID );
      return res;
    } else {
      return false;
    } // else
  } // equals

  public Subscription (int _EventClass, int _EventID)
  {
    EventClass = _EventClass;
    EventID = _EventID;
  } // ctor

} // class Subscription
