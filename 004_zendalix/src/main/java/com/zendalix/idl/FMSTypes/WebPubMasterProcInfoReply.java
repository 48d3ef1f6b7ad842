/*
 * Holds one IDL struct value, an array of ComponentProcessData, in a public mutable field that
 * WebPubMasterProcInfoReplyHelper fills and drains on CORBA streams. toString renders the array
 * element by element, and equals compares contents, so two replies whose distinct arrays hold
 * equal elements count as equal.
 */
package com.zendalix.idl.FMSTypes;

public final class WebPubMasterProcInfoReply implements org.omg.CORBA.portable.IDLEntity
{
	public com.zendalix.idl.FMSTypes.ComponentProcessData [] mComponentProcessDataList;

	public WebPubMasterProcInfoReply ()
	{
	}

	public String toString()
	{
		StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.WebPubMasterProcInfoReply {");
		_ret.append("\n");
		_ret.append("com.zendalix.idl.FMSTypes.ComponentProcessData[] mComponentProcessDataList=");
		_ret.append("{");
		// A null array prints as {null}; a two-element array prints as {a,b}, with a comma only
		// between elements.
		if (mComponentProcessDataList == null)
			_ret.append(mComponentProcessDataList);
		else
			for (int i = 0; i < mComponentProcessDataList.length; i++) {
				_ret.append(mComponentProcessDataList[i]);
				if (i < mComponentProcessDataList.length - 1)
				_ret.append(",");
			}
		_ret.append("}");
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
		if (o instanceof com.zendalix.idl.FMSTypes.WebPubMasterProcInfoReply) {
			com.zendalix.idl.FMSTypes.WebPubMasterProcInfoReply obj = (com.zendalix.idl.FMSTypes.WebPubMasterProcInfoReply) o;
			{
				boolean res = true;
				// Same reference, including both null, passes at once; a null on only one side or
				// a length difference fails before Arrays.equals walks the elements with their own
				// equals.
				res = (mComponentProcessDataList == obj.mComponentProcessDataList
						|| (mComponentProcessDataList != null && obj.mComponentProcessDataList != null &&
							mComponentProcessDataList.length == obj.mComponentProcessDataList.length));
				if (res) {
					res = java.util.Arrays.equals(mComponentProcessDataList, obj.mComponentProcessDataList);
				}
				return res;
			}
		} else {
			return false;
		}
	}
	public WebPubMasterProcInfoReply (com.zendalix.idl.FMSTypes.ComponentProcessData[] mComponentProcessDataList)
	{
		this.mComponentProcessDataList = mComponentProcessDataList;
	}

}
