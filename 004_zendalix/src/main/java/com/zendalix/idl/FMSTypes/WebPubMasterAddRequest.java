/*
 * Plain data struct wrapping a single public WebPubCompanionData field, with field-based toString
 * and equals; WebPubMasterAddRequestHelper marshals it.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterAddRequest implements org.omg.CORBA.portable.IDLEntity
{
  public com.zendalix.idl.FMSTypes.WebPubCompanionData mWC = null;

  public WebPubMasterAddRequest ()
  {
  } // ctor

  public String
  toString ()
  {
    StringBuffer _ret = new StringBuffer( "struct com.zendalix.idl.FMSTypes.WebPubMasterAddRequest {");
    _ret.append( "\n");
    _ret.append( "com.zendalix.idl.FMSTypes.WebPubCompanionData mWC=");
    // A null mWC prints as the text null.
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
    if (o instanceof WebPubMasterAddRequest) {
      WebPubMasterAddRequest obj = (WebPubMasterAddRequest) o;
      boolean res = true;
      // Two requests are equal when both fields are null or the companion data's equals agrees; a
      // null on only one side makes them unequal.
      res = (mWC == obj.mWC) || (mWC != null && obj.mWC != null && mWC.equals(obj.mWC)) && res;
      return res;
    } else {
      return false;
    }
  } // equals


  public WebPubMasterAddRequest (com.zendalix.idl.FMSTypes.WebPubCompanionData _mWC)
  {
    mWC = _mWC;
  } // ctor

} // class WebPubMasterAddRequest
