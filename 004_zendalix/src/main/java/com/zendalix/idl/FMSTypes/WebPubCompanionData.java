/*
 * Holds nine public fields: an index, five text fields kept as short arrays, two int ports and a
 * flag for a secure connection. WebPubCompanionDataHelper marshals them in declaration order.
 * toString spells out every field and prints each short array as its numbers. equals compares
 * field by field and stops at the first difference. The constructors store the caller's arrays
 * rather than copies of them.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubCompanionData implements org.omg.CORBA.portable.IDLEntity {
  public int mIndex;
  public short[] mIdentifier;
  public short[] mPassphrase;
  public short[] mURL;
  public short[] mHost;
  public short[] mPublicKey;
  public int mHttpPort;
  public int mHttpsPort;
  public boolean mUseSecureConnection;
  public WebPubCompanionData() {
  }
  /**
   * Each field goes on its own line after its Java type and name. Arrays print as braces around
   * comma-separated numbers, for example mHost={104,111}, with {} for an empty array and {null}
   * for a null one.
   */
  public String toString() {
    StringBuffer _ret=new StringBuffer("struct com.zendalix.idl.FMSTypes.WebPubCompanionData {");
    _ret.append("\n");
    _ret.append("int mIndex=");
    _ret.append(mIndex);
    _ret.append(",\n");
    _ret.append("short[] mIdentifier=");
    _ret.append("{");
    if (mIdentifier==null)
    {
      _ret.append(mIdentifier);
    }
    else
    {
      for (int $counter=0;$counter<mIdentifier.length;$counter++)
      {
        _ret.append(mIdentifier[$counter]);
        // A comma goes only before an element that is not the last one.
        if ($counter<mIdentifier.length-1) _ret.append(",");
      }
    }
    _ret.append("}");
    _ret.append(",\n");
    _ret.append("short[] mPassphrase=");
    _ret.append("{");
    if (mPassphrase==null)
    {
      _ret.append(mPassphrase);
    }
    else
    {
      for (int $counter=0;$counter<mPassphrase.length;$counter++)
      {
        _ret.append(mPassphrase[$counter]);
        if ($counter<mPassphrase.length-1) _ret.append(",");
      }
    }
    _ret.append("}");
    _ret.append(",\n");
    _ret.append("short[] mURL=");
    _ret.append("{");
    if (mURL==null)
    {
      _ret.append(mURL);
    }
    else
    {
      for (int $counter=0;$counter<mURL.length;$counter++)
      {
        _ret.append(mURL[$counter]);
        if ($counter<mURL.length-1) _ret.append(",");
      }
    }
    _ret.append("}");
    _ret.append(",\n");
    _ret.append("short[] mHost=");
    _ret.append("{");
    if (mHost==null)
    {
      _ret.append(mHost);
    }
    else
    {
      for (int $counter=0;$counter<mHost.length;$counter++)
      {
        _ret.append(mHost[$counter]);
        if ($counter<mHost.length-1) _ret.append(",");
      }
    }
    _ret.append("}");
    _ret.append(",\n");
    _ret.append("short[] mPublicKey=");
    _ret.append("{");
    if (mPublicKey==null)
    {
      _ret.append(mPublicKey);
    }
    else
    {
      for (int $counter=0;$counter<mPublicKey.length;$counter++)
      {
        _ret.append(mPublicKey[$counter]);
        if ($counter<mPublicKey.length-1) _ret.append(",");
      }
    }
    _ret.append("}");
    _ret.append(",\n");
    _ret.append("int mHttpPort=");
    _ret.append(mHttpPort);
    _ret.append(",\n");
    _ret.append("int mHttpsPort=");
    _ret.append(mHttpsPort);
    _ret.append(",\n");
    _ret.append("boolean mUseSecureConnection=");
    _ret.append(mUseSecureConnection);
    _ret.append("\n");
    _ret.append("}");
    return _ret.toString();
  }
  /**
   * The fields are compared in declaration order and the nested ifs stop at the first mismatch.
   * Arrays count as equal when their elements match, even if they are different array objects.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (o instanceof WebPubCompanionData) {
      WebPubCompanionData obj=(WebPubCompanionData)o;
      boolean res=true;
      res=mIndex == obj.mIndex;
      if (res){
        // This passes for the same reference or for two non-null arrays of equal length. A null
        // array against a non-null one, or lengths of 3 and 4, fail here before Arrays.equals
        // looks at the elements.
        res=mIdentifier == obj.mIdentifier || (mIdentifier != null && obj.mIdentifier != null && mIdentifier.length == obj.mIdentifier.length);
        if (res) {
          res=java.util.Arrays.equals(mIdentifier,obj.mIdentifier);
        }
        if (res){
          res=mPassphrase == obj.mPassphrase || (mPassphrase != null && obj.mPassphrase != null && mPassphrase.length == obj.mPassphrase.length);
          if (res) {
            res=java.util.Arrays.equals(mPassphrase,obj.mPassphrase);
          }
          if (res){
            res=mURL == obj.mURL || (mURL != null && obj.mURL != null && mURL.length == obj.mURL.length);
            if (res) {
              res=java.util.Arrays.equals(mURL,obj.mURL);
            }
            if (res){
              res=mHost == obj.mHost || (mHost != null && obj.mHost != null && mHost.length == obj.mHost.length);
              if (res) {
                res=java.util.Arrays.equals(mHost,obj.mHost);
              }
              if (res){
                res=mPublicKey == obj.mPublicKey || (mPublicKey != null && obj.mPublicKey != null && mPublicKey.length == obj.mPublicKey.length);
                if (res) {
                  res=java.util.Arrays.equals(mPublicKey,obj.mPublicKey);
                }
                if (res){
                  // The ports and the flag are compared last, as plain values.
                  res=mHttpPort == obj.mHttpPort;
                  if (res){
                    res=mHttpsPort == obj.mHttpsPort;
                    if (res){
                      res=mUseSecureConnection == obj.mUseSecureConnection;
                    }
                  }
                }
              }
            }
          }
        }
      }
      return res;
    }
    return false;
  }
  /**
   * The arguments follow the field order; ints and the boolean are copied, and the five arrays are
   * stored by reference.
   */
  public WebPubCompanionData(int mIndex,short[] mIdentifier,short[] mPassphrase,short[] mURL,short[] mHost,short[] mPublicKey,int mHttpPort,int mHttpsPort,boolean mUseSecureConnection) {
    this.mIndex = mIndex;
    this.mIdentifier = mIdentifier;
    this.mPassphrase = mPassphrase;
    this.mURL = mURL;
    this.mHost = mHost;
    this.mPublicKey = mPublicKey;
    this.mHttpPort = mHttpPort;
    this.mHttpsPort = mHttpsPort;
    this.mUseSecureConnection = mUseSecureConnection;
  }
}
