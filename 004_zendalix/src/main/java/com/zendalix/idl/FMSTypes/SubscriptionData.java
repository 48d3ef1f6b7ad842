/*
 * Associates a server ID with an array of Subscription entries and offers text rendering and
 * equality. SubscriptionDataHelper writes the server ID before the list.
 */
package com.zendalix.idl.FMSTypes;

import java.util.Arrays;

public final class SubscriptionData implements org.omg.CORBA.portable.IDLEntity
{
  public int mServerId;
  public Subscription[] mSubscription;
  public SubscriptionData ()
  {
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.SubscriptionData {");
    _ret.append("\n");
    _ret.append("int mServerId=");
    _ret.append(mServerId);
    _ret.append(",\n");
    _ret.append("com.zendalix.idl.FMSTypes.Subscription[] mSubscription=");
    // A null list prints as {null}; otherwise each entry is rendered through
    // Subscription.toString, with commas between entries.
    _ret.append("{"); if (mSubscription == null) _ret.append(mSubscription); else 
    for (int i=0; i < mSubscription.length; i++)
    {
      _ret.append(mSubscription[i]);
      if (i < mSubscription.length - 1) _ret.append(","); 
    } _ret.append("}");
    _ret.append("\n");
    _ret.append("}");
    return _ret.toString();
  } // toString


  public boolean equals (Object o)
  {
    if (this == o) return true ;
    if (o == null) return false ;
    if (o instanceof SubscriptionData) {
      SubscriptionData obj = (SubscriptionData)o;
      boolean res = true;
      res = ( mServerId == obj.mServerId );
      // The arrays match when both are null or the same reference, or when both are non-null with
      // equal length and pairwise equal under Subscription.equals. The server ID is checked first,
      // so a different ID ends the comparison early.
      if (res) res = ( (mSubscription == obj.mSubscription) || (mSubscription != null && obj.mSubscription != null && mSubscription.length == obj.mSubscription.length) );
      if (res) res = ( Arrays.equals(mSubscription, obj.mSubscription) );
      return res;
    } else {
      return false;
    } // else
  } // equals

  public SubscriptionData (int _mServerId, Subscription[] _mSubscription)
  {
    mServerId = _mServerId;
    mSubscription = _mSubscription;
  } // ctor

} // class SubscriptionData
