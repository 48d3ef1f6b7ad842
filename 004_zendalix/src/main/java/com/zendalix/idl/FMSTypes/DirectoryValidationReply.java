package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Java form of the IDL struct FMSTypes::DirectoryValidationReply. Both members are object
 * references marshalled by their own helpers.
 */
public final class DirectoryValidationReply implements IDLEntity {
	public eDirectoryType mDirectoryType;
	public EventPath mPath;

	public DirectoryValidationReply() {
	}

	/**
	 * Each member prints through its own toString. A null member prints as null.
	 */
	public String toString() {
		java.lang.StringBuffer _ret = new java.lang.StringBuffer(
				"struct com.zendalix.idl.FMSTypes.DirectoryValidationReply {");

		// .. print out "mDirectoryType"
		_ret.append("\n");
		_ret.append("com.zendalix.idl.FMSTypes.eDirectoryType mDirectoryType=");
		_ret.append(mDirectoryType);

		// .. print out "mPath"
		_ret.append(",\n");
		_ret.append("com.zendalix.idl.FMSTypes.EventPath mPath=");
		_ret.append(mPath);

		_ret.append("\n}");
		return _ret.toString();
	} // toString

	/**
	 * A null member equals only a null member. Non-null members compare with their own equals, not
	 * by identity. mPath is checked only when mDirectoryType matches.
	 */
	public boolean equals(Object obj) {
		// performance short-circuit - because it happens
		if (this == obj) {
			return true;
		}

		// not the same class, not the same object
		if (obj == null) {
			return false;
		} else if (obj instanceof DirectoryValidationReply) {
			DirectoryValidationReply obj1 = (DirectoryValidationReply) obj;
			boolean res = true;
			res = (mDirectoryType == obj1.mDirectoryType)
					|| (mDirectoryType != null && obj1.mDirectoryType != null && mDirectoryType
							.equals(obj1.mDirectoryType)); // If Both Are Null
			if (res) {
				res = (mPath == obj1.mPath)
						|| (mPath != null && obj1.mPath != null && mPath
								.equals(obj1.mPath)); // If Both Are Null
			} // end of if ()
			return res;
		} else {
			return false;
		}

	}

	public DirectoryValidationReply(eDirectoryType mDirectoryType,
			EventPath mPath) {
		this.mDirectoryType = mDirectoryType;
		this.mPath = mPath;
	}

}
