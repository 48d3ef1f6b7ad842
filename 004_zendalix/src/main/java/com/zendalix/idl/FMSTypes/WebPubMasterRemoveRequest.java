/*
 * Holds a remove request of three fields, an int index, a short array host and a boolean flag,
 * which WebPubMasterRemoveRequestHelper writes and reads in that declared order. toString prints
 * each field on its own line, with the array as comma-separated values in braces, and equals
 * checks the fields in turn and stops at the first mismatch.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterRemoveRequest implements org.omg.CORBA.portable.IDLEntity
{
	public int mWorkerIndex;
	/**
	 * Kept as raw shorts; the helper marshals it through CompressedStringHelper, and this class
	 * never turns it into text.
	 */
	public short [] mWorkerHost;
	public boolean mForce;

	public WebPubMasterRemoveRequest ()
	{
	}

	public String toString()
	{
		StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.WebPubMasterRemoveRequest {");
		_ret.append("\n");
		_ret.append("int mWorkerIndex=");
		_ret.append(mWorkerIndex);
		_ret.append(",");
		_ret.append("\n");
		_ret.append("short[] mWorkerHost=");
		_ret.append("{");
		// A null array prints as {null}; a two-element array holding 1 and 2 prints as {1,2}.
		if (mWorkerHost == null)
			_ret.append(mWorkerHost);
		else
			for (int i = 0; i < mWorkerHost.length; i++) {
				_ret.append(mWorkerHost[i]);
				if (i < mWorkerHost.length - 1)
				_ret.append(",");
			}
		_ret.append("}");
		_ret.append(",");
		_ret.append("\n");
		_ret.append("boolean mForce=");
		_ret.append(mForce);
		_ret.append("\n");
		_ret.append("}");
		return _ret.toString();
	}
	
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (o instanceof com.zendalix.idl.FMSTypes.WebPubMasterRemoveRequest) {
			com.zendalix.idl.FMSTypes.WebPubMasterRemoveRequest obj = (com.zendalix.idl.FMSTypes.WebPubMasterRemoveRequest) o;
			{
				boolean res = true;
				res = (mWorkerIndex == obj.mWorkerIndex);
				if (res) {
					// Both null counts as equal; one null or unequal lengths fails before
					// Arrays.equals compares the elements.
					res = (mWorkerHost == obj.mWorkerHost
						|| (mWorkerHost != null && obj.mWorkerHost != null &&
							mWorkerHost.length == obj.mWorkerHost.length));
					if (res) {
						res = java.util.Arrays.equals(mWorkerHost, obj.mWorkerHost);
					}
				}
				if (res) {
					res = (mForce == obj.mForce);
				}
				return res;
			}
		} else {
			return false;
		}
	}
	public WebPubMasterRemoveRequest (int mWorkerIndex, short[] mWorkerHost, boolean mForce)
	{
		this.mWorkerIndex = mWorkerIndex;
		this.mWorkerHost = mWorkerHost;
		this.mForce = mForce;
	}

}
