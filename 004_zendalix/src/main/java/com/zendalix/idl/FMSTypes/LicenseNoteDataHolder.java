/*
 * Wraps a LicenseNoteData in a mutable Streamable box so it can be passed as a CORBA out or inout
 * argument, handing reading, writing and the TypeCode to LicenseNoteDataHelper.
 */
package com.zendalix.idl.FMSTypes;


public final class LicenseNoteDataHolder implements org.omg.CORBA.portable.Streamable
{
  public LicenseNoteData value = null;

  public LicenseNoteDataHolder ()
  {
  }

  public LicenseNoteDataHolder (LicenseNoteData initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = LicenseNoteDataHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    LicenseNoteDataHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return LicenseNoteDataHelper.type ();
  }

}
