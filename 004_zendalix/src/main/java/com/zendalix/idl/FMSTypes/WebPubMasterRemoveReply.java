/*
 * Holds one WebPubCompanionData value, mWC, as an IDL struct field that
 * WebPubMasterRemoveReplyHelper reads and writes. toString appends the member's string form, and
 * equals matches two nulls or defers to the member's equals.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterRemoveReply implements org.omg.CORBA.portable.IDLEntity
{
	public com.zendalix.idl.FMSTypes.WebPubCompanionData mWC;

	public WebPubMasterRemoveReply ()
	{
	}

	public String toString()
	{
		StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.WebPubMasterRemoveReply {");
		_ret.append("\n");
		_ret.append("com.zendalix.idl.FMSTypes.WebPubCompanionData mWC=");
		_ret.append(mWC);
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
		if (o instanceof com.zendalix.idl.FMSTypes.WebPubMasterRemoveReply) {
			com.zendalix.idl.FMSTypes.WebPubMasterRemoveReply obj = (com.zendalix.idl.FMSTypes.WebPubMasterRemoveReply) o;
			{
				boolean res = true;
				// Identity first lets two null members compare equal; a null on only one side
				// returns false without calling equals.
				res = (mWC == obj.mWC
						|| (mWC != null && obj.mWC != null && mWC.equals(obj.mWC)));
				return res;
			}
		} else {
			return false;
		}
	}
	public WebPubMasterRemoveReply (com.zendalix.idl.FMSTypes.WebPubCompanionData mWC)
	{
		this.mWC = mWC;
	}

}
