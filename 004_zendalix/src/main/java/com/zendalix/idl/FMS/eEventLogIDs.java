/*
 * Represents three log request codes, 0 to 2, as shared singletons that CORBA streams carry as
 * integers. A lookup table filled during class initialization lets numbers be turned back into
 * instances.
 */
package com.zendalix.idl.FMS;

public final class eEventLogIDs
	implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 3;
  /**
   * Declared before the constants, whose constructors fill it. Its length of three must equal the
   * member count.
   */
  private static eEventLogIDs[] __array = new eEventLogIDs [__size];

  public static final int _kELID_Invalid = 0;
  public static final com.zendalix.idl.FMS.eEventLogIDs kELID_Invalid = new com.zendalix.idl.FMS.eEventLogIDs(_kELID_Invalid);
  public static final int _kELID_WriteLog = 1;
  public static final com.zendalix.idl.FMS.eEventLogIDs kELID_WriteLog = new com.zendalix.idl.FMS.eEventLogIDs(_kELID_WriteLog);
  /**
   * kELID_Total, value 2, equals the count of members before it and is still accepted by from_int.
   */
  public static final int _kELID_Total = 2;
  public static final com.zendalix.idl.FMS.eEventLogIDs kELID_Total = new com.zendalix.idl.FMS.eEventLogIDs(_kELID_Total);

  public int value ()
  {
    return __value;
  }

  public static eEventLogIDs from_int (int value)
  {
    // For example, from_int(1) gives kELID_WriteLog, and 3 throws BAD_PARAM.
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  public String toString()
  {
    switch (__value)
    {
    case _kELID_Invalid:
      return "kELID_Invalid";
    case _kELID_WriteLog:
      return "kELID_WriteLog";
    case _kELID_Total:
      return "kELID_Total";
    default:
      throw new org.omg.CORBA.BAD_PARAM ();
    }
  }
  protected eEventLogIDs (int value)
  {
    __value = value;
    // register the instance so from_int can look it up by value
    __array[__value] = this;
  }
  
  Object readResolve() throws java.io.ObjectStreamException {
     return from_int(value());
  }
} // class eEventLogIDs
