/*
 * Holds one external-authentication request as public fields: an int, three short[] arrays, two
 * byte[] arrays and an array of short[] arrays. It has an equals that compares content and a
 * multi-line toString. ExternalAuthRequestHelper reads and writes instances over CORBA streams,
 * and ExternalAuthRequestHolder carries one as a parameter. The fields are unchecked, and the
 * constructor keeps the references it is given.
 */
package com.zendalix.idl.FMSTypes;

public final class ExternalAuthRequest
	implements org.omg.CORBA.portable.IDLEntity
{
	public int mOS;
	public short[] mIPAddress;
	public short[] mUserName;
	/**
	 * toString prints these elements like those of every other array.
	 */
	public short[] mPassword;
	public byte[] mNTAuthInfo;
	/**
	 * Marshalled by the same helper as mNTAuthInfo.
	 */
	public byte[] mRequestContext;
	public short[][] mGroupNames;

	public ExternalAuthRequest ()
	{
	} // ctor

	public String toString(){
		// Writes mOS first, then each array as comma-joined elements inside braces. For example,
		// mOS 2 with mIPAddress {49,48} yields int mOS=2, and then short[] mIPAddress={49,48}; a
		// null array prints as {null}.
		StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.ExternalAuthRequest {");
		_ret.append("\n");
		_ret.append("int mOS=");
		_ret.append(mOS);
		_ret.append(",");
		_ret.append("\n");
		_ret.append("short[] mIPAddress=");
			_ret.append("{");
			if (mIPAddress == null)
			{
				_ret.append(mIPAddress);
			}
			else
			{
				for (int i = 0; i<mIPAddress.length; i++)
				{
					_ret.append(mIPAddress[i]);
					if (i < mIPAddress.length - 1)
					{
						_ret.append(",");
					}
				}
			}
			_ret.append("}");
		_ret.append(",");
		_ret.append("\n");
		_ret.append("short[] mUserName=");
			_ret.append("{");
			if (mUserName == null)
			{
				_ret.append(mUserName);
			}
			else
			{
				for (int i = 0; i<mUserName.length; i++)
				{
					_ret.append(mUserName[i]);
					if (i < mUserName.length - 1)
					{
						_ret.append(",");
					}
				}
			}
			_ret.append("}");
		_ret.append(",");
		_ret.append("\n");
		_ret.append("short[] mPassword=");
			_ret.append("{");
			if (mPassword == null)
			{
				_ret.append(mPassword);
			}
			else
			{
				for (int i = 0; i<mPassword.length; i++)
				{
					_ret.append(mPassword[i]);
					if (i < mPassword.length - 1)
					{
						_ret.append(",");
					}
				}
			}
			_ret.append("}");
		_ret.append(",");
		_ret.append("\n");
		_ret.append("byte[] mNTAuthInfo=");
			_ret.append("{");
			if (mNTAuthInfo == null)
			{
				_ret.append(mNTAuthInfo);
			}
			else
			{
				for (int i = 0; i<mNTAuthInfo.length; i++)
				{
					_ret.append(mNTAuthInfo[i]);
					if (i < mNTAuthInfo.length - 1)
					{
						_ret.append(",");
					}
				}
			}
			_ret.append("}");
		_ret.append(",");
		_ret.append("\n");
		_ret.append("byte[] mRequestContext=");
			_ret.append("{");
			if (mRequestContext == null)
			{
				_ret.append(mRequestContext);
			}
			else
			{
				for (int i = 0; i<mRequestContext.length; i++)
				{
					_ret.append(mRequestContext[i]);
					if (i < mRequestContext.length - 1)
					{
						_ret.append(",");
					}
				}
			}
			_ret.append("}");
		_ret.append(",");
		_ret.append("\n");
		_ret.append("short[][] mGroupNames=");
			_ret.append("{");
			if (mGroupNames == null)
			{
				_ret.append(mGroupNames);
			}
			else
			{
				// Inner arrays use Arrays.toString, so the outer braces wrap bracketed lists such
				// as {[65, 66],[67]}.
				for (int i = 0; i<mGroupNames.length; i++)
				{
					_ret.append(java.util.Arrays.toString(mGroupNames[i]));
					if (i < mGroupNames.length - 1)
					{
						_ret.append(",");
					}
				}
			}
			_ret.append("}");
		_ret.append("\n");
		_ret.append("}");
		return _ret.toString();
	}

	/**
	 * Checks mOS first, then each array in declaration order, and returns false at the first
	 * difference. Two null arrays match, a null array never matches a non-null one, and otherwise
	 * the elements are compared in order.
	 */
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null)
		{
			return false;
		}
		if (o instanceof com.zendalix.idl.FMSTypes.ExternalAuthRequest)
		{
			com.zendalix.idl.FMSTypes.ExternalAuthRequest obj = (com.zendalix.idl.FMSTypes.ExternalAuthRequest)o;
			boolean res = true;
			res = mOS == obj.mOS;
			if(!res)
			{
				return false;
			}
			// Unequal lengths, such as 4 and 5, fail before Arrays.equals is called.
			res = (mIPAddress == obj.mIPAddress) || (mIPAddress != null && obj.mIPAddress != null && mIPAddress.length == obj.mIPAddress.length);
			if(res)
			{
				res = java.util.Arrays.equals(mIPAddress, obj.mIPAddress);
			}
			if(!res)
			{
				return false;
			}
			res = (mUserName == obj.mUserName) || (mUserName != null && obj.mUserName != null && mUserName.length == obj.mUserName.length);
			if(res)
			{
				res = java.util.Arrays.equals(mUserName, obj.mUserName);
			}
			if(!res)
			{
				return false;
			}
			res = (mPassword == obj.mPassword) || (mPassword != null && obj.mPassword != null && mPassword.length == obj.mPassword.length);
			if(res)
			{
				res = java.util.Arrays.equals(mPassword, obj.mPassword);
			}
			if(!res)
			{
				return false;
			}
			res = (mNTAuthInfo == obj.mNTAuthInfo) || (mNTAuthInfo != null && obj.mNTAuthInfo != null && mNTAuthInfo.length == obj.mNTAuthInfo.length);
			if(res)
			{
				res = java.util.Arrays.equals(mNTAuthInfo, obj.mNTAuthInfo);
			}
			if(!res)
			{
				return false;
			}
			res = (mRequestContext == obj.mRequestContext) || (mRequestContext != null && obj.mRequestContext != null && mRequestContext.length == obj.mRequestContext.length);
			if(res)
			{
				res = java.util.Arrays.equals(mRequestContext, obj.mRequestContext);
			}
			if(!res)
			{
				return false;
			}
			// For short[][], Arrays.deepEquals compares inner arrays by content, so equal contents
			// held in distinct arrays match.
			res = (mGroupNames == obj.mGroupNames) || (mGroupNames != null && obj.mGroupNames != null && mGroupNames.length == obj.mGroupNames.length);
			if(res)
			{
				res = java.util.Arrays.deepEquals(mGroupNames, obj.mGroupNames);
			}
			if(!res)
			{
				return false;
			}
			return res;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Assigns each argument as given, in the same order as the fields and the wire layout, without
	 * copying any array.
	 */
	public ExternalAuthRequest (int mOS, short[] mIPAddress, short[] mUserName, short[] mPassword, byte[] mNTAuthInfo, byte[] mRequestContext, short[][] mGroupNames)
	{
		this.mOS = mOS;
		this.mIPAddress = mIPAddress;
		this.mUserName = mUserName;
		this.mPassword = mPassword;
		this.mNTAuthInfo = mNTAuthInfo;
		this.mRequestContext = mRequestContext;
		this.mGroupNames = mGroupNames;
	} // ctor

} // class ExternalAuthRequest
