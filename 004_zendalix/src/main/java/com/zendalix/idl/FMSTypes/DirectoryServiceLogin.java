package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Java form of the IDL struct FMSTypes::DirectoryServiceLogin. Fields are public and mutable.
 * Every short[] crosses the wire as a CompressedString through DirectoryServiceLoginHelper.
 */
public final class DirectoryServiceLogin implements IDLEntity {
	public short[] mServerAddress;
	public int mServerPort;
	public short[] mDistinguishedName;
	public boolean mRequireLogon;
	public short[] mAccountName;
	public short[] mAccountPassword;
	public boolean mUseWinAuth;
	public boolean mUseSSL;
	public short[] mWinDomain;

	public DirectoryServiceLogin() {
	}

	/**
	 * Each short[] is printed as numbers, not as text. For example, a two-element array prints as
	 * {72,105}. A null array prints as {null} and an empty one as {}. The scalar fields print with
	 * their plain values.
	 */
	public String toString() {
		java.lang.StringBuffer _ret = new java.lang.StringBuffer(
				"struct com.zendalix.idl.FMSTypes.DirectoryServiceLogin {");

		// .. print out "mServerAddress"
		_ret.append("\n");
		_ret.append("short[] mServerAddress=");
		_ret.append("{");
		if (mServerAddress == null) {
			_ret.append(mServerAddress);
		} else {
			for (int $counter = 0; $counter < mServerAddress.length; $counter++) {
				_ret.append(mServerAddress[$counter]);

				// if not at end of list
				if ($counter < (mServerAddress.length - 1))
					_ret.append(",");
			}
		}
		_ret.append("}");

		// .. print out "mServerPort"
		_ret.append(",\n");
		_ret.append("int mServerPort=");
		_ret.append(mServerPort);

		// .. print out "mDistinguishedName"
		_ret.append(",\n");
		_ret.append("short[] mDistinguishedName=");
		_ret.append("{");
		if (mDistinguishedName == null) {
			_ret.append(mDistinguishedName);
		} else {
			for (int $counter = 0; $counter < mDistinguishedName.length; $counter++) {
				_ret.append(mDistinguishedName[$counter]);

				// if not at end of list
				if ($counter < (mDistinguishedName.length - 1))
					_ret.append(",");
			}
		}
		_ret.append("}");

		// .. print out "mRequireLogon"
		_ret.append(",\n");
		_ret.append("boolean mRequireLogon=");
		_ret.append(mRequireLogon);

		// .. print out "mAccountName"
		_ret.append(",\n");
		_ret.append("short[] mAccountName=");
		_ret.append("{");
		if (mAccountName == null) {
			_ret.append(mAccountName);
		} else {
			for (int $counter = 0; $counter < mAccountName.length; $counter++) {
				_ret.append(mAccountName[$counter]);

				// if not at end of list
				if ($counter < (mAccountName.length - 1))
					_ret.append(",");
			}
		}
		_ret.append("}");

		// .. print out "mAccountPassword"
		_ret.append(",\n");
		_ret.append("short[] mAccountPassword=");
		_ret.append("{");
		if (mAccountPassword == null) {
			_ret.append(mAccountPassword);
		} else {
			for (int $counter = 0; $counter < mAccountPassword.length; $counter++) {
				_ret.append(mAccountPassword[$counter]);

				// if not at end of list
				if ($counter < (mAccountPassword.length - 1))
					_ret.append(",");
			}
		}
		_ret.append("}");

		// .. print out "mUseWinAuth"
		_ret.append(",\n");
		_ret.append("boolean mUseWinAuth=");
		_ret.append(mUseWinAuth);

		// .. print out "mUseSSL"
		_ret.append(",\n");
		_ret.append("boolean mUseSSL=");
		_ret.append(mUseSSL);

		// .. print out "mWinDomain"
		_ret.append(",\n");
		_ret.append("short[] mWinDomain=");
		_ret.append("{");
		if (mWinDomain == null) {
			_ret.append(mWinDomain);
		} else {
			for (int $counter = 0; $counter < mWinDomain.length; $counter++) {
				_ret.append(mWinDomain[$counter]);

				// if not at end of list
				if ($counter < (mWinDomain.length - 1))
					_ret.append(",");
			}
		}
		_ret.append("}");

		_ret.append("\n}");
		return _ret.toString();
	} // toString

