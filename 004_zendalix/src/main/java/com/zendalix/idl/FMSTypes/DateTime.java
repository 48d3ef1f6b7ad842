/*
 * Plain struct of six short, two int and one boolean public fields, marshalled by DateTimeHelper
 * in declaration order. No field is range-checked, so any value is accepted, and the no-argument
 * constructor leaves every field at zero or false.
 */
package com.zendalix.idl.FMSTypes;

public final class DateTime implements org.omg.CORBA.portable.IDLEntity
{
  public short mYear = (short)0;
  public short mMonth = (short)0;
  public short mDay = (short)0;
  /**
   * mHour is an int while its neighbours are shorts. DateTimeHelper marshals it with read_long and
   * write_long, so its Java type must stay in step with those calls.
   */
  public int mHour = (int)0;
  public short mMinute = (short)0;
  public short mSec = (short)0;
  public int mMicroSec = (int)0;
  public short mGMTOffset = (short)0;
  public boolean mIsEmpty = false;

  public DateTime ()
  {
  } // ctor

  /**
   * Prints each field as type, name and value on its own line. For example, a default instance
   * begins "struct com.zendalix.idl.FMSTypes.DateTime {" followed by "short mYear=0,".
   */
  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct com.zendalix.idl.FMSTypes.DateTime {");
    _ret.append ("\n");
    _ret.append ("short mYear=");
    _ret.append (mYear);
    _ret.append (",\n");
    _ret.append ("short mMonth=");
    _ret.append (mMonth);
    _ret.append (",\n");
    _ret.append ("short mDay=");
    _ret.append (mDay);
    _ret.append (",\n");
    _ret.append ("int mHour=");
    _ret.append (mHour);
    _ret.append (",\n");
    _ret.append ("short mMinute=");
    _ret.append (mMinute);
    _ret.append (",\n");
    _ret.append ("short mSec=");
    _ret.append (mSec);
    _ret.append (",\n");
    _ret.append ("int mMicroSec=");
    _ret.append (mMicroSec);
    _ret.append (",\n");
    _ret.append ("short mGMTOffset=");
    _ret.append (mGMTOffset);
    _ret.append (",\n");
    _ret.append ("boolean mIsEmpty=");
    _ret.append (mIsEmpty);
    _ret.append ("\n");
    _ret.append ("}");
    return _ret.toString ();
  }

  /**
   * Compares all nine fields by value, mIsEmpty included. So two instances with mIsEmpty true but
   * different mYear values are unequal.
   */
  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (o == null)
      return false;
    if (o instanceof DateTime)
    {
      DateTime obj = (DateTime) o;
      return mYear == obj.mYear
          && mMonth == obj.mMonth
          && mDay == obj.mDay
          && mHour == obj.mHour
          && mMinute == obj.mMinute
          && mSec == obj.mSec
          && mMicroSec == obj.mMicroSec
          && mGMTOffset == obj.mGMTOffset
          && mIsEmpty == obj.mIsEmpty;
    }
    return false;
  }

  /**
   * Assigns the arguments in the same order in which the fields are declared and marshalled.
   */
  public DateTime (short _mYear, short _mMonth, short _mDay, int _mHour, short _mMinute, short _mSec, int _mMicroSec, short _mGMTOffset, boolean _mIsEmpty)
  {
    mYear = _mYear;
    mMonth = _mMonth;
    mDay = _mDay;
    mHour = _mHour;
    mMinute = _mMinute;
    mSec = _mSec;
    mMicroSec = _mMicroSec;
    mGMTOffset = _mGMTOffset;
    mIsEmpty = _mIsEmpty;
  } // ctor


}
