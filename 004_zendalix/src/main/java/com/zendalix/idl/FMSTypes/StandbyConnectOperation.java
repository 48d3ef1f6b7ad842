/*
 * Plain CORBA struct carrying an id, two short arrays, three flags and codes, a timeout and a list
 * of DatabaseFile entries. It offers a readable toString and a field-by-field equals.
 * StandbyConnectOperationHelper moves its public fields to and from CORBA streams, and the fields
 * can be set directly or through the full constructor.
 */
package com.zendalix.idl.FMSTypes;

import java.util.Arrays;

/**
* IDL:FMSTypes/StandbyConnectOperation:1.0
**/

public final class StandbyConnectOperation implements org.omg.CORBA.portable.IDLEntity {
	public int mID;
	/**
	 * Holds the array that CompressedStringHelper decodes. It may be null, which both toString and
	 * equals accept.
	 */
	public short[] mHostIPAddress;
	public short[] mPassCode;
	public boolean mForce;
	public int mTimeout;
	public boolean mOverWrite;
	public int mError;
	public com.zendalix.idl.FMSTypes.DatabaseFile[] mDatabaseList;

	/**
	 * Builds a multi-line description. Each array prints its elements comma-separated inside
	 * braces: {1,2} becomes "{1,2}", an empty array becomes "{}", and a null array becomes
	 * "{null}".
	 */
	public java.lang.String toString() {
		StringBuffer _ret = new StringBuffer("struct " + "com.zendalix.idl.FMSTypes.StandbyConnectOperation" +" {");
		_ret.append("\n");
		_ret.append("int mID=");
		_ret.append(mID);
		_ret.append(",\n");
		_ret.append("short[] mHostIPAddress=");
		_ret.append("{");
		if (mHostIPAddress == null) {
			_ret.append(mHostIPAddress);
		} else {
			for (int i = 0; i < mHostIPAddress.length; i++) {
				_ret.append(mHostIPAddress[i]);
				if (i < mHostIPAddress.length - 1) {
					_ret.append(",");
				}
			}
		}
		_ret.append("}");
		_ret.append(",\n");
		_ret.append("short[] mPassCode=");
		_ret.append("{");
		if (mPassCode == null) {
			_ret.append(mPassCode);
		} else {
			for (int i = 0; i < mPassCode.length; i++) {
				_ret.append(mPassCode[i]);
				if (i < mPassCode.length - 1) {
					_ret.append(",");
				}
			}
		}
		_ret.append("}");
		_ret.append(",\n");
		_ret.append("boolean mForce=");
		_ret.append(mForce);
		_ret.append(",\n");
		_ret.append("int mTimeout=");
		_ret.append(mTimeout);
		_ret.append(",\n");
		_ret.append("boolean mOverWrite=");
		_ret.append(mOverWrite);
		_ret.append(",\n");
		_ret.append("int mError=");
		_ret.append(mError);
		_ret.append(",\n");
		_ret.append("com.zendalix.idl.FMSTypes.DatabaseFile[] mDatabaseList=");
		_ret.append("{");
		if (mDatabaseList == null) {
			_ret.append(mDatabaseList);
		} else {
			for (int i = 0; i < mDatabaseList.length; i++) {
				// Each DatabaseFile is appended through its own toString, and a null element
				// appears as "null".
				_ret.append(mDatabaseList[i]);
				if (i < mDatabaseList.length - 1) {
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
	 * Compares the fields in declaration order and stops at the first mismatch. For each array,
	 * two nulls count as equal and a single null makes the objects unequal. Otherwise
	 * Arrays.equals compares the elements, using DatabaseFile.equals for the list.
	 */
	@Override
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
		// The class is final, so this instanceof check accepts only this exact type.
		if (o instanceof com.zendalix.idl.FMSTypes.StandbyConnectOperation)
		{
			com.zendalix.idl.FMSTypes.StandbyConnectOperation obj = (com.zendalix.idl.FMSTypes.StandbyConnectOperation)o;
			boolean res = true;
			res = this.mID == obj.mID;
			if (res)
			{
				res = 
					(this.mHostIPAddress == obj.mHostIPAddress) ||
					(this.mHostIPAddress != null && obj.mHostIPAddress != null &&
					this.mHostIPAddress.length == obj.mHostIPAddress.length);
				if (res)
				{
					res = Arrays.equals(this.mHostIPAddress, obj.mHostIPAddress);
				}
				if (res)
				{
					res = 
					(this.mPassCode == obj.mPassCode) ||
					(this.mPassCode != null && obj.mPassCode != null &&
					this.mPassCode.length == obj.mPassCode.length);
					if (res)
					{
						res = Arrays.equals(this.mPassCode, obj.mPassCode);
					}
					if (res)
					{
						res = this.mForce == obj.mForce;
						if (res)
						{
							res = this.mTimeout == obj.mTimeout;
							if (res)
							{
								res = this.mOverWrite == obj.mOverWrite;
								if (res)
								{
									res = this.mError == obj.mError;
									if (res)
									{
										res = 
											(this.mDatabaseList == obj.mDatabaseList) ||
											(this.mDatabaseList != null && obj.mDatabaseList != null &&
											this.mDatabaseList.length == obj.mDatabaseList.length);
										if (res)
										{
											res = Arrays.equals(this.mDatabaseList, obj.mDatabaseList);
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
		else
		{
			return false;
		}
	}

	/**
	 * Leaves every field at its Java default (null, 0 or false); toString and equals both accept
	 * the null arrays.
	 */
	public StandbyConnectOperation () {
	}

	/**
	 * Stores the given array references directly, without copying. Later changes to the caller's
	 * arrays therefore show through in this object.
	 */
	public StandbyConnectOperation (
		int mID,
		short[] mHostIPAddress,
		short[] mPassCode,
		boolean mForce,
		int mTimeout,
		boolean mOverWrite,
		int mError,
		com.zendalix.idl.FMSTypes.DatabaseFile[] mDatabaseList
	) {
		this.mID = mID;
		this.mHostIPAddress = mHostIPAddress;
		this.mPassCode = mPassCode;
		this.mForce = mForce;
		this.mTimeout = mTimeout;
		this.mOverWrite = mOverWrite;
		this.mError = mError;
		this.mDatabaseList = mDatabaseList;
	}
}
