/*
 * Holds one external-authentication reply as public fields: two short[] arrays, a byte[] array, a
 * result value, an int and an array of short[] arrays. It has an equals that compares content and
 * a multi-line toString. ExternalAuthReplyHelper fills and writes instances field by field over
 * CORBA streams. ExternalAuthReplyHolder carries one instance as a parameter. Nothing is copied or
 * validated, so an instance shares whatever arrays are assigned to it.
 */
package com.zendalix.idl.FMSTypes;

public final class ExternalAuthReply
	implements org.omg.CORBA.portable.IDLEntity
{
	public short[] mUserName;
	public short[] mIPAddress;
	public byte[] mNTAuthInfo;
	public com.zendalix.idl.FMSTypes.eAuthResults mAuthResult;
	public int mAdminID;
	/**
	 * Each inner array is one entry, and toString and equals treat the outer array and each inner
	 * array as separate levels.
	 */
	public short[][] mGroupNames;

	public ExternalAuthReply ()
	{
	} // ctor

	public String toString(){
		// Writes one line per field and shows each array as its elements joined by commas inside
		// braces. For example, mUserName {72,105} gives the line short[] mUserName={72,105}, and a
		// null array prints as {null}.
		StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.ExternalAuthReply {");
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
		_ret.append("com.zendalix.idl.FMSTypes.eAuthResults mAuthResult=");
		_ret.append(mAuthResult);
		_ret.append(",");
		_ret.append("\n");
		_ret.append("int mAdminID=");
		_ret.append(mAdminID);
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
				// Inner arrays go through Arrays.toString, so {{1,2},{3}} prints as {[1, 2],[3]}
				// and a null inner entry prints as null.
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
	 * Compares fields in declaration order and returns false at the first mismatch. Two arrays
	 * match when both are null or both hold the same elements; a null array never matches a
	 * non-null one.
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
		if (o instanceof com.zendalix.idl.FMSTypes.ExternalAuthReply)
		{
			com.zendalix.idl.FMSTypes.ExternalAuthReply obj = (com.zendalix.idl.FMSTypes.ExternalAuthReply)o;
			boolean res = true;
			// The length test only decides whether Arrays.equals runs, so arrays of lengths 2 and
			// 3 fail here.
			res = (mUserName == obj.mUserName) || (mUserName != null && obj.mUserName != null && mUserName.length == obj.mUserName.length);
			if(res)
			{
				res = java.util.Arrays.equals(mUserName, obj.mUserName);
			}
			if(!res)
			{
				return false;
			}
			res = (mIPAddress == obj.mIPAddress) || (mIPAddress != null && obj.mIPAddress != null && mIPAddress.length == obj.mIPAddress.length);
			if(res)
			{
				res = java.util.Arrays.equals(mIPAddress, obj.mIPAddress);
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
			// The result values are compared with their own equals, and two nulls count as equal.
			res = (mAuthResult == obj.mAuthResult) || (mAuthResult != null && obj.mAuthResult != null && mAuthResult.equals(obj.mAuthResult));
			if(!res)
			{
				return false;
			}
			res = mAdminID == obj.mAdminID;
			if(!res)
			{
				return false;
			}
			// Arrays.deepEquals on short[][] compares the inner arrays by content. Separate
			// copies holding the same code units are therefore equal.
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
	 * Stores the given references as they are, so later changes to the caller's arrays show
	 * through this struct.
	 */
	public ExternalAuthReply (short[] mUserName, short[] mIPAddress, byte[] mNTAuthInfo, com.zendalix.idl.FMSTypes.eAuthResults mAuthResult, int mAdminID, short[][] mGroupNames)
	{
		this.mUserName = mUserName;
		this.mIPAddress = mIPAddress;
		this.mNTAuthInfo = mNTAuthInfo;
		this.mAuthResult = mAuthResult;
		this.mAdminID = mAdminID;
		this.mGroupNames = mGroupNames;
	} // ctor

} // class ExternalAuthReply
