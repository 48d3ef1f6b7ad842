/*
 * Holds a flat record of server and license values as public fields and marks it with the CORBA
 * IDLEntity interface so it can be passed as an IDL struct value. Callers fill it through the
 * all-fields constructor, or through the no-argument constructor followed by direct field writes.
 * Neither path validates or copies anything, so the short arrays and the nested LicenseNoteData
 * are shared by reference with whoever supplied them. toString lists every field in declaration
 * order as a multi-line "type name=value" text. equals compares every field in that same order and
 * stops at the first mismatch. Neither method changes any field.
 */
package com.zendalix.idl.FMSTypes;

import java.util.Arrays;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Wraps up basic information about this version of the server
 * 
 */
public final class ServerInfo implements IDLEntity
{
    /**
     * Signed byte. toString prints it by promotion to int, so a stored (byte)200 appears as -56.
     * equals compares it with ==.
     */
    public byte mCPU;

    /**
     * Handled exactly like mCPU: printed as a signed decimal and compared by value.
     */
    public byte mOS;

    /**
     * Each short[] field may be null, and the no-argument constructor leaves it null. In that case
     * toString prints {null} rather than {}. The field holds the caller's array reference, so
     * later writes through that array show up here, in toString and in equals.
     */
    public short mIPAddress[];

    /**
     * Like the other short arrays, its elements print as signed decimals joined by commas with no
     * spaces, for example {1,2,3}. An empty array prints as {}.
     */
    public short mLicenseCode[];

    /**
     * Printed element by element as numbers through append(int). toString does no conversion to
     * characters, and no code here interprets the values.
     */
    public short mUserName[];

    public short mOrgName[];

    public short mHostName[];

    public short mVersion[];

    public short mOSVersion[];

    /**
     * Held as a short array like the fields above it, not as a boolean. equals checks it element
     * by element, and this class gives its values no meaning.
     */
    public short mAcceptEncrypted[];

    public short mAcceptUnencrypted[];

    public short mAdminLocalAuth[];

    /**
     * Ports and the numeric fields below are plain ints with no range check. A zero left by the
     * no-argument constructor cannot be told apart from a zero set on purpose.
     */
    public int mHTTPPort;

    public int mHTTPSPort;

    public int mAdminPort;

    public int mProductID;

    public int mProductVersion;

    /**
     * Booleans default to false under the no-argument constructor. toString prints them as true or
     * false.
     */
    public boolean mPermitXDBC;

    /**
     * From here the limits are raw ints. toString prints them unformatted and equals compares them
     * exactly. This class treats no value, such as zero or a negative number, as special.
     */
    public int mMaxFilesToShare;

    public int mMaxFMProConnections;

    public int mMaxConcurrentConnections;

    public int mSerialNumber;

    public int mUserNameInfo;

    public boolean mUseNetworkChecking;

    public int mMaxWPEs;

    /**
     * Kept as a raw int. This class maps no names to its values and does not check them against
     * any set.
     */
    public int mLicenseKeyType;

    public int mUpgradeType;

    public int mExpirationDays;

    public boolean mLicenseMonitoring;

    public int mDataAPImax;

    /**
     * The only nested object field. toString prints it through its own toString, or prints null.
     * equals calls its equals when both sides are non-null, so LicenseNoteData's equality rules
     * become part of this struct's equality.
     */
    public LicenseNoteData mNoteData;

    public int mReportDays;

    public int mProMax;

    public int mGoMax;

    public int mWebDirectMax;

    public int mGoWebDirectExceeded;

    public int mConcurrentProMax;

    public int mHostedDatabaseMax;

    public int mSchedulesEnabledMax;

    public int mSchedulesRunDailyMax;

    public int mPluginsEnabledMax;

    public int mPSOSRunningMax;

    public int mPSOSRunDailyMax;

    public int mTeamLicensedMax;

    /**
     * mDataAPIprevious and mDataAPIcurrent are independent ints. Nothing here compares either one
     * with the other or with mDataAPImax.
     */
    public int mDataAPIprevious;

