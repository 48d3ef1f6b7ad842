/*
 * Defines a one-member enumeration: code 0 maps to the shared kSE_AllEvents instance, and
 * from_int, toString and readResolve reject every other code with BAD_PARAM.
 */
package com.zendalix.idl.FMS;

public final class eSpecialEvents implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * -1 is only the default before the constructor runs; the sole instance holds 0.
   */
  private        int value = -1;

  public static final int _kSE_AllEvents = 0;
  public static final eSpecialEvents kSE_AllEvents = new eSpecialEvents(_kSE_AllEvents);

  public int value ()
  {
    return value;
  }

  public static eSpecialEvents from_int (int value)
  {
    switch (value) {
      case _kSE_AllEvents:
        return kSE_AllEvents;
      default:
        throw new org.omg.CORBA.BAD_PARAM();
    }
  }

  public String toString ()
  {
    switch (value) {
      case _kSE_AllEvents:
        return "kSE_AllEvents";
      default:
        throw new org.omg.CORBA.BAD_PARAM();
    }
  }

  protected eSpecialEvents (int value)
  {
    this.value = value;
  }

  /**
   * Swaps a deserialized copy for kSE_AllEvents so identity comparisons still hold.
   */
  Object readResolve () throws java.io.ObjectStreamException
  {
    return from_int(value());
  }

} // class eSpecialEvents