	/**
	 * Arrays compare by content, not by identity. A null array equals only a null array and never
	 * an empty one. The int and boolean fields compare by value. The checks run in field order and
	 * stop at the first field that differs.
	 */
	public boolean equals(Object obj) {
		// performance short-circuit - because it happens
		if (this == obj) {
			return true;
		}

		// not the same class, not the same object
		if (obj == null) {
			return false;
		} else if (obj instanceof DirectoryServiceLogin) {
			DirectoryServiceLogin obj1 = (DirectoryServiceLogin) obj;
			boolean res = true;
			// When the lengths differ, res is already false here, so Arrays.equals is not called
			// for this field or any later one.
			res = (mServerAddress == obj1.mServerAddress)
					|| ((mServerAddress != null && obj1.mServerAddress != null) && (mServerAddress.length == obj1.mServerAddress.length)); // If Both Are Null
			if (res) {
				res = java.util.Arrays.equals(mServerAddress,obj1.mServerAddress);
			} // end of if ()
			if (res) {
				res = (mServerPort == obj1.mServerPort);
				if (res) {
					res = (mDistinguishedName == obj1.mDistinguishedName)
							|| ((mDistinguishedName != null && obj1.mDistinguishedName != null) && (mDistinguishedName.length == obj1.mDistinguishedName.length)); // If Both Are Null
					if (res) {
						res = java.util.Arrays.equals(
								mDistinguishedName, obj1.mDistinguishedName);
					} // end of if ()
					if (res) {
						res = (mRequireLogon == obj1.mRequireLogon);
						if (res) {
							res = (mAccountName == obj1.mAccountName)
									|| ((mAccountName != null && obj1.mAccountName != null) && (mAccountName.length == obj1.mAccountName.length)); // If Both Are Null
							if (res) {
								res = java.util.Arrays.equals(mAccountName,
										obj1.mAccountName);
							} // end of if ()
							if (res) {
								res = (mAccountPassword == obj1.mAccountPassword)
										|| ((mAccountPassword != null && obj1.mAccountPassword != null) && (mAccountPassword.length == obj1.mAccountPassword.length)); // If Both Are Null
								if (res) {
									res = java.util.Arrays.equals(
											mAccountPassword,
											obj1.mAccountPassword);
								} // end of if ()
								if (res) {
									res = (mUseWinAuth == obj1.mUseWinAuth);
									if (res) {
										res = (mUseSSL == obj1.mUseSSL);
										if (res) {
											res = (mWinDomain == obj1.mWinDomain)
													|| ((mWinDomain != null && obj1.mWinDomain != null) && (mWinDomain.length == obj1.mWinDomain.length)); // If Both Are Null
											if (res) {
												res = java.util.Arrays.equals(
														mWinDomain,
														obj1.mWinDomain);
											} // end of if ()
										} // end of if ()
									} // end of if ()
								} // end of if ()
							} // end of if ()
						} // end of if ()
					} // end of if ()
				} // end of if ()
			} // end of if ()
			return res;
		} else {
			return false;
		}

	}

	/**
	 * The arrays are stored by reference and not copied. Later changes to the caller's arrays show
	 * through this struct.
	 */
	public DirectoryServiceLogin(short[] mServerAddress, int mServerPort,
			short[] mDistinguishedName, boolean mRequireLogon,
			short[] mAccountName, short[] mAccountPassword,
			boolean mUseWinAuth, boolean mUseSSL, short[] mWinDomain) {
		this.mServerAddress = mServerAddress;
		this.mServerPort = mServerPort;
		this.mDistinguishedName = mDistinguishedName;
		this.mRequireLogon = mRequireLogon;
		this.mAccountName = mAccountName;
		this.mAccountPassword = mAccountPassword;
		this.mUseWinAuth = mUseWinAuth;
		this.mUseSSL = mUseSSL;
		this.mWinDomain = mWinDomain;
	}

}
