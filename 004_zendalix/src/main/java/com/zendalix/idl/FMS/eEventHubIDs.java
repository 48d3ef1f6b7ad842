/*
 * Holds a single-member enumeration whose only value, 0, is kEHIDCloseLink, kept as a shared
 * instance for CORBA use.
 */
package com.zendalix.idl.FMS;

public final class eEventHubIDs
	implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 1;
  /**
   * One slot, matching __size. It is declared before the constant because the constant's
   * constructor stores into it.
   */
  private static eEventHubIDs[] __array = new eEventHubIDs [__size];

  public static final int _kEHIDCloseLink = 0;
  public static final com.zendalix.idl.FMS.eEventHubIDs kEHIDCloseLink = new com.zendalix.idl.FMS.eEventHubIDs(_kEHIDCloseLink);

  public int value ()
  {
    return __value;
  }

  public static eEventHubIDs from_int (int value)
  {
    // Only 0 passes; any other number throws BAD_PARAM.
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  public String toString()
  {
    switch (__value)
    {
    case _kEHIDCloseLink:
      return "kEHIDCloseLink";
    default:
      throw new org.omg.CORBA.BAD_PARAM ();
    }
  }
  protected eEventHubIDs (int value)
  {
    __value = value;
    // register the instance so from_int can look it up by value
    __array[__value] = this;
  }
  
  /**
   * Deserialization yields kEHIDCloseLink itself rather than the newly read object.
   */
  Object readResolve() throws java.io.ObjectStreamException {
     return from_int(value());
  }
} // class eEventHubIDs
