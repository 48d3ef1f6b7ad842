/*
 * Defines a one-member enumeration, kEH_WS_GetReply with number 0, as a shared object. CORBA code
 * passes it as an integer, and Java deserialization maps it back to the same instance.
 */
package com.zendalix.idl.FMS;

public final class eEventHubIntegratorEventIDs
	implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 1;
  /**
   * Sized to the single member and declared before it, since the member's constructor writes into
   * this array during class initialization.
   */
  private static eEventHubIntegratorEventIDs[] __array = new eEventHubIntegratorEventIDs [__size];

  public static final int _kEH_WS_GetReply = 0;
  public static final com.zendalix.idl.FMS.eEventHubIntegratorEventIDs kEH_WS_GetReply = new com.zendalix.idl.FMS.eEventHubIntegratorEventIDs(_kEH_WS_GetReply);

  public int value ()
  {
    return __value;
  }

  public static eEventHubIntegratorEventIDs from_int (int value)
  {
    // from_int(0) returns kEH_WS_GetReply; any other input throws BAD_PARAM.
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  public String toString()
  {
    switch (__value)
    {
    case _kEH_WS_GetReply:
      return "kEH_WS_GetReply";
    default:
      throw new org.omg.CORBA.BAD_PARAM ();
    }
  }
  protected eEventHubIntegratorEventIDs (int value)
  {
    __value = value;
    // register the instance so from_int can look it up by value
    __array[__value] = this;
  }
  
  Object readResolve() throws java.io.ObjectStreamException {
     return from_int(value());
  }
} // class eEventHubIntegratorEventIDs
