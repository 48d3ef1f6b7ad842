package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Java form of the IDL struct FMSTypes::EmailData. mMessageID carries an unsigned 32-bit wire
 * value in a signed int. Values above 2147483647 therefore appear negative; for example,
 * 4294967295 reads back as -1.
 */
public final class EmailData implements IDLEntity {
	public short[] mTimeStamp;
	public short[] mSeverity;
	public short[] mFullText;
	public int mMessageID;
	public short[] mEmailAddresses;

	public EmailData() {
	}

	/**
	 * Each short[] prints as comma-separated numbers inside braces. A null array shows as {null}
	 * and an empty one as {}.
	 */
	public String toString() {
		java.lang.StringBuffer _ret = new java.lang.StringBuffer(
				"struct com.zendalix.idl.FMSTypes.EmailData {");

		// .. print out "mTimeStamp"
		_ret.append("\n");
		_ret.append("short[] mTimeStamp=");
		_ret.append("{");
		if (mTimeStamp == null) {
			_ret.append(mTimeStamp);
		} else {
			for (int $counter = 0; $counter < mTimeStamp.length; $counter++) {
				_ret.append(mTimeStamp[$counter]);

				// if not at end of list
				if ($counter < (mTimeStamp.length - 1))
					_ret.append(",");
			}
		}
		_ret.append("}");

		// .. print out "mSeverity"
		_ret.append(",\n");
		_ret.append("short[] mSeverity=");
		_ret.append("{");
		if (mSeverity == null) {
			_ret.append(mSeverity);
		} else {
			for (int $counter = 0; $counter < mSeverity.length; $counter++) {
				_ret.append(mSeverity[$counter]);

				// if not at end of list
				if ($counter < (mSeverity.length - 1))
					_ret.append(",");
			}
		}
		_ret.append("}");

		// .. print out "mFullText"
		_ret.append(",\n");
		_ret.append("short[] mFullText=");
		_ret.append("{");
		if (mFullText == null) {
			_ret.append(mFullText);
		} else {
			for (int $counter = 0; $counter < mFullText.length; $counter++) {
				_ret.append(mFullText[$counter]);

				// if not at end of list
				if ($counter < (mFullText.length - 1))
					_ret.append(",");
			}
		}
		_ret.append("}");

		// .. print out "mMessageID"
		_ret.append(",\n");
		_ret.append("int mMessageID=");
		_ret.append(mMessageID);

		// .. print out "mEmailAddresses"
		_ret.append(",\n");
		_ret.append("short[] mEmailAddresses=");
		_ret.append("{");
		if (mEmailAddresses == null) {
			_ret.append(mEmailAddresses);
		} else {
			for (int $counter = 0; $counter < mEmailAddresses.length; $counter++) {
				_ret.append(mEmailAddresses[$counter]);

				// if not at end of list
				if ($counter < (mEmailAddresses.length - 1))
					_ret.append(",");
			}
		}
		_ret.append("}");

		_ret.append("\n}");
		return _ret.toString();
	} // toString

	/**
	 * Arrays compare by content. A null array equals only null, never an empty array. mMessageID
	 * compares by its raw bits, so its signedness does not matter here.
	 */
	public boolean equals(Object obj) {
		// performance short-circuit - because it happens
		if (this == obj) {
			return true;
		}

		// not the same class, not the same object
		if (obj == null) {
			return false;
		} else if (obj instanceof EmailData) {
			EmailData obj1 = (EmailData) obj;
			boolean res = true;
			res = (mTimeStamp == obj1.mTimeStamp)
					|| ((mTimeStamp != null && obj1.mTimeStamp != null) && (mTimeStamp.length == obj1.mTimeStamp.length)); // If Both Are Null
			if (res) {
				res = java.util.Arrays.equals(mTimeStamp, obj1.mTimeStamp);
			} // end of if ()
			if (res) {
				res = (mSeverity == obj1.mSeverity)
						|| ((mSeverity != null && obj1.mSeverity != null) && (mSeverity.length == obj1.mSeverity.length)); // If Both Are Null
				if (res) {
					res = java.util.Arrays.equals(mSeverity, obj1.mSeverity);
				} // end of if ()
				if (res) {
					res = (mFullText == obj1.mFullText)
							|| ((mFullText != null && obj1.mFullText != null) && (mFullText.length == obj1.mFullText.length)); // If Both Are Null
					if (res) {
						res = java.util.Arrays.equals(mFullText,
								obj1.mFullText);
					} // end of if ()
					if (res) {
						res = (mMessageID == obj1.mMessageID);
						if (res) {
							res = (mEmailAddresses == obj1.mEmailAddresses)
									|| ((mEmailAddresses != null && obj1.mEmailAddresses != null) && (mEmailAddresses.length == obj1.mEmailAddresses.length)); // If Both Are Null
							if (res) {
								res = java.util.Arrays.equals(mEmailAddresses,
										obj1.mEmailAddresses);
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
	 * The arrays are kept by reference and not copied.
	 */
	public EmailData(short[] mTimeStamp, short[] mSeverity,
			short[] mFullText, int mMessageID, short[] mEmailAddresses) {
		this.mTimeStamp = mTimeStamp;
		this.mSeverity = mSeverity;
		this.mFullText = mFullText;
		this.mMessageID = mMessageID;
		this.mEmailAddresses = mEmailAddresses;
	}

}
