/*
 * Holds one eStartServerResults value as an IDL struct field that WebPubMasterProcStartReplyHelper
 * encodes and decodes. toString appends the field's own string form, or null, and equals treats
 * two nulls as equal and otherwise defers to the field's equals.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterProcStartReply implements org.omg.CORBA.portable.IDLEntity
{
	public com.zendalix.idl.FMS.eStartServerResults mStartServerResults;

	public WebPubMasterProcStartReply ()
	{
	}

	public String toString()
	{
		StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.WebPubMasterProcStartReply {");
		_ret.append("\n");
		_ret.append("com.zendalix.idl.FMS.eStartServerResults mStartServerResults=");
		_ret.append(mStartServerResults);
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
		if (o instanceof com.zendalix.idl.FMSTypes.WebPubMasterProcStartReply) {
			com.zendalix.idl.FMSTypes.WebPubMasterProcStartReply obj = (com.zendalix.idl.FMSTypes.WebPubMasterProcStartReply) o;
			{
				boolean res = true;
				// The reference check comes first so that two null fields match without a call to
				// equals; a null on only one side yields false.
				res = (mStartServerResults == obj.mStartServerResults
						|| (mStartServerResults != null && obj.mStartServerResults != null && mStartServerResults.equals(obj.mStartServerResults)));
				return res;
			}
		} else {
			return false;
		}
	}
	public WebPubMasterProcStartReply (com.zendalix.idl.FMS.eStartServerResults mStartServerResults)
	{
		this.mStartServerResults = mStartServerResults;
	}

}
