/*
 * Describes a request to stop: a message held as a short array, a grace time, and force and
 * immediate flags, with text rendering and equality. StopOperationHelper marshals it and sends the
 * message through CompressedStringHelper.
 */
package com.zendalix.idl.FMSTypes;

import java.util.Arrays;

public final class StopOperation implements org.omg.CORBA.portable.IDLEntity
{
  public short[] mMessage;
  public int mGraceTime;
  public boolean mForce;
  public boolean mImmediate;
  public StopOperation ()
  {
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.StopOperation {");
    _ret.append("\n");
    _ret.append("short[] mMessage=");
    // A null message prints as {null}. Otherwise each short is printed as a number, so a
    // two-element message prints as {72,105}.
    _ret.append("{"); if (mMessage == null) _ret.append(mMessage); else 
    for (int i=0; i < mMessage.length; i++)
    {
      _ret.append(mMessage[i]);
      if (i < mMessage.length - 1) _ret.append(","); 
    } _ret.append("}");
    _ret.append(",\n");
    _ret.append("int mGraceTime=");
    _ret.append(mGraceTime);
    _ret.append(",\n");
    _ret.append("boolean mForce=");
    _ret.append(mForce);
    _ret.append(",\n");
    _ret.append("boolean mImmediate=");
    _ret.append(mImmediate);
    _ret.append("\n");
    _ret.append("}");
    return _ret.toString();
  } // toString


  public boolean equals (Object o)
  {
    if (this == o) return true ;
    if (o == null) return false ;
    if (o instanceof StopOperation) {
      StopOperation obj = (StopOperation)o;
      boolean res = true;
      // The check passes when both arrays are null or the same array; otherwise both must be
      // non-null with equal length before Arrays.equals compares the shorts by value. After that,
      // the grace time and both flags must also match.
      res = ( (mMessage == obj.mMessage) || (mMessage != null && obj.mMessage != null && mMessage.length == obj.mMessage.length) );
      if (res) res = ( Arrays.equals(mMessage, obj.mMessage) );
      if (res) res = ( mGraceTime == obj.mGraceTime );
      if (res) res = ( mForce == obj.mForce );
      if (res) res = ( mImmediate == obj.mImmediate );
      return res;
    } else {
      return false;
    } // else
  } // equals

  public StopOperation (short[] _mMessage, int _mGraceTime, boolean _mForce, boolean _mImmediate)
  {
    mMessage = _mMessage;
    mGraceTime = _mGraceTime;
    mForce = _mForce;
    mImmediate = _mImmediate;
  } // ctor

} // class StopOperation
