/*
 * Plain data struct with a public key held as a short array, two port numbers and companion data.
 * WebPubMasterAddReplyHelper reads and writes the fields in this declaration order, and toString
 * and equals walk them in the same order.
 */
package com.zendalix.idl.FMSTypes;

import java.util.Arrays;

public final class WebPubMasterAddReply implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Held by reference: the constructor stores the caller's array without copying, so later changes
   * to that array show up here.
   */
  public short mMasterPublicKey[] = null;
  /**
   * Written and read as a signed long, so any int value round-trips unchanged; the same holds for
   * mMasterHttpsPort.
   */
  public int mMasterHttpPort = (int)0;
  public int mMasterHttpsPort = (int)0;
  public com.zendalix.idl.FMSTypes.WebPubCompanionData mWC = null;

  public WebPubMasterAddReply ()
  {
  } // ctor

  public String
  toString ()
  {
    StringBuffer _ret = new StringBuffer( "struct com.zendalix.idl.FMSTypes.WebPubMasterAddReply {");
    _ret.append( "\n");
    _ret.append( "short[] mMasterPublicKey=");
    _ret.append("{");
    // A null key prints as {null}; a key of 1, 2, 3 prints as {1,2,3}, with commas only between
    // elements.
    if (mMasterPublicKey == null)
      _ret.append(mMasterPublicKey);
    else
    {
      for (int $counter = 0; $counter < mMasterPublicKey.length;$counter++ ) {
        _ret.append(mMasterPublicKey[$counter]);
        if ($counter < mMasterPublicKey.length -1)
          _ret.append(",");
      } // for ( int $counter = 0; ...
    } // if - else
    _ret.append("}");
    _ret.append( ",\n");
    _ret.append( "int mMasterHttpPort=");
    _ret.append(mMasterHttpPort);
    _ret.append( ",\n");
    _ret.append( "int mMasterHttpsPort=");
    _ret.append(mMasterHttpsPort);
    _ret.append( ",\n");
    _ret.append( "com.zendalix.idl.FMSTypes.WebPubCompanionData mWC=");
    _ret.append(mWC);
    _ret.append( "\n");
    _ret.append( "}");
    return _ret.toString();
  } // toString

  public boolean
  equals(Object o)
  {
    if (this == o)
        return true;
    if (o == null)
        return false;
    if (o instanceof WebPubMasterAddReply) {
      WebPubMasterAddReply obj = (WebPubMasterAddReply) o;
      boolean res = true;
      // The length test is a quick check before the element-wise Arrays.equals; two null keys pass
      // both steps as equal, while a null on one side fails here.
      res = (mMasterPublicKey == obj.mMasterPublicKey) || (mMasterPublicKey != null && obj.mMasterPublicKey != null && mMasterPublicKey.length == obj.mMasterPublicKey.length) && res;
      if (res) {
      res = Arrays.equals(mMasterPublicKey, obj.mMasterPublicKey) && res;
      if (res) {
      res = mMasterHttpPort == obj.mMasterHttpPort && res;
      if (res) {
      res = mMasterHttpsPort == obj.mMasterHttpsPort && res;
      if (res) {
      res = (mWC == obj.mWC) || (mWC != null && obj.mWC != null && mWC.equals(obj.mWC)) && res;
      }
      }
      }
      }
      return res;
    } else {
      return false;
    }
  } // equals


  public WebPubMasterAddReply (short _mMasterPublicKey[], int _mMasterHttpPort, int _mMasterHttpsPort, com.zendalix.idl.FMSTypes.WebPubCompanionData _mWC)
  {
    mMasterPublicKey = _mMasterPublicKey;
    mMasterHttpPort = _mMasterHttpPort;
    mMasterHttpsPort = _mMasterHttpsPort;
    mWC = _mWC;
  } // ctor

} // class WebPubMasterAddReply
