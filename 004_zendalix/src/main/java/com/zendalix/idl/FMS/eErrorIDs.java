/*
 * Models five status codes as singleton objects, one per integer 0 to 4, for use with CORBA
 * streams. Class initialization fills a lookup table, which from_int uses to return the shared
 * instance for a number. readResolve uses the same table after Java deserialization.
 */
package com.zendalix.idl.FMS;

public final class eErrorIDs
	implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 5;
  /**
   * Declared before the constants because each constant's constructor stores into this array
   * during static initialization. Placed after them, it would still be null. Its length must match
   * the number of constants.
   */
  private static eErrorIDs[] __array = new eErrorIDs [__size];

  public static final int _kEID_Success = 0;
  public static final com.zendalix.idl.FMS.eErrorIDs kEID_Success = new com.zendalix.idl.FMS.eErrorIDs(_kEID_Success);
  public static final int _kEID_Error = 1;
  public static final com.zendalix.idl.FMS.eErrorIDs kEID_Error = new com.zendalix.idl.FMS.eErrorIDs(_kEID_Error);
  public static final int _kEID_Warning = 2;
  public static final com.zendalix.idl.FMS.eErrorIDs kEID_Warning = new com.zendalix.idl.FMS.eErrorIDs(_kEID_Warning);
  public static final int _kEID_Info = 3;
  public static final com.zendalix.idl.FMS.eErrorIDs kEID_Info = new com.zendalix.idl.FMS.eErrorIDs(_kEID_Info);
  public static final int _kEID_Total = 4;
  public static final com.zendalix.idl.FMS.eErrorIDs kEID_Total = new com.zendalix.idl.FMS.eErrorIDs(_kEID_Total);

  public int value ()
  {
    return __value;
  }

  public static eErrorIDs from_int (int value)
  {
    // Accepts only 0 to 4: from_int(2) gives kEID_Warning, while 5 or -1 throws BAD_PARAM.
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  public String toString()
  {
    switch (__value)
    {
    case _kEID_Success:
      return "kEID_Success";
    case _kEID_Error:
      return "kEID_Error";
    case _kEID_Warning:
      return "kEID_Warning";
    case _kEID_Info:
      return "kEID_Info";
    case _kEID_Total:
      return "kEID_Total";
    default:
      throw new org.omg.CORBA.BAD_PARAM ();
    }
  }
  protected eErrorIDs (int value)
  {
    __value = value;
    // register the instance so from_int can look it up by value
    __array[__value] = this;
  }
  
  Object readResolve() throws java.io.ObjectStreamException {
     return from_int(value());
  }
} // class eErrorIDs
