/*
 * Models a CORBA IDL enum of two event codes, kDSID_Invalid (0) and kDSID_ValidateLogin (1), as
 * shared instances that the constructor registers in a static table. from_int maps a number back
 * to its instance and throws BAD_PARAM outside 0 to 1. readResolve returns the shared instance
 * after deserialization, so == comparisons still hold.
 */
package com.zendalix.idl.FMS;

public final class eDirServiceEventIDs implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  /**
   * Declared before the constants because their constructors fill the table that this sizes.
   */
  private static int __size = 2;
  private static eDirServiceEventIDs[] __array = new eDirServiceEventIDs [__size];

  public static final int _kDSID_Invalid = 0;
  public static final eDirServiceEventIDs kDSID_Invalid = new eDirServiceEventIDs(_kDSID_Invalid);
  public static final int _kDSID_ValidateLogin = 1;
  public static final eDirServiceEventIDs kDSID_ValidateLogin = new eDirServiceEventIDs(_kDSID_ValidateLogin);

  public int value ()
  {
    return __value;
  }

  public static eDirServiceEventIDs from_int (int value)
  {
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  @Override
  public String toString()
  {
    switch (__value)
    {
    case 0:
      return "kDSID_Invalid";
    case 1:
      return "kDSID_ValidateLogin";
    default:
      throw new org.omg.CORBA.BAD_PARAM ();
    }
  }

  protected eDirServiceEventIDs (int value)
  {
    __value = value;
    __array[__value] = this;
  }

  Object readResolve() throws java.io.ObjectStreamException
  {
    return from_int (value());
  }
} // class eDirServiceEventIDs
