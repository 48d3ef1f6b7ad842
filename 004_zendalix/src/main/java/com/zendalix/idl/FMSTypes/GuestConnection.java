/*
 * Holds one guest connection record as a plain CORBA struct value: twenty-nine public fields, a
 * no-argument constructor that leaves them at Java defaults, and a full constructor that assigns
 * each one. toString renders every field as a multi-line "type name=value" listing. equals
 * compares the fields one at a time in declaration order and stops at the first difference. The
 * class has no behavior of its own: GuestConnectionHelper moves instances to and from CORBA
 * streams and Any values, and GuestConnectionHolder wraps one as a Streamable.
 */
package com.zendalix.idl.FMSTypes;

import java.util.Arrays;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Final with public mutable fields and no checks, so any code holding a reference can change any
 * field, and nothing here keeps reference fields non-null.
 */
public final class GuestConnection
	implements IDLEntity
{
	/**
	 * Each int field is sent as an IDL unsigned long by GuestConnectionHelper, so a wire value
	 * above 2147483647 shows up here as a negative number; for example 4294967295 arrives as -1.
	 */
	public int mID;
	public int mConnectionID;
	public int mSessionID;
	public int mAdminComponentID;
	public int mAppType;
	/**
	 * The short arrays are marshalled through CompressedStringHelper and stay null after the
	 * no-argument constructor until something assigns them.
	 */
	public short[] mRemoteName;
	public short[] mIPAddress;
	public short[] mMACAddress;
	public short[] mInstallCode;
	public short[] mExtendedPriv;
	public short[] mSessionName;
	public short[] mAppVersion;
	public short[] mAppLanguage;
	/**
	 * Sent as an IDL octet, so wire values 128 to 255 appear as negative bytes; for example 200
	 * arrives as -56.
	 */
	public byte mOS;
	public byte mAdminOS;
	/**
	 * Null after the no-argument constructor; equals and toString both accept null here.
	 */
	public eGuestStatus mStatus;
	public boolean mIsValidGuest;
	public boolean mIsAdmin;
	public boolean mIsConcurrent;
	public boolean mIsTeamLicensed;
	public boolean mHasStats;
	/**
	 * Null after the no-argument constructor; equals treats two nulls as equal and one null as a
	 * mismatch.
	 */
	public DateTime mConnectTime;
	public int mConnectDuration;
	public int mCallsPerSecond;
	public int mElapsedTime;
	public int mSleptTime;
	public int mWaitIOTime;
	public int mNetworkKB;
	/**
	 * Compared element by element through each GuestFile's equals and printed through each
	 * element's toString.
	 */
	public GuestFile[] mFiles;

	/**
	 * Leaves ints at 0, booleans false and every reference null; GuestConnectionHelper.read uses
	 * this constructor and then assigns each field from the stream.
	 */
	public GuestConnection()
	{
	}

	/**
	 * Builds the text in field declaration order, one "type name=value" entry per line, with each
	 * array wrapped in braces and the whole struct wrapped in "struct ... {" and "}".
	 */
	@Override
	public String toString()
	{
		StringBuffer buf = new StringBuffer("struct com.zendalix.idl.FMSTypes.GuestConnection {");
		buf.append("\n");
		buf.append("int mID=");
		buf.append(mID);
		buf.append(",\n");
		buf.append("int mConnectionID=");
		buf.append(mConnectionID);
		buf.append(",\n");
		buf.append("int mSessionID=");
		buf.append(mSessionID);
		buf.append(",\n");
		buf.append("int mAdminComponentID=");
		buf.append(mAdminComponentID);
		buf.append(",\n");
		buf.append("int mAppType=");
		buf.append(mAppType);
		buf.append(",\n");
		buf.append("short[] mRemoteName=");
		buf.append("{");
		// Appending a null reference writes the text "null", so a missing array prints as "{null}"
		// while an empty array prints as "{}".
		if(this.mRemoteName == null)
			buf.append(this.mRemoteName);
		else
			for(int i = 0; i < this.mRemoteName.length; i++)
			{
				buf.append(this.mRemoteName[i]);
				// The comma goes only between elements, so {72, 105} prints as "{72,105}" with no
				// trailing comma.
				if(i < this.mRemoteName.length - 1)
					buf.append(",");
			}

		buf.append("}");
		buf.append(",\n");
		buf.append("short[] mIPAddress=");
		buf.append("{");
		if(this.mIPAddress == null)
			buf.append(this.mIPAddress);
		else
			for(int i = 0; i < this.mIPAddress.length; i++)
			{
				buf.append(this.mIPAddress[i]);
				if(i < this.mIPAddress.length - 1)
					buf.append(",");
			}

		buf.append("}");
		buf.append(",\n");
		buf.append("short[] mMACAddress=");
		buf.append("{");
		if(this.mMACAddress == null)
			buf.append(this.mMACAddress);
		else
			for(int i = 0; i < this.mMACAddress.length; i++)
			{
				buf.append(this.mMACAddress[i]);
				if(i < this.mMACAddress.length - 1)
					buf.append(",");
			}

		buf.append("}");
		buf.append(",\n");
		buf.append("short[] mInstallCode=");
		buf.append("{");
		if(this.mInstallCode == null)
			buf.append(this.mInstallCode);
		else
			for(int i = 0; i < this.mInstallCode.length; i++)
			{
				buf.append(this.mInstallCode[i]);
				if(i < this.mInstallCode.length - 1)
					buf.append(",");
			}

		buf.append("}");
		buf.append(",\n");
		buf.append("short[] mExtendedPriv=");
		buf.append("{");
		if(this.mExtendedPriv == null)
			buf.append(this.mExtendedPriv);
		else
			for(int i = 0; i < this.mExtendedPriv.length; i++)
			{
				buf.append(this.mExtendedPriv[i]);
				if(i < this.mExtendedPriv.length - 1)
					buf.append(",");
			}

		buf.append("}");
		buf.append(",\n");
		buf.append("short[] mSessionName=");
		buf.append("{");
		if(this.mSessionName == null)
			buf.append(this.mSessionName);
		else
			for(int i = 0; i < this.mSessionName.length; i++)
			{
				buf.append(this.mSessionName[i]);
				if(i < this.mSessionName.length - 1)
					buf.append(",");
			}

		buf.append("}");
		buf.append(",\n");
		buf.append("short[] mAppVersion=");
		buf.append("{");
		if(this.mAppVersion == null)
			buf.append(this.mAppVersion);
		else
			for(int i = 0; i < this.mAppVersion.length; i++)
			{
				buf.append(this.mAppVersion[i]);
				if(i < this.mAppVersion.length - 1)
					buf.append(",");
			}

		buf.append("}");
		buf.append(",\n");
		buf.append("short[] mAppLanguage=");
		buf.append("{");
		if(this.mAppLanguage == null)
			buf.append(this.mAppLanguage);
		else
			for(int i = 0; i < this.mAppLanguage.length; i++)
			{
				buf.append(this.mAppLanguage[i]);
				if(i < this.mAppLanguage.length - 1)
					buf.append(",");
			}

		buf.append("}");
		buf.append(",\n");
		buf.append("byte mOS=");
		buf.append(mOS);
		buf.append(",\n");
		buf.append("byte mAdminOS=");
		buf.append(mAdminOS);
		buf.append(",\n");
		buf.append("com.zendalix.idl.FMSTypes.eGuestStatus mStatus=");
		// Appended through String.valueOf, so this prints the status object's own toString, or
		// "null" when unset.
		buf.append(this.mStatus);
		buf.append(",\n");
		buf.append("boolean mIsValidGuest=");
		buf.append(mIsValidGuest);
		buf.append(",\n");
		buf.append("boolean mIsAdmin=");
		buf.append(mIsAdmin);
		buf.append(",\n");
		buf.append("boolean mIsConcurrent=");
		buf.append(mIsConcurrent);
		buf.append(",\n");
		buf.append("boolean mIsTeamLicensed=");
		buf.append(mIsTeamLicensed);
		buf.append(",\n");
		buf.append("boolean mHasStats=");
		buf.append(mHasStats);
		buf.append(",\n");
		buf.append("com.zendalix.idl.FMSTypes.DateTime mConnectTime=");
		buf.append(this.mConnectTime);
		buf.append(",\n");
		buf.append("int mConnectDuration=");
		buf.append(mConnectDuration);
		buf.append(",\n");
		buf.append("int mCallsPerSecond=");
		buf.append(mCallsPerSecond);
		buf.append(",\n");
		buf.append("int mElapsedTime=");
		buf.append(mElapsedTime);
		buf.append(",\n");
		buf.append("int mSleptTime=");
		buf.append(mSleptTime);
		buf.append(",\n");
		buf.append("int mWaitIOTime=");
		buf.append(mWaitIOTime);
		buf.append(",\n");
		buf.append("int mNetworkKB=");
		buf.append(mNetworkKB);
		buf.append(",\n");
		buf.append("com.zendalix.idl.FMSTypes.GuestFile[] mFiles=");
		buf.append("{");
		if(this.mFiles == null)
			buf.append(this.mFiles);
		else
			for(int i = 0; i < this.mFiles.length; i++)
			{
				// Each GuestFile is appended through its own toString, so nested struct text
				// appears inline between the commas.
				buf.append(this.mFiles[i]);
				if(i < this.mFiles.length - 1)
					buf.append(",");
			}

		buf.append("}");
		// The last field ends with a bare newline instead of ",\n", so the closing brace sits on
		// its own line.
		buf.append("\n");
		buf.append("}");
		return buf.toString();
	}

	/**
	 * Each nested level runs only when every earlier field matched, so the first differing field
	 * decides the result and later fields are never examined.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if(this == obj)
			return true;
		if(obj == null)
			return false;
		// Because the class is final, this test accepts exactly GuestConnection instances.
		if(obj instanceof GuestConnection)
		{
			GuestConnection that = (GuestConnection)obj;
			// The initial true is overwritten at once by the mID comparison.
			boolean res = true;
			res = this.mID == that.mID;
			if(res)
			{
				res = this.mConnectionID == that.mConnectionID;
				if(res)
				{
					res = this.mSessionID == that.mSessionID;
					if(res)
					{
						res = this.mAdminComponentID == that.mAdminComponentID;
						if(res)
						{
							res = this.mAppType == that.mAppType;
							if(res)
							{
								// Two arrays match here only if they are the same reference
								// (including both null) or both non-null with equal length. One
								// null and one not, or lengths 3 and 4, leave res false and skip
								// the element check.
								if(res = (this.mRemoteName == that.mRemoteName) || (this.mRemoteName != null && that.mRemoteName != null && this.mRemoteName.length == that.mRemoteName.length))
								{
									// Arrays.equals compares the shorts position by position; for
									// the both-null case it also returns true.
									res = Arrays.equals(this.mRemoteName,that.mRemoteName);
								}

								if(res)
								{
									if(res = (this.mIPAddress == that.mIPAddress) || (this.mIPAddress != null && that.mIPAddress != null && this.mIPAddress.length == that.mIPAddress.length))
									{
										res = Arrays.equals(this.mIPAddress,that.mIPAddress);
									}

									if(res)
									{
										if(res = (this.mMACAddress == that.mMACAddress) || (this.mMACAddress != null && that.mMACAddress != null && this.mMACAddress.length == that.mMACAddress.length))
										{
											res = Arrays.equals(this.mMACAddress,that.mMACAddress);
										}

										if(res)
										{
											if(res = (this.mInstallCode == that.mInstallCode) || (this.mInstallCode != null && that.mInstallCode != null && this.mInstallCode.length == that.mInstallCode.length))
											{
												res = Arrays.equals(this.mInstallCode,that.mInstallCode);
											}

											if(res)
											{
												if(res = (this.mExtendedPriv == that.mExtendedPriv) || (this.mExtendedPriv != null && that.mExtendedPriv != null && this.mExtendedPriv.length == that.mExtendedPriv.length))
												{
													res = Arrays.equals(this.mExtendedPriv,that.mExtendedPriv);
												}

												if(res)
												{
													if(res = (this.mSessionName == that.mSessionName) || (this.mSessionName != null && that.mSessionName != null && this.mSessionName.length == that.mSessionName.length))
													{
														res = Arrays.equals(this.mSessionName,that.mSessionName);
													}

													if(res)
													{
														if(res = (this.mAppVersion == that.mAppVersion) || (this.mAppVersion != null && that.mAppVersion != null && this.mAppVersion.length == that.mAppVersion.length))
														{
															res = Arrays.equals(this.mAppVersion,that.mAppVersion);
														}

														if(res)
														{
															if(res = (this.mAppLanguage == that.mAppLanguage) || (this.mAppLanguage != null && that.mAppLanguage != null && this.mAppLanguage.length == that.mAppLanguage.length))
															{
																res = Arrays.equals(this.mAppLanguage,that.mAppLanguage);
															}

															if(res)
															{
																res = this.mOS == that.mOS;
																if(res)
																{
																	res = this.mAdminOS == that.mAdminOS;
																	if(res)
																	{
																		// The rest of the chain sits inside this branch, so
																		// a status mismatch leaves res false and falls
																		// straight through to the return.
																		if(res = (this.mStatus == that.mStatus) || (this.mStatus != null && that.mStatus != null && this.mStatus.equals(that.mStatus)))
																		{
																			res = this.mIsValidGuest == that.mIsValidGuest;
																			if(res)
																			{
																				res = this.mIsAdmin == that.mIsAdmin;
																				if(res)
																				{
																					res = this.mIsConcurrent == that.mIsConcurrent;
																					if(res)
																					{
																						res = this.mIsTeamLicensed == that.mIsTeamLicensed;
																						if(res)
																						{
																							res = this.mHasStats == that.mHasStats;
																							if(res)
																							{
																								// Same pattern as the status check: the remaining
																								// int fields and mFiles are compared only when the
																								// connect times are equal.
																								if(res = (this.mConnectTime == that.mConnectTime) || (this.mConnectTime != null && that.mConnectTime != null && this.mConnectTime.equals(that.mConnectTime)))
																								{
																									res = this.mConnectDuration == that.mConnectDuration;
																									if(res)
																									{
																										res = this.mCallsPerSecond == that.mCallsPerSecond;
																										if(res)
																										{
																											res = this.mElapsedTime == that.mElapsedTime;
																											if(res)
																											{
																												res = this.mSleptTime == that.mSleptTime;
																												if(res)
																												{
																													res = this.mWaitIOTime == that.mWaitIOTime;
																													if(res)
																													{
																														res = this.mNetworkKB == that.mNetworkKB;
																														if(res)
																														{
																															if(res = (this.mFiles == that.mFiles) || (this.mFiles != null && that.mFiles != null && this.mFiles.length == that.mFiles.length))
																															{
																																// Arrays.equals on an object array calls each
																																// GuestFile's equals and treats null elements in the
																																// same position as equal.
																																res = Arrays.equals(this.mFiles,that.mFiles);
																															}

																														}

																													}

																												}

																											}

																										}

																									}

																								}

																							}

																						}

																					}

																				}

																			}

																		}

																	}

																}

															}

														}

													}

												}

											}

										}

									}

								}

							}

						}

					}

				}

			}

			// Carries the outcome of the first field that differed, or true if all twenty-nine
			// matched.
			return res;
		}

		// Any object of another type is never equal.
		return false;
	}

	/**
	 * Arrays and object references are stored as given, so later changes the caller makes to those
	 * arrays or objects show through in this instance.
	 */
	public GuestConnection(int mID, int mConnectionID, int mSessionID, int mAdminComponentID, int mAppType, short[] mRemoteName, short[] mIPAddress, short[] mMACAddress, short[] mInstallCode, short[] mExtendedPriv, short[] mSessionName, short[] mAppVersion, short[] mAppLanguage, byte mOS, byte mAdminOS, eGuestStatus mStatus, boolean mIsValidGuest, boolean mIsAdmin, boolean mIsConcurrent, boolean mIsTeamLicensed, boolean mHasStats, DateTime mConnectTime, int mConnectDuration, int mCallsPerSecond, int mElapsedTime, int mSleptTime, int mWaitIOTime, int mNetworkKB, GuestFile[] mFiles)
	{
		this.mID = mID;
		this.mConnectionID = mConnectionID;
		this.mSessionID = mSessionID;
		this.mAdminComponentID = mAdminComponentID;
		this.mAppType = mAppType;
		this.mRemoteName = mRemoteName;
		this.mIPAddress = mIPAddress;
		this.mMACAddress = mMACAddress;
		this.mInstallCode = mInstallCode;
		this.mExtendedPriv = mExtendedPriv;
		this.mSessionName = mSessionName;
		this.mAppVersion = mAppVersion;
		this.mAppLanguage = mAppLanguage;
		this.mOS = mOS;
		this.mAdminOS = mAdminOS;
		this.mStatus = mStatus;
		this.mIsValidGuest = mIsValidGuest;
		this.mIsAdmin = mIsAdmin;
		this.mIsConcurrent = mIsConcurrent;
		this.mIsTeamLicensed = mIsTeamLicensed;
		this.mHasStats = mHasStats;
		this.mConnectTime = mConnectTime;
		this.mConnectDuration = mConnectDuration;
		this.mCallsPerSecond = mCallsPerSecond;
		this.mElapsedTime = mElapsedTime;
		this.mSleptTime = mSleptTime;
		this.mWaitIOTime = mWaitIOTime;
		this.mNetworkKB = mNetworkKB;
		this.mFiles = mFiles;
	}

}
