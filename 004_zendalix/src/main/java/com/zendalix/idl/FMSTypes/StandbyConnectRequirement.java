/*
 * Pairs an eStandbyRequirementName value with an error flag, providing toString for display and an
 * equals that accepts a null name.
 */
package com.zendalix.idl.FMSTypes;

/**
* IDL:FMSTypes/StandbyConnectRequirement:1.0
**/

public final class StandbyConnectRequirement implements org.omg.CORBA.portable.IDLEntity {
	public eStandbyRequirementName mRequirementName;
	public boolean mError;

	/**
	 * The name is appended through its own toString, or as "null" when it is unset.
	 */
	public java.lang.String toString() {
		StringBuffer _ret = new StringBuffer("struct " + "com.zendalix.idl.FMSTypes.StandbyConnectRequirement" +" {");
		_ret.append("\n");
		_ret.append("com.zendalix.idl.FMSTypes.eStandbyRequirementName mRequirementName=");
		_ret.append(mRequirementName);
		_ret.append(",\n");
		_ret.append("boolean mError=");
		_ret.append(mError);
		_ret.append("\n");
		_ret.append("}");
		return _ret.toString();
	}

	/**
	 * Two null names match and a single null name fails. Otherwise the names are compared with
	 * equals, and only then are the flags checked.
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
		if (o instanceof com.zendalix.idl.FMSTypes.StandbyConnectRequirement)
		{
			com.zendalix.idl.FMSTypes.StandbyConnectRequirement obj = (com.zendalix.idl.FMSTypes.StandbyConnectRequirement)o;
			boolean res = true;
			res = (this.mRequirementName == obj.mRequirementName)||(this.mRequirementName != null && obj.mRequirementName != null && this.mRequirementName.equals(obj.mRequirementName));
			if (res)
			{
				res = this.mError == obj.mError;
			}
			return res;
		}
		else
		{
			return false;
		}
	}

	public StandbyConnectRequirement () {
	}

	/**
	 * Stores the name reference exactly as given. A null name is accepted, and toString and equals
	 * both handle it.
	 */
	public StandbyConnectRequirement (
		eStandbyRequirementName mRequirementName,
		boolean mError
	) {
		this.mRequirementName = mRequirementName;
		this.mError = mError;
	}
}
