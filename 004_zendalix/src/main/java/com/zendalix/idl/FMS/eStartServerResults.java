/*
 * Lists six server start outcomes as singletons with int codes 0 to 5, from kSSR_Invalid through
 * kSSR_Disabled. value() exposes the code, from_int maps a code back to its instance, and toString
 * returns the constant's name; unknown codes make either switch throw BAD_PARAM.
 */
package com.zendalix.idl.FMS;

public final class eStartServerResults implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Holds the code fixed by the constructor; none of the constants is left at -1.
   */
  private        int value = -1;

  /**
   * Code 0 is kSSR_Invalid, so a zero code decodes to that member rather than failing; success is
   * 1.
   */
  public static final int _kSSR_Invalid = 0;
  public static final eStartServerResults kSSR_Invalid = new eStartServerResults(_kSSR_Invalid);
  public static final int _kSSR_Success = 1;
  public static final eStartServerResults kSSR_Success = new eStartServerResults(_kSSR_Success);
  public static final int _kSSR_NotFound = 2;
  public static final eStartServerResults kSSR_NotFound = new eStartServerResults(_kSSR_NotFound);
  public static final int _kSSR_AlreadyStarted = 3;
  public static final eStartServerResults kSSR_AlreadyStarted = new eStartServerResults(_kSSR_AlreadyStarted);
  public static final int _kSSR_NotFullyStarted = 4;
  public static final eStartServerResults kSSR_NotFullyStarted = new eStartServerResults(_kSSR_NotFullyStarted);
  public static final int _kSSR_Disabled = 5;
  public static final eStartServerResults kSSR_Disabled = new eStartServerResults(_kSSR_Disabled);

  public int value ()
  {
    return value;
  }

  /**
   * For example from_int(3) returns kSSR_AlreadyStarted, and from_int(6) throws BAD_PARAM.
   */
  public static eStartServerResults from_int (int value)
  {
    switch (value) {
      case _kSSR_Invalid:
        return kSSR_Invalid;
      case _kSSR_Success:
        return kSSR_Success;
      case _kSSR_NotFound:
        return kSSR_NotFound;
      case _kSSR_AlreadyStarted:
        return kSSR_AlreadyStarted;
      case _kSSR_NotFullyStarted:
        return kSSR_NotFullyStarted;
      case _kSSR_Disabled:
        return kSSR_Disabled;
      default:
        throw new org.omg.CORBA.BAD_PARAM();
    }
  }

  public String toString ()
  {
    switch (value) {
      case _kSSR_Invalid:
        return "kSSR_Invalid";
      case _kSSR_Success:
        return "kSSR_Success";
      case _kSSR_NotFound:
        return "kSSR_NotFound";
      case _kSSR_AlreadyStarted:
        return "kSSR_AlreadyStarted";
      case _kSSR_NotFullyStarted:
        return "kSSR_NotFullyStarted";
      case _kSSR_Disabled:
        return "kSSR_Disabled";
      default:
        throw new org.omg.CORBA.BAD_PARAM();
    }
  }

  protected eStartServerResults (int value)
  {
    this.value = value;
  }

  /**
   * Deserialization yields a new object; returning from_int's singleton keeps == comparisons
   * against these constants correct.
   */
  Object readResolve () throws java.io.ObjectStreamException
  {
    return from_int(value());
  }

} // class eStartServerResults
