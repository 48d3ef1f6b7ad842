/*
 * Struct with a single two-dimensional short array, mTargets, marshalled by DebugOperationHelper.
 * Equality and printing look inside the nested arrays instead of comparing references.
 */
package com.zendalix.idl.FMSTypes;

import java.util.Arrays;

public final class DebugOperation implements org.omg.CORBA.portable.IDLEntity
{
  public short mTargets[][] = null;

  public DebugOperation ()
  {
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct com.zendalix.idl.FMSTypes.DebugOperation {");
    _ret.append ("\n");
    _ret.append ("short[][] mTargets=");
    _ret.append ("{");
    // A null array prints as "{null}". Otherwise the rows are joined by commas; for example,
    // {{1,2},{3}} prints as "{[1, 2],[3]}".
    if (mTargets == null)
      _ret.append (mTargets);
    else
    {
      for (int _i0 = 0; _i0 < mTargets.length; ++_i0)
      {
        _ret.append (Arrays.toString (mTargets[_i0]));
        if (_i0 < mTargets.length - 1)
          _ret.append (",");
      }
    }
    _ret.append ("}");
    _ret.append ("\n");
    _ret.append ("}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (o == null)
      return false;
    if (o instanceof DebugOperation)
    {
      DebugOperation obj = (DebugOperation) o;
      // Two null arrays count as equal, and one null makes the first test false. Otherwise the
      // lengths must agree and deepEquals compares every element of every row.
      return (mTargets == obj.mTargets
              || (mTargets != null && obj.mTargets != null && mTargets.length == obj.mTargets.length))
          && Arrays.deepEquals (mTargets, obj.mTargets);
    }
    return false;
  }

  public DebugOperation (short[][] _mTargets)
  {
    mTargets = _mTargets;
  } // ctor


}
