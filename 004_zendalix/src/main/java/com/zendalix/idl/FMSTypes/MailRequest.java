/*
 * Holds the eleven values of one MailRequest struct (eight short arrays, a port number and two
 * enum-typed settings) and gives it a text dump and a field-by-field equality test. It has no
 * other behaviour. MailRequestHelper fills instances when reading a stream and drains them when
 * writing, always in the declared field order. MailRequestHolder wraps one instance for
 * stream-based parameter passing. Every field is public and mutable, so callers set them directly
 * or through the eleven-argument constructor.
 */
package com.zendalix.idl.FMSTypes;

/**
 * IDLEntity is a marker interface that lets this class be used as an IDL-mapped type with the
 * org.omg.CORBA.portable streams.
 */
public final class MailRequest implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * All eight short arrays start null, and MailRequestHelper.write passes them unchanged to
   * CompressedStringHelper.
   */
  public short mSenderInfo[] = null;
  public short mSenderAddress[] = null;
  public short mReplyAddress[] = null;
  public short mRecipients[] = null;
  public short mMailSubject[] = null;
  public short mMailBody[] = null;
  public short mMailAccount[] = null;
  public short mServerAddress[] = null;
  /**
   * This value is marshalled as an IDL unsigned long, so a wire value above 2147483647 arrives
   * here as a negative int; for example, 4294967295 reads back as -1.
   */
  public int mServerPort = (int)0;
  /**
   * Both enum-typed fields default to null, and each is written through its own helper.
   */
  public com.zendalix.idl.FMSTypes.eSMTPAuthType mAuthType = null;
  public com.zendalix.idl.FMSTypes.eSMTPSecurity mSecurity = null;

  public MailRequest ()
  {
  } // ctor

  /**
   * Each argument is stored by reference, so the arrays are shared with the caller and later
   * changes to a passed array show through this struct.
   */
  public MailRequest (short[] _mSenderInfo, short[] _mSenderAddress, short[] _mReplyAddress, short[] _mRecipients, short[] _mMailSubject, short[] _mMailBody, short[] _mMailAccount, short[] _mServerAddress, int _mServerPort, com.zendalix.idl.FMSTypes.eSMTPAuthType _mAuthType, com.zendalix.idl.FMSTypes.eSMTPSecurity _mSecurity)
  {
    mSenderInfo = _mSenderInfo;
    mSenderAddress = _mSenderAddress;
    mReplyAddress = _mReplyAddress;
    mRecipients = _mRecipients;
    mMailSubject = _mMailSubject;
    mMailBody = _mMailBody;
    mMailAccount = _mMailAccount;
    mServerAddress = _mServerAddress;
    mServerPort = _mServerPort;
    mAuthType = _mAuthType;
    mSecurity = _mSecurity;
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
    // The StringBuffer gathers the dump; each field is rendered as type, name and value, with
    // ",\n" between fields.
    StringBuffer _buffer = new StringBuffer();

    _buffer.append("struct com.zendalix.idl.FMSTypes.MailRequest {");
    _buffer.append("\n");
    _buffer.append("short[] mSenderInfo=");
    _buffer.append("{");
    // A null array goes to the append(Object) overload and prints the word null, so the field
    // shows as {null}; an empty array shows as {}.
    if (mSenderInfo == null)
    { 
      _buffer.append(mSenderInfo); 
    }
    else
    {
      // The test _i < length - 1 skips the separator after the last element, so an array holding 3
      // and 7 prints as {3,7}.
      for (int _i = 0; _i < mSenderInfo.length; _i++)
      {
        _buffer.append(mSenderInfo[_i]);

        if (_i < mSenderInfo.length - 1)
          _buffer.append(",");
      }
    }
    _buffer.append("}");
    _buffer.append(",\n");
    _buffer.append("short[] mSenderAddress=");
    _buffer.append("{");
    if (mSenderAddress == null)
    { 
      _buffer.append(mSenderAddress); 
    }
    else
    {
      for (int _i = 0; _i < mSenderAddress.length; _i++)
      {
        _buffer.append(mSenderAddress[_i]);

        if (_i < mSenderAddress.length - 1)
          _buffer.append(",");
      }
    }
    _buffer.append("}");
    _buffer.append(",\n");
    _buffer.append("short[] mReplyAddress=");
    _buffer.append("{");
    if (mReplyAddress == null)
    { 
      _buffer.append(mReplyAddress); 
    }
    else
    {
      for (int _i = 0; _i < mReplyAddress.length; _i++)
      {
        _buffer.append(mReplyAddress[_i]);

        if (_i < mReplyAddress.length - 1)
          _buffer.append(",");
      }
    }
    _buffer.append("}");
    _buffer.append(",\n");
    _buffer.append("short[] mRecipients=");
    _buffer.append("{");
    if (mRecipients == null)
    { 
      _buffer.append(mRecipients); 
    }
    else
    {
      for (int _i = 0; _i < mRecipients.length; _i++)
      {
        _buffer.append(mRecipients[_i]);

        if (_i < mRecipients.length - 1)
          _buffer.append(",");
      }
    }
    _buffer.append("}");
    _buffer.append(",\n");
    _buffer.append("short[] mMailSubject=");
    _buffer.append("{");
    if (mMailSubject == null)
    { 
      _buffer.append(mMailSubject); 
    }
    else
    {
      for (int _i = 0; _i < mMailSubject.length; _i++)
      {
        _buffer.append(mMailSubject[_i]);

        if (_i < mMailSubject.length - 1)
          _buffer.append(",");
      }
    }
    _buffer.append("}");
    _buffer.append(",\n");
    _buffer.append("short[] mMailBody=");
    _buffer.append("{");
    if (mMailBody == null)
    { 
      _buffer.append(mMailBody); 
    }
    else
    {
      for (int _i = 0; _i < mMailBody.length; _i++)
      {
        _buffer.append(mMailBody[_i]);

        if (_i < mMailBody.length - 1)
          _buffer.append(",");
      }
    }
    _buffer.append("}");
    _buffer.append(",\n");
    _buffer.append("short[] mMailAccount=");
    _buffer.append("{");
    if (mMailAccount == null)
    { 
      _buffer.append(mMailAccount); 
    }
    else
    {
      for (int _i = 0; _i < mMailAccount.length; _i++)
      {
        _buffer.append(mMailAccount[_i]);

        if (_i < mMailAccount.length - 1)
          _buffer.append(",");
      }
    }
    _buffer.append("}");
    _buffer.append(",\n");
    _buffer.append("short[] mServerAddress=");
    _buffer.append("{");
    if (mServerAddress == null)
    { 
      _buffer.append(mServerAddress); 
    }
    else
    {
      for (int _i = 0; _i < mServerAddress.length; _i++)
      {
        _buffer.append(mServerAddress[_i]);

        if (_i < mServerAddress.length - 1)
          _buffer.append(",");
      }
    }
    _buffer.append("}");
    _buffer.append(",\n");
    _buffer.append("int mServerPort=");
    _buffer.append(mServerPort);
    _buffer.append(",\n");
    // Enum fields are appended through their own toString, or as null when unset.
    _buffer.append("com.zendalix.idl.FMSTypes.eSMTPAuthType mAuthType=");
    _buffer.append(mAuthType);
    _buffer.append(",\n");
    _buffer.append("com.zendalix.idl.FMSTypes.eSMTPSecurity mSecurity=");
    _buffer.append(mSecurity);
    // The last field ends with a bare newline instead of ",\n" before the closing brace.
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
    // The identity, null and type checks come first, so the cast below cannot fail.
    if (this == arg0)
      return true;

    if (arg0 == null)
      return false;

    if (!(arg0 instanceof MailRequest))
      return false;

    MailRequest _that = (MailRequest) arg0;
    // _result starts true, and each following block runs only while it is still true, so the first
    // mismatch skips every later comparison.
    boolean _result = true;

    if (_result)
    {
      // This passes when both references are the same, including both null, or when both are
      // non-null with equal lengths; a null array against an empty array fails here.
      _result =
      	(mSenderInfo == _that.mSenderInfo)
      	||
      	((mSenderInfo != null) && (_that.mSenderInfo != null) &&
      	(mSenderInfo.length == _that.mSenderInfo.length));
    } 

    if (_result)
    {
      // Arrays.equals then compares element by element; it also treats two nulls as equal, which
      // agrees with the check above.
      _result = java.util.Arrays.equals(mSenderInfo, _that.mSenderInfo);
    } 

    if (_result)
    {
      _result =
      	(mSenderAddress == _that.mSenderAddress)
      	||
      	((mSenderAddress != null) && (_that.mSenderAddress != null) &&
      	(mSenderAddress.length == _that.mSenderAddress.length));
    } 

    if (_result)
    {
      _result = java.util.Arrays.equals(mSenderAddress, _that.mSenderAddress);
    } 

    if (_result)
    {
      _result =
      	(mReplyAddress == _that.mReplyAddress)
      	||
      	((mReplyAddress != null) && (_that.mReplyAddress != null) &&
      	(mReplyAddress.length == _that.mReplyAddress.length));
    } 

    if (_result)
    {
      _result = java.util.Arrays.equals(mReplyAddress, _that.mReplyAddress);
    } 

    if (_result)
    {
      _result =
      	(mRecipients == _that.mRecipients)
      	||
      	((mRecipients != null) && (_that.mRecipients != null) &&
      	(mRecipients.length == _that.mRecipients.length));
    } 

    if (_result)
    {
      _result = java.util.Arrays.equals(mRecipients, _that.mRecipients);
    } 

    if (_result)
    {
      _result =
      	(mMailSubject == _that.mMailSubject)
      	||
      	((mMailSubject != null) && (_that.mMailSubject != null) &&
      	(mMailSubject.length == _that.mMailSubject.length));
    } 

    if (_result)
    {
      _result = java.util.Arrays.equals(mMailSubject, _that.mMailSubject);
    } 

    if (_result)
    {
      _result =
      	(mMailBody == _that.mMailBody)
      	||
      	((mMailBody != null) && (_that.mMailBody != null) &&
      	(mMailBody.length == _that.mMailBody.length));
    } 

    if (_result)
    {
      _result = java.util.Arrays.equals(mMailBody, _that.mMailBody);
    } 

    if (_result)
    {
      _result =
      	(mMailAccount == _that.mMailAccount)
      	||
      	((mMailAccount != null) && (_that.mMailAccount != null) &&
      	(mMailAccount.length == _that.mMailAccount.length));
    } 

    if (_result)
    {
      _result = java.util.Arrays.equals(mMailAccount, _that.mMailAccount);
    } 

    if (_result)
    {
      _result =
      	(mServerAddress == _that.mServerAddress)
      	||
      	((mServerAddress != null) && (_that.mServerAddress != null) &&
      	(mServerAddress.length == _that.mServerAddress.length));
    } 

    if (_result)
    {
      _result = java.util.Arrays.equals(mServerAddress, _that.mServerAddress);
    } 

    if (_result)
    {
      // The port is compared as a plain int.
      _result = (mServerPort == _that.mServerPort);
    } 

    if (_result)
    {
      // Enum values match when they are identical or when equals holds; one null against one set
      // value fails.
      _result =
      	(mAuthType == _that.mAuthType)
      	||
      	((mAuthType != null) && (_that.mAuthType != null) &&
      	mAuthType.equals(_that.mAuthType));
    } 

    if (_result)
    {
      _result =
      	(mSecurity == _that.mSecurity)
      	||
      	((mSecurity != null) && (_that.mSecurity != null) &&
      	mSecurity.equals(_that.mSecurity));
    } 

    // This is true only when all eleven comparisons passed.
    return _result;
  } // equals

} // class MailRequest