    /**
     * Last field in both toString and equals. In toString its line ends with a bare newline
     * instead of ",\n" before the closing brace.
     */
    public int mDataAPIcurrent;

    /**
     * Leaves every field at its Java default: arrays and mNoteData null, numbers zero, booleans
     * false. All fields are public, so callers can assign them one by one afterwards.
     */
    public ServerInfo()
    { }

    /**
     * Builds one entry per field as "type name=value", with entries separated by ",\n", between a
     * header naming the fully qualified struct and a closing brace. Entries follow declaration
     * order. A new field added to the class will not appear in the output unless a matching block
     * is added here.
     */
    public String toString()
    {
        // The buffer is local to this call, so the synchronization StringBuffer brings protects
        // nothing shared. The header text is fixed and does not change if the class is renamed.
        StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.ServerInfo {");
        _ret.append("\n");
        // No append overload takes a byte, so the value goes through append(int) and prints as a
        // signed decimal.
        _ret.append("byte mCPU=");
        _ret.append(mCPU);
        _ret.append(",\n");
        _ret.append("byte mOS=");
        _ret.append(mOS);
        _ret.append(",\n");
        _ret.append("short[] mIPAddress=");
        _ret.append("{");
        // No append overload takes short[], so a null array goes through append(Object) and writes
        // the text null. Together with the braces added around it this gives {null}.
        if (mIPAddress == null)
        {
            _ret.append(mIPAddress);
        }
        else
        {
            // A comma goes between elements but not after the last one. For {10,0,0,1}, the test
            // counter < length - 1 is true at indexes 0 to 2 and false at 3. An empty array skips
            // the loop and prints {}.
            for (int $counter = 0; $counter < mIPAddress.length ; $counter++)
            {
                _ret.append(mIPAddress[$counter]);
                if ($counter < mIPAddress.length - 1)
                {
                    _ret.append(",");
                }
            }
        }
        // The closing brace is added for null, empty and filled arrays alike, so each array entry
        // is always wrapped in braces.
        _ret.append("}");
        _ret.append(",\n");
        _ret.append("short[] mLicenseCode=");
        _ret.append("{");
        // Same null and comma handling as mIPAddress. Each short array repeats this block with its
        // own field name in the label.
        if (mLicenseCode == null)
        {
            _ret.append(mLicenseCode);
        }
        else
        {
            for (int $counter = 0; $counter < mLicenseCode.length ; $counter++)
            {
                _ret.append(mLicenseCode[$counter]);
                if ($counter < mLicenseCode.length - 1)
                {
                    _ret.append(",");
                }
            }
        }
        _ret.append("}");
        _ret.append(",\n");
        // Printed as numbers element by element, like every short array here. toString does no
        // conversion to characters.
        _ret.append("short[] mUserName=");
        _ret.append("{");
        if (mUserName == null)
        {
            _ret.append(mUserName);
        }
        else
        {
            for (int $counter = 0; $counter < mUserName.length ; $counter++)
            {
                _ret.append(mUserName[$counter]);
                if ($counter < mUserName.length - 1)
                {
                    _ret.append(",");
                }
            }
        }
        _ret.append("}");
        _ret.append(",\n");
        _ret.append("short[] mOrgName=");
        _ret.append("{");
        if (mOrgName == null)
        {
            _ret.append(mOrgName);
        }
        else
        {
            for (int $counter = 0; $counter < mOrgName.length ; $counter++)
            {
                _ret.append(mOrgName[$counter]);
                if ($counter < mOrgName.length - 1)
                {
                    _ret.append(",");
                }
            }
        }
        _ret.append("}");
        _ret.append(",\n");
        _ret.append("short[] mHostName=");
        _ret.append("{");
        if (mHostName == null)
        {
            _ret.append(mHostName);
        }
        else
        {
            for (int $counter = 0; $counter < mHostName.length ; $counter++)
            {
                _ret.append(mHostName[$counter]);
                if ($counter < mHostName.length - 1)
                {
                    _ret.append(",");
                }
            }
        }
        _ret.append("}");
        _ret.append(",\n");
        _ret.append("short[] mVersion=");
        _ret.append("{");
        if (mVersion == null)
        {
            _ret.append(mVersion);
        }
        else
        {
            for (int $counter = 0; $counter < mVersion.length ; $counter++)
            {
                _ret.append(mVersion[$counter]);
                if ($counter < mVersion.length - 1)
                {
                    _ret.append(",");
                }
            }
        }
        _ret.append("}");
        _ret.append(",\n");
        _ret.append("short[] mOSVersion=");
        _ret.append("{");
        if (mOSVersion == null)
        {
            _ret.append(mOSVersion);
        }
        else
        {
            for (int $counter = 0; $counter < mOSVersion.length ; $counter++)
            {
                _ret.append(mOSVersion[$counter]);
                if ($counter < mOSVersion.length - 1)
                {
                    _ret.append(",");
                }
            }
        }
        _ret.append("}");
        _ret.append(",\n");
        _ret.append("short[] mAcceptEncrypted=");
        _ret.append("{");
        if (mAcceptEncrypted == null)
        {
            _ret.append(mAcceptEncrypted);
        }
        else
        {
            for (int $counter = 0; $counter < mAcceptEncrypted.length ; $counter++)
            {
                _ret.append(mAcceptEncrypted[$counter]);
                if ($counter < mAcceptEncrypted.length - 1)
                {
                    _ret.append(",");
                }
            }
        }
        _ret.append("}");
        _ret.append(",\n");
        _ret.append("short[] mAcceptUnencrypted=");
        _ret.append("{");
        if (mAcceptUnencrypted == null)
        {
            _ret.append(mAcceptUnencrypted);
        }
        else
        {
            for (int $counter = 0; $counter < mAcceptUnencrypted.length ; $counter++)
            {
                _ret.append(mAcceptUnencrypted[$counter]);
                if ($counter < mAcceptUnencrypted.length - 1)
                {
                    _ret.append(",");
                }
            }
        }
        _ret.append("}");
        _ret.append(",\n");
        _ret.append("short[] mAdminLocalAuth=");
        _ret.append("{");
        if (mAdminLocalAuth == null)
        {
            _ret.append(mAdminLocalAuth);
        }
        else
        {
            for (int $counter = 0; $counter < mAdminLocalAuth.length ; $counter++)
            {
                _ret.append(mAdminLocalAuth[$counter]);
                if ($counter < mAdminLocalAuth.length - 1)
                {
                    _ret.append(",");
                }
            }
        }
        _ret.append("}");
        _ret.append(",\n");
        // Ints go through append(int) with no padding or grouping, so 8080 prints as 8080 and a
        // negative value keeps its minus sign.
        _ret.append("int mHTTPPort=");
        _ret.append(mHTTPPort);
        _ret.append(",\n");
        _ret.append("int mHTTPSPort=");
        _ret.append(mHTTPSPort);
        _ret.append(",\n");
        _ret.append("int mAdminPort=");
        _ret.append(mAdminPort);
        _ret.append(",\n");
        _ret.append("int mProductID=");
        _ret.append(mProductID);
        _ret.append(",\n");
        _ret.append("int mProductVersion=");
        _ret.append(mProductVersion);
        _ret.append(",\n");
        _ret.append("boolean mPermitXDBC=");
        // append(boolean) writes the word true or false.
        _ret.append(mPermitXDBC);
        _ret.append(",\n");
        _ret.append("int mMaxFilesToShare=");
        _ret.append(mMaxFilesToShare);
        _ret.append(",\n");
        _ret.append("int mMaxFMProConnections=");
        _ret.append(mMaxFMProConnections);
        _ret.append(",\n");
        _ret.append("int mMaxConcurrentConnections=");
        _ret.append(mMaxConcurrentConnections);
        _ret.append(",\n");
        _ret.append("int mSerialNumber=");
        _ret.append(mSerialNumber);
        _ret.append(",\n");
        _ret.append("int mUserNameInfo=");
        _ret.append(mUserNameInfo);
        _ret.append(",\n");
        _ret.append("boolean mUseNetworkChecking=");
        _ret.append(mUseNetworkChecking);
        _ret.append(",\n");
        _ret.append("int mMaxWPEs=");
        _ret.append(mMaxWPEs);
        _ret.append(",\n");
        _ret.append("int mLicenseKeyType=");
        _ret.append(mLicenseKeyType);
        _ret.append(",\n");
        _ret.append("int mUpgradeType=");
        _ret.append(mUpgradeType);
        _ret.append(",\n");
        _ret.append("int mExpirationDays=");
        _ret.append(mExpirationDays);
        _ret.append(",\n");
        _ret.append("boolean mLicenseMonitoring=");
        _ret.append(mLicenseMonitoring);
        _ret.append(",\n");
        _ret.append("int mDataAPImax=");
        _ret.append(mDataAPImax);
        _ret.append(",\n");
        // The label repeats the fully qualified type name. append(Object) calls
        // mNoteData.toString, or writes null when the field is null, so the nested struct's text
        // is embedded as it stands.
        _ret.append("com.zendalix.idl.FMSTypes.LicenseNoteData mNoteData=");
        _ret.append(mNoteData);
        _ret.append(",\n");
        _ret.append("int mReportDays=");
        _ret.append(mReportDays);
        _ret.append(",\n");
        _ret.append("int mProMax=");
        _ret.append(mProMax);
        _ret.append(",\n");
        _ret.append("int mGoMax=");
        _ret.append(mGoMax);
        _ret.append(",\n");
        _ret.append("int mWebDirectMax=");
        _ret.append(mWebDirectMax);
        _ret.append(",\n");
        _ret.append("int mGoWebDirectExceeded=");
        _ret.append(mGoWebDirectExceeded);
        _ret.append(",\n");
        _ret.append("int mConcurrentProMax=");
        _ret.append(mConcurrentProMax);
        _ret.append(",\n");
        _ret.append("int mHostedDatabaseMax=");
        _ret.append(mHostedDatabaseMax);
        _ret.append(",\n");
        _ret.append("int mSchedulesEnabledMax=");
        _ret.append(mSchedulesEnabledMax);
        _ret.append(",\n");
        _ret.append("int mSchedulesRunDailyMax=");
        _ret.append(mSchedulesRunDailyMax);
        _ret.append(",\n");
        _ret.append("int mPluginsEnabledMax=");
        _ret.append(mPluginsEnabledMax);
        _ret.append(",\n");
        _ret.append("int mPSOSRunningMax=");
        _ret.append(mPSOSRunningMax);
        _ret.append(",\n");
        _ret.append("int mPSOSRunDailyMax=");
        _ret.append(mPSOSRunDailyMax);
        _ret.append(",\n");
        _ret.append("int mTeamLicensedMax=");
        _ret.append(mTeamLicensedMax);
        _ret.append(",\n");
        _ret.append("int mDataAPIprevious=");
        _ret.append(mDataAPIprevious);
        _ret.append(",\n");
        _ret.append("int mDataAPIcurrent=");
        _ret.append(mDataAPIcurrent);
        // The last field ends with a bare newline, so no trailing comma appears before the closing
        // brace.
        _ret.append("\n");
        _ret.append("}");
        // Returns a new String each call. The buffer is not kept, so repeated calls rebuild the
        // text from the current field values.
        return _ret.toString();
    }

    /**
     * Compares every field in declaration order, keeping the running result in _res__. Each next
     * comparison is nested under a true result, so the first mismatch skips all later comparisons
     * and the method returns false.
     */
    public boolean equals(java.lang.Object o)
    {
        // The same reference returns true at once without reading any field.
        if (this == o)
            return true;

        // instanceof would also be false for null. This check just returns early for that case.
        if (o == null)
            return false;

        // The class is final, so this test accepts only ServerInfo instances. Any other type falls
        // through to return false.
        if (o instanceof com.zendalix.idl.FMSTypes.ServerInfo)
        {
            com.zendalix.idl.FMSTypes.ServerInfo obj = (com.zendalix.idl.FMSTypes.ServerInfo) o;
            boolean _res__ = true;
            // Byte fields compare by numeric value.
            _res__ = mCPU == obj.mCPU;
            if (_res__)
            {
                _res__ = mOS == obj.mOS;
                if (_res__)
                {
                    // Pre-check for an array pair. It is true when both sides are the same array,
                    // including both null, or when both are non-null with equal length. One null
                    // side, or lengths such as 4 and 3, makes it false before Arrays.equals runs.
                    _res__ = mIPAddress == obj.mIPAddress || ((mIPAddress != null && obj.mIPAddress != null) && mIPAddress.length == obj.mIPAddress.length);
                    if (_res__)
                    {
                        // Arrays.equals compares element by element and also returns true for two
                        // nulls, so the both-null case from the pre-check stays true.
                        _res__ = Arrays.equals(mIPAddress, obj.mIPAddress);
                    }
                    // This test sits outside the preceding if. A false from either the pre-check
                    // or Arrays.equals skips every later field.
                    if (_res__)
                    {
                        // The same two-step array test repeats for each short array in declaration
                        // order.
                        _res__ = mLicenseCode == obj.mLicenseCode || ((mLicenseCode != null && obj.mLicenseCode != null) && mLicenseCode.length == obj.mLicenseCode.length);
                        if (_res__)
                        {
                            _res__ = Arrays.equals(mLicenseCode, obj.mLicenseCode);
                        }
                        if (_res__)
                        {
                            _res__ = mUserName == obj.mUserName || ((mUserName != null && obj.mUserName != null) && mUserName.length == obj.mUserName.length);
                            if (_res__)
                            {
                                _res__ = Arrays.equals(mUserName, obj.mUserName);
                            }
                            if (_res__)
                            {
                                _res__ = mOrgName == obj.mOrgName || ((mOrgName != null && obj.mOrgName != null) && mOrgName.length == obj.mOrgName.length);
                                if (_res__)
                                {
                                    _res__ = Arrays.equals(mOrgName, obj.mOrgName);
                                }
                                if (_res__)
                                {
                                    _res__ = mHostName == obj.mHostName || ((mHostName != null && obj.mHostName != null) && mHostName.length == obj.mHostName.length);
                                    if (_res__)
                                    {
                                        _res__ = Arrays.equals(mHostName, obj.mHostName);
                                    }
                                    if (_res__)
                                    {
                                        _res__ = mVersion == obj.mVersion || ((mVersion != null && obj.mVersion != null) && mVersion.length == obj.mVersion.length);
                                        if (_res__)
                                        {
                                            _res__ = Arrays.equals(mVersion, obj.mVersion);
                                        }
                                        if (_res__)
                                        {
                                            _res__ = mOSVersion == obj.mOSVersion || ((mOSVersion != null && obj.mOSVersion != null) && mOSVersion.length == obj.mOSVersion.length);
                                            if (_res__)
                                            {
                                                _res__ = Arrays.equals(mOSVersion, obj.mOSVersion);
                                            }
                                            if (_res__)
                                            {
                                                // Short arrays compare by content, not identity, so
                                                // two structs built from separate arrays holding
                                                // equal elements are equal.
                                                _res__ = mAcceptEncrypted == obj.mAcceptEncrypted || ((mAcceptEncrypted != null && obj.mAcceptEncrypted != null) && mAcceptEncrypted.length == obj.mAcceptEncrypted.length);
                                                if (_res__)
                                                {
                                                    _res__ = Arrays.equals(mAcceptEncrypted, obj.mAcceptEncrypted);
                                                }
                                                if (_res__)
                                                {
                                                    _res__ = mAcceptUnencrypted == obj.mAcceptUnencrypted || ((mAcceptUnencrypted != null && obj.mAcceptUnencrypted != null) && mAcceptUnencrypted.length == obj.mAcceptUnencrypted.length);
                                                    if (_res__)
                                                    {
                                                        _res__ = Arrays.equals(mAcceptUnencrypted, obj.mAcceptUnencrypted);
                                                    }
                                                    if (_res__)
                                                    {
                                                        _res__ = mAdminLocalAuth == obj.mAdminLocalAuth || ((mAdminLocalAuth != null && obj.mAdminLocalAuth != null) && mAdminLocalAuth.length == obj.mAdminLocalAuth.length);
                                                        if (_res__)
                                                        {
                                                            _res__ = Arrays.equals(mAdminLocalAuth, obj.mAdminLocalAuth);
                                                        }
                                                        if (_res__)
                                                        {
                                                            // From here ints and booleans compare with ==. Each
                                                            // nested if runs only when every earlier field
                                                            // matched.
                                                            _res__ = mHTTPPort == obj.mHTTPPort;
                                                            if (_res__)
                                                            {
                                                                _res__ = mHTTPSPort == obj.mHTTPSPort;
                                                                if (_res__)
                                                                {
                                                                    _res__ = mAdminPort == obj.mAdminPort;
                                                                    if (_res__)
                                                                    {
                                                                        _res__ = mProductID == obj.mProductID;
                                                                        if (_res__)
                                                                        {
                                                                            _res__ = mProductVersion == obj.mProductVersion;
                                                                            if (_res__)
                                                                            {
                                                                                _res__ = mPermitXDBC == obj.mPermitXDBC;
                                                                                if (_res__)
                                                                                {
                                                                                    _res__ = mMaxFilesToShare == obj.mMaxFilesToShare;
                                                                                    if (_res__)
                                                                                    {
                                                                                        _res__ = mMaxFMProConnections == obj.mMaxFMProConnections;
                                                                                        if (_res__)
                                                                                        {
                                                                                            _res__ = mMaxConcurrentConnections == obj.mMaxConcurrentConnections;
                                                                                            if (_res__)
                                                                                            {
                                                                                                _res__ = mSerialNumber == obj.mSerialNumber;
                                                                                                if (_res__)
                                                                                                {
                                                                                                    _res__ = mUserNameInfo == obj.mUserNameInfo;
                                                                                                    if (_res__)
                                                                                                    {
                                                                                                        _res__ = mUseNetworkChecking == obj.mUseNetworkChecking;
                                                                                                        if (_res__)
                                                                                                        {
                                                                                                            _res__ = mMaxWPEs == obj.mMaxWPEs;
                                                                                                            if (_res__)
                                                                                                            {
                                                                                                                _res__ = mLicenseKeyType == obj.mLicenseKeyType;
                                                                                                                if (_res__)
                                                                                                                {
                                                                                                                    _res__ = mUpgradeType == obj.mUpgradeType;
                                                                                                                    if (_res__)
                                                                                                                    {
                                                                                                                        _res__ = mExpirationDays == obj.mExpirationDays;
                                                                                                                        if (_res__)
                                                                                                                        {
                                                                                                                            _res__ = mLicenseMonitoring == obj.mLicenseMonitoring;
                                                                                                                            if (_res__)
                                                                                                                            {
                                                                                                                                _res__ = mDataAPImax == obj.mDataAPImax;
                                                                                                                                if (_res__)
                                                                                                                                {
                                                                                                                                    // Null-safe comparison. Both null counts as equal
                                                                                                                                    // and exactly one null as unequal. Otherwise
                                                                                                                                    // LicenseNoteData.equals decides, and a false there
                                                                                                                                    // ends the comparison like any other field.
                                                                                                                                    _res__ = mNoteData == obj.mNoteData || ((mNoteData != null && obj.mNoteData != null) && mNoteData.equals(obj.mNoteData));
                                                                                                                                    if (_res__)
                                                                                                                                    {
                                                                                                                                        _res__ = mReportDays == obj.mReportDays;
                                                                                                                                        if (_res__)
                                                                                                                                        {
                                                                                                                                            _res__ = mProMax == obj.mProMax;
                                                                                                                                            if (_res__)
                                                                                                                                            {
                                                                                                                                                _res__ = mGoMax == obj.mGoMax;
                                                                                                                                                if (_res__)
                                                                                                                                                {
                                                                                                                                                    _res__ = mWebDirectMax == obj.mWebDirectMax;
                                                                                                                                                    if (_res__)
                                                                                                                                                    {
                                                                                                                                                        _res__ = mGoWebDirectExceeded == obj.mGoWebDirectExceeded;
                                                                                                                                                        if (_res__)
                                                                                                                                                        {
                                                                                                                                                            _res__ = mConcurrentProMax == obj.mConcurrentProMax;
                                                                                                                                                            if (_res__)
                                                                                                                                                            {
                                                                                                                                                                _res__ = mHostedDatabaseMax == obj.mHostedDatabaseMax;
                                                                                                                                                                if (_res__)
                                                                                                                                                                {
                                                                                                                                                                    _res__ = mSchedulesEnabledMax == obj.mSchedulesEnabledMax;
                                                                                                                                                                    if (_res__)
                                                                                                                                                                    {
                                                                                                                                                                        _res__ = mSchedulesRunDailyMax == obj.mSchedulesRunDailyMax;
                                                                                                                                                                        if (_res__)
                                                                                                                                                                        {
                                                                                                                                                                            _res__ = mPluginsEnabledMax == obj.mPluginsEnabledMax;
                                                                                                                                                                            if (_res__)
                                                                                                                                                                            {
                                                                                                                                                                                _res__ = mPSOSRunningMax == obj.mPSOSRunningMax;
                                                                                                                                                                                if (_res__)
                                                                                                                                                                                {
                                                                                                                                                                                    _res__ = mPSOSRunDailyMax == obj.mPSOSRunDailyMax;
                                                                                                                                                                                    if (_res__)
                                                                                                                                                                                    {
                                                                                                                                                                                        _res__ = mTeamLicensedMax == obj.mTeamLicensedMax;
                                                                                                                                                                                        if (_res__)
                                                                                                                                                                                        {
                                                                                                                                                                                            _res__ = mDataAPIprevious == obj.mDataAPIprevious;
                                                                                                                                                                                            if (_res__)
                                                                                                                                                                                            {
                                                                                                                                                                                                // Final comparison. When every earlier field
                                                                                                                                                                                                // matched, its result becomes the method's result.
                                                                                                                                                                                                _res__ = mDataAPIcurrent == obj.mDataAPIcurrent;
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
            // Returns the result of the last comparison that ran, which is true only if all fields
            // matched.
            return _res__;
        }

        // Reached only when o is not a ServerInfo.
        return false;
    }

    /**
     * Sets every field from the argument of the same name, in declaration order, without checks.
     * Null arrays, a null mNoteData and any int values are accepted as given.
     */
    public ServerInfo(
        byte mCPU,
        byte mOS,
        final short[] mIPAddress,
        final short[] mLicenseCode,
        final short[] mUserName,
        final short[] mOrgName,
        final short[] mHostName,
        final short[] mVersion,
        final short[] mOSVersion,
        final short[] mAcceptEncrypted,
        final short[] mAcceptUnencrypted,
        final short[] mAdminLocalAuth,
        int mHTTPPort,
        int mHTTPSPort,
        int mAdminPort,
        int mProductID,
        int mProductVersion,
        boolean mPermitXDBC,
        int mMaxFilesToShare,
        int mMaxFMProConnections,
        int mMaxConcurrentConnections,
        int mSerialNumber,
        int mUserNameInfo,
        boolean mUseNetworkChecking,
        int mMaxWPEs,
        int mLicenseKeyType,
        int mUpgradeType,
        int mExpirationDays,
        boolean mLicenseMonitoring,
        int mDataAPImax,
        final com.zendalix.idl.FMSTypes.LicenseNoteData mNoteData,
        int mReportDays,
        int mProMax,
        int mGoMax,
        int mWebDirectMax,
        int mGoWebDirectExceeded,
        int mConcurrentProMax,
        int mHostedDatabaseMax,
        int mSchedulesEnabledMax,
        int mSchedulesRunDailyMax,
        int mPluginsEnabledMax,
        int mPSOSRunningMax,
        int mPSOSRunDailyMax,
        int mTeamLicensedMax,
        int mDataAPIprevious,
        int mDataAPIcurrent)
    {
        // Parameters shadow the fields, so the this. prefix is what writes the field. Without it
        // the parameter would be assigned to itself and the field would stay at its default.
        this.mCPU = mCPU;
        this.mOS = mOS;
        // Arrays are stored by reference, not copied. The caller and this struct share them, and
        // later changes on either side show up in the other, including in equals and toString.
        this.mIPAddress = mIPAddress;
        this.mLicenseCode = mLicenseCode;
        this.mUserName = mUserName;
        this.mOrgName = mOrgName;
        this.mHostName = mHostName;
        this.mVersion = mVersion;
        this.mOSVersion = mOSVersion;
        this.mAcceptEncrypted = mAcceptEncrypted;
        this.mAcceptUnencrypted = mAcceptUnencrypted;
        this.mAdminLocalAuth = mAdminLocalAuth;
        // Many neighbouring arguments share the int type, such as the three ports. Swapping two of
        // them at a call site compiles without error and silently stores each value in the wrong
        // field.
        this.mHTTPPort = mHTTPPort;
        this.mHTTPSPort = mHTTPSPort;
        this.mAdminPort = mAdminPort;
        this.mProductID = mProductID;
        this.mProductVersion = mProductVersion;
        this.mPermitXDBC = mPermitXDBC;
        this.mMaxFilesToShare = mMaxFilesToShare;
        this.mMaxFMProConnections = mMaxFMProConnections;
        this.mMaxConcurrentConnections = mMaxConcurrentConnections;
        this.mSerialNumber = mSerialNumber;
        this.mUserNameInfo = mUserNameInfo;
        this.mUseNetworkChecking = mUseNetworkChecking;
        this.mMaxWPEs = mMaxWPEs;
        this.mLicenseKeyType = mLicenseKeyType;
        this.mUpgradeType = mUpgradeType;
        this.mExpirationDays = mExpirationDays;
        this.mLicenseMonitoring = mLicenseMonitoring;
        this.mDataAPImax = mDataAPImax;
        // mNoteData is stored by reference too, so its contents can change after construction
        // through any other holder of that object.
        this.mNoteData = mNoteData;
        this.mReportDays = mReportDays;
        this.mProMax = mProMax;
        this.mGoMax = mGoMax;
        this.mWebDirectMax = mWebDirectMax;
        this.mGoWebDirectExceeded = mGoWebDirectExceeded;
        this.mConcurrentProMax = mConcurrentProMax;
        this.mHostedDatabaseMax = mHostedDatabaseMax;
        this.mSchedulesEnabledMax = mSchedulesEnabledMax;
        this.mSchedulesRunDailyMax = mSchedulesRunDailyMax;
        this.mPluginsEnabledMax = mPluginsEnabledMax;
        this.mPSOSRunningMax = mPSOSRunningMax;
        this.mPSOSRunDailyMax = mPSOSRunDailyMax;
        this.mTeamLicensedMax = mTeamLicensedMax;
        this.mDataAPIprevious = mDataAPIprevious;
        // Last assignment. Any field left out here would keep its default while the other fields
        // are set, and toString and equals would still read it.
        this.mDataAPIcurrent = mDataAPIcurrent;
    }

} // struct ServerInfo
