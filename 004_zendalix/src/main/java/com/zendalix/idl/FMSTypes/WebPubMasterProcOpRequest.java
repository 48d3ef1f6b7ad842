/*
 * Carries a single int, mWorkerIndex, as an IDL struct that the helper moves on the wire as one
 * long. toString renders it as struct text, and equals compares only that int.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterProcOpRequest implements org.omg.CORBA.portable.IDLEntity
{
	public int mWorkerIndex;

	public WebPubMasterProcOpRequest ()
	{
	}

	public String toString()
	{
		StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.WebPubMasterProcOpRequest {");
		_ret.append("\n");
		_ret.append("int mWorkerIndex=");
		_ret.append(mWorkerIndex);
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
		if (o instanceof com.zendalix.idl.FMSTypes.WebPubMasterProcOpRequest) {
			com.zendalix.idl.FMSTypes.WebPubMasterProcOpRequest obj = (com.zendalix.idl.FMSTypes.WebPubMasterProcOpRequest) o;
			{
				boolean res = true;
				res = (mWorkerIndex == obj.mWorkerIndex);
				return res;
			}
		} else {
			return false;
		}
	}
	/**
	 * Stores the index as given; no range check is made, so negative or out-of-range indexes pass
	 * through unchanged.
	 */
	public WebPubMasterProcOpRequest (int mWorkerIndex)
	{
		this.mWorkerIndex = mWorkerIndex;
	}

}
