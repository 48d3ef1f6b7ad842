/*
 * Plain data struct carrying three short arrays, with equality by content and a readable text
 * dump. The fields are public, so any of them may be null. toString and equals both handle null
 * arrays, and the all-fields constructor stores the given references as they are.
 */
package com.zendalix.idl.FMSTypes;

import java.util.Arrays;

/**
 *	Generated from IDL definition of struct "GetSerializedPrefsReply"
 */

public final class GetSerializedPrefsReply
	implements org.omg.CORBA.portable.IDLEntity
{

	public short[] mXMLData;
	public short[] mUACXMLData;
	public short[] mKPSData;

	/**
	 * Leaves all three arrays null; GetSerializedPrefsReplyHelper.read builds the struct this way
	 * and then fills each field.
	 */
	public GetSerializedPrefsReply()
	{
	}

	public String toString()
	{
		final StringBuffer ret =
			new StringBuffer("struct com.zendalix.idl.FMSTypes.GetSerializedPrefsReply {");
		ret.append("\n");
		ret.append("short[] mXMLData=");
		ret.append("{");
		// A null array prints as {null} and an empty one as {}, while {1,2} prints as {1,2}, with
		// commas only between elements.
		if (mXMLData == null)
		{
			ret.append(mXMLData);
		}
		else
		{
			for (int i = 0; i < mXMLData.length; i++)
			{
				ret.append(mXMLData[i]);
				if (i<mXMLData.length-1)
				{
					ret.append(",");
				}
			}
		}
		ret.append("}");
		ret.append(",\n");

		ret.append("short[] mUACXMLData=");
		ret.append("{");
		if (mUACXMLData == null)
		{
			ret.append(mUACXMLData);
		}
		else
		{
			for (int i = 0; i < mUACXMLData.length; i++)
			{
				ret.append(mUACXMLData[i]);
				if (i<mUACXMLData.length-1)
				{
					ret.append(",");
				}
			}
		}
		ret.append("}");
		ret.append(",\n");

		ret.append("short[] mKPSData=");
		ret.append("{");
		if (mKPSData == null)
		{
			ret.append(mKPSData);
		}
		else
		{
			for (int i = 0; i < mKPSData.length; i++)
			{
				ret.append(mKPSData[i]);
				if (i<mKPSData.length-1)
				{
					ret.append(",");
				}
			}
		}
		ret.append("}");
		ret.append("\n");

		ret.append("}");
		return ret.toString();
	}

	public boolean equals(final Object o)
	{
		if(this == o)
		{
			return true;
		}
		if(o == null)
		{
			return false;
		}
		if(o instanceof com.zendalix.idl.FMSTypes.GetSerializedPrefsReply)
		{
			final com.zendalix.idl.FMSTypes.GetSerializedPrefsReply obj = (com.zendalix.idl.FMSTypes.GetSerializedPrefsReply)o;
			boolean res = true;
			// Two nulls match through the reference check, a single null fails it, and differing
			// lengths fail before Arrays.equals compares elements.
			res = mXMLData == obj.mXMLData || (mXMLData != null && obj.mXMLData != null && mXMLData.length == obj.mXMLData.length);
			if (res)
			{
				res = Arrays.equals(mXMLData, obj.mXMLData);
			}
			// Each later field is compared only if every earlier one matched, so the first
			// mismatch decides the false result.
			if (res)
			{
				res = mUACXMLData == obj.mUACXMLData || (mUACXMLData != null && obj.mUACXMLData != null && mUACXMLData.length == obj.mUACXMLData.length);
				if (res)
				{
					res = Arrays.equals(mUACXMLData, obj.mUACXMLData);
				}
				if (res)
				{
					res = mKPSData == obj.mKPSData || (mKPSData != null && obj.mKPSData != null && mKPSData.length == obj.mKPSData.length);
					if (res)
					{
						res = Arrays.equals(mKPSData, obj.mKPSData);
					}
				}
			}
			return res;
		}
		return false;
	}

	public GetSerializedPrefsReply(short[] mXMLData, short[] mUACXMLData, short[] mKPSData)
	{
		this.mXMLData=mXMLData;
		this.mUACXMLData=mUACXMLData;
		this.mKPSData=mKPSData;
	}

}
