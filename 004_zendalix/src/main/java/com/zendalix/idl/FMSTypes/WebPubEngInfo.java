/*
 * Plain data struct with four public, mutable fields: companion data, a client count, a load value
 * and a status. WebPubEngInfoHelper fills them when reading and reads them when writing, and
 * toString and equals print or compare all four in declaration order.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubEngInfo implements org.omg.CORBA.portable.IDLEntity
{
  public com.zendalix.idl.FMSTypes.WebPubCompanionData mWC = null;
  /**
   * Sent as an unsigned long by WebPubEngInfoHelper, so wire values above Integer.MAX_VALUE show
   * up here as negative ints; the same holds for mLoad.
   */
  public int mClientCount = (int)0;
  public int mLoad = (int)0;
  public com.zendalix.idl.FMSTypes.eWebPubEngStatus mStatus = null;

  public WebPubEngInfo ()
  {
  } // ctor

  public String
  toString ()
  {
    StringBuffer _ret = new StringBuffer( "struct com.zendalix.idl.FMSTypes.WebPubEngInfo {");
    _ret.append( "\n");
    _ret.append( "com.zendalix.idl.FMSTypes.WebPubCompanionData mWC=");
    _ret.append(mWC);
    _ret.append( ",\n");
    _ret.append( "int mClientCount=");
    _ret.append(mClientCount);
    _ret.append( ",\n");
    _ret.append( "int mLoad=");
    _ret.append(mLoad);
    _ret.append( ",\n");
    _ret.append( "com.zendalix.idl.FMSTypes.eWebPubEngStatus mStatus=");
    _ret.append(mStatus);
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
    if (o instanceof WebPubEngInfo) {
      WebPubEngInfo obj = (WebPubEngInfo) o;
      boolean res = true;
      // Reference fields count as equal when both are null or their equals agrees; each later
      // check runs only while res is still true, so the first mismatch decides the result.
      res = (mWC == obj.mWC) || (mWC != null && obj.mWC != null && mWC.equals(obj.mWC)) && res;
      if (res) {
      res = mClientCount == obj.mClientCount && res;
      if (res) {
      res = mLoad == obj.mLoad && res;
      if (res) {
      res = (mStatus == obj.mStatus) || (mStatus != null && obj.mStatus != null && mStatus.equals(obj.mStatus)) && res;
      }
      }
      }
      return res;
    } else {
      return false;
    }
  } // equals


  public WebPubEngInfo (com.zendalix.idl.FMSTypes.WebPubCompanionData _mWC, int _mClientCount, int _mLoad, com.zendalix.idl.FMSTypes.eWebPubEngStatus _mStatus)
  {
    mWC = _mWC;
    mClientCount = _mClientCount;
    mLoad = _mLoad;
    mStatus = _mStatus;
  } // ctor

} // class WebPubEngInfo
