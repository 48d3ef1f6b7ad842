package com.zendalix.idl.FMSTypes;

/**
 * IDL struct holding a total size and a path. mPath is a CompressedString on the wire, held here
 * as short[].
 */
public final class PermitUploadRequest implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Sent as an unsigned 64-bit value. A Java long keeps the bits, so sizes above
   * 9223372036854775807 appear negative here.
   */
  public long mTotalSize = (long)0;
  public short mPath[] = null;

  public PermitUploadRequest ()
  {
  } // ctor

  public PermitUploadRequest (long _mTotalSize, short[] _mPath)
  {
    mTotalSize = _mTotalSize;
    mPath = _mPath;
  } // ctor


  //
  // Override Object.toString() to print out the contents of the structure.
  // Use in a print statement to get a representation of this structure.
  //
  // @return    a String representation of the contents of this structure
  //
  public String
  toString()
  {
    StringBuffer _buffer = new StringBuffer();

    _buffer.append("struct com.zendalix.idl.FMSTypes.PermitUploadRequest {");
    _buffer.append("\n");
    _buffer.append("long mTotalSize=");
    _buffer.append(mTotalSize);
    _buffer.append(",\n");
    _buffer.append("short[] mPath=");
    _buffer.append("{");
    if (mPath == null)
    { 
      _buffer.append(mPath); 
    }
    else
    {
      for (int _i = 0; _i < mPath.length; _i++)
      {
        _buffer.append(mPath[_i]);

        if (_i < mPath.length - 1)
          _buffer.append(",");
      }
    }
    _buffer.append("}");
    _buffer.append("\n");
    _buffer.append("}");
    return _buffer.toString();
  } // toString


  //
  // Override Object.equals() to compare the contents of this class.
  //
  // @param    arg0 is the object to compare to
  // @return   true if objects are equivalent, false otherwise
  //
  public boolean
  equals(java.lang.Object arg0)
  {
    if (this == arg0)
      return true;

    if (arg0 == null)
      return false;

    if (!(arg0 instanceof PermitUploadRequest))
      return false;

    PermitUploadRequest _that = (PermitUploadRequest) arg0;
    boolean _result = true;

    // The size is compared first as a plain primitive. The array checks run only if it matches.
    if (_result)
    {
      _result = (mTotalSize == _that.mTotalSize);
    } 

    if (_result)
    {
      // Same-reference or same-length check before Arrays.equals. One null and one non-null path
      // fails here.
      _result =
      	(mPath == _that.mPath)
      	||
      	((mPath != null) && (_that.mPath != null) &&
      	(mPath.length == _that.mPath.length));
    } 

    if (_result)
    {
      _result = java.util.Arrays.equals(mPath, _that.mPath);
    } 

    return _result;
  } // equals

} // class PermitUploadRequest
