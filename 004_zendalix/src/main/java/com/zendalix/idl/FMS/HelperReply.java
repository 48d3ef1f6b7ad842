/*
 * Value struct that holds an int error code and a CORBA Any reply payload; HelperReplyHelper
 * marshals it as a 32-bit integer followed by the Any.
 */
package com.zendalix.idl.FMS;

public final class HelperReply implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Stays 0 under the no-argument constructor, which HelperReplyHelper.read uses before filling
   * the fields.
   */
  public int mError = (int)0;
  public org.omg.CORBA.Any mReply = null;

  public HelperReply ()
  {
  } // ctor

  public String toString ()
  {
    StringBuffer ret = new StringBuffer("struct com.zendalix.idl.FMS.HelperReply {");

    ret.append("\n");
    ret.append("int mError=");
    ret.append(mError);    
    ret.append(",\n");
 
    ret.append("org.omg.CORBA.Any mReply=");
    ret.append(mReply);    
    ret.append("\n");
 
    ret.append("}");
    return ret.toString();
  }

  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }

    if ( o == null ) {
      return false;
    }

    if ( o instanceof HelperReply ) {
      HelperReply obj = (HelperReply) o;
      boolean res = true;

      // Error codes compare by value. The Any is compared only when the codes match, and two nulls
      // count as equal.
      res = (mError == obj.mError)
;

      if (res)
      res = (mReply == obj.mReply)
        || ((mReply != null) && 
            (obj.mReply != null) && 
            (mReply.equals(obj.mReply)))
;

      return res;

    } else {
      return false;
    }
  }

  public HelperReply (int aError, org.omg.CORBA.Any aReply)
  {
    mError  = aError ;
    mReply  = aReply ;
  } // ctor

} // class HelperReply
