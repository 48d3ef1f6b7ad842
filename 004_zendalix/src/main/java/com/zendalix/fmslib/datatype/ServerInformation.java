package com.zendalix.fmslib.datatype;

import com.zendalix.idl.FMSTypes.ServerInfo;
import com.zendalix.util.DataConverter;

import org.apache.log4j.Logger;

/**
 * Snapshot of one ServerInfo reply. Compressed strings are decoded and numeric ids are turned into
 * enums. The license setters below change it in place afterwards.
 */
public class ServerInformation {
	private static Logger logger = Logger.getLogger(ServerInformation.class);

	private Machine mMachine;
	private String mIPAddress;
	private String mLicenseCode;
	private String mUserName;
	private String mOrgName;
	private String mHostName;
	private String mVersion;
	private int mHTTPPort;
	private int mHTTPSPort;
	private int mAdminPort;
	private ProductType mProductType;
	private int mProductVersion;
	private int mMaxFilesToShare;
	private int mMaxFMProConnections;
	private int mMaxConcurrentConnections;
	private int mSerialNumber;
	private int mUserNameInfo;
	private boolean mUseNetworkChecking;
	private int mMaxWPEs;
	private LicenseType mLicenseKeyType;
	private UpgradeType mUpgradeType;
	private int mExpirationDays;
	private boolean mLicenseMonitoring;
	private LicenseInformation mLicenseInfo;
	private int mReportDays;
	private int mGoWebDirectExceeded;

	/** Internal constants */
	// limit for FMS Pro & Team clients
	private static final int MAX_LICENSEABLE_CLIENTS = 635;
	/**
	 * Guest ceiling for every license except the one whose FMPro connection limit equals
	 * DEV_LICENSE_NUM_CWP_CLIENTS.
	 */
	private static final int MAX_CWP_GUESTS = 2000;
	private static final int DEV_LICENSE_NUM_CWP_CLIENTS = 3;

	/**
	 * forbid default constructor
	 */
	@SuppressWarnings("unused")
	private ServerInformation() {
		// default constructor is forbidden
	}

	/**
	 * @param info - server info reply
	 */
	public ServerInformation(ServerInfo info) {
		// Each compressed string is decoded once here, so the getters hand out plain Strings.
		mMachine = new Machine(Machine.CPU.fromValue(info.mCPU),
				OS.fromValue(info.mOS),
				DataConverter.fromCompressedString(info.mOSVersion));
		mIPAddress = DataConverter.fromCompressedString(info.mIPAddress);
		mLicenseCode = DataConverter.fromCompressedString(info.mLicenseCode);
		mUserName = DataConverter.fromCompressedString(info.mUserName);
		mOrgName = DataConverter.fromCompressedString(info.mOrgName);
		mHostName = DataConverter.fromCompressedString(info.mHostName);
		mVersion = DataConverter.fromCompressedString(info.mVersion);
		mHTTPPort = info.mHTTPPort;
		mHTTPSPort = info.mHTTPSPort;
		mAdminPort = info.mAdminPort;
		mProductType = ProductType.getType(info.mProductID);
		mProductVersion = info.mProductVersion;
		mMaxFilesToShare = info.mMaxFilesToShare;
		mMaxFMProConnections = info.mMaxFMProConnections;
		mMaxConcurrentConnections = info.mMaxConcurrentConnections;
		mSerialNumber = info.mSerialNumber;
		mUserNameInfo = info.mUserNameInfo;
		mUseNetworkChecking = info.mUseNetworkChecking;
		mMaxWPEs = info.mMaxWPEs;
		mLicenseKeyType = LicenseType.getType(info.mLicenseKeyType);
		mUpgradeType = UpgradeType.getType(info.mUpgradeType);
		mExpirationDays = info.mExpirationDays;
		mLicenseMonitoring = info.mLicenseMonitoring;
		mReportDays = info.mReportDays;
		mGoWebDirectExceeded = info.mGoWebDirectExceeded;
		// License details are built from the note data. setLicenseInfo copies into this object
		// rather than replacing it, so it must never be left null.
		mLicenseInfo = new LicenseInformation(info.mNoteData);
		// toString reads every field, so this log call has to stay after all the assignments.
		logger.debug(toString());
	}

	/**
	 * Produce a string containing nicely formatted user information
	 */
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();

		result.append("\n");
		result.append(mMachine + "\n");
		result.append("IP address: " + getIPAddress() + "\n");
		result.append("License code: " + getLicenseCode() + "\n");
		result.append("License type: " + getLicenseType() + "\n");
		result.append("License monitoring: " + getLicenseMonitoring() + "\n");
		result.append("User name: " + getUserName() + "\n");
		result.append("Organization: " + getOrgName() + "\n");
		result.append("Server name: " + getHostName() + "\n");
		result.append("Server version: " + getServerVersion() + "\n");
		result.append("HTTP port : " + getHTTPPort() + "\n");
		result.append("HTTPS port : " + getHTTPSPort() + "\n");
		result.append("Admin port: " + getAdminPort() + "\n");
		result.append("Product type: " + getProductType() + "\n");
		result.append("Upgrade type: " + getUpgradeType() + "\n");
		result.append("Product version: " + getProductVersion() + "\n");
		result.append("Number of files permitted:  " + getMaxFilesToShare() + "\n");
		result.append("Number of FMPro connections permitted:  " + getMaxFMProConnections() + "\n");
		result.append("Number of concurrent connections permitted:  " + getMaxTeamLicenseConnections() + "\n");
		result.append("Report interval:  " + getReportDays() + "\n");
		result.append("Number of time Go/WebDirect license exceeded:  " + getGoWebDirectExceeded() + "\n");
		result.append(mLicenseInfo);

		return result.toString();
	}

	/**
	 * @return Machine - machine info
	 */
	public Machine getMachineInfo() {
		return mMachine;
	}

	/**
	 * @return String - IP address, e.g. 192.168.0.223
	 */
	public String getIPAddress() {
		return mIPAddress;
	}

	/**
	 * @return String - entered license key code
	 */
	public String getLicenseCode() {
		return mLicenseCode;
	}

	/**
	 * @return String - e.g. Admin
	 */
	public String getUserName() {
		return mUserName;
	}

	/**
	 * @return String - entered org name
	 */
	public String getOrgName() {
		return mOrgName;
	}

	/**
	 * @return String - e.g. mymachine.example
	 */
	public String getHostName() {
		return mHostName;
	}

	/**
	 * @return String - FMS version & build, e.g. 14.0.0.254(6)
	 */
	public String getServerVersion() {
		return mVersion;
	}

	public String getServerVersionShort() {
		int i = mVersion.indexOf("(");
		if (i != -1) {
			return mVersion.substring(0, i);
		} else
			return mVersion;
	}

	/**
	 * @return ProductType
	 *
	 */
	public ProductType getProductType() {
		return mProductType;
	}

	/**
	 * @return int
	 *
	 */
	public int getProductVersion() {
		int i = mVersion.indexOf(".");
		if (i != -1) {
			return Integer.parseInt(mVersion.substring(0, i));
		} else
			return 0;
	}

	/**
	 * @return int
	 *
	 */
	public int getMaxFilesToShare() {
		return mMaxFilesToShare;
	}

	/**
	 * @return maximum number of FMPro connections permitted
	 *
	 */
	public int getMaxFMProConnections() {
		return mMaxFMProConnections;
	}

	/**
	 * Interpret the maximum number of FMPro connections permitted. 635 actually
	 * means unlimited
	 *
	 * @return true if maximum number of FMPro connections permitted s at least
	 *         635
	 */
	public boolean isUnlimitedProConnections() {
		return mMaxFMProConnections >= MAX_LICENSEABLE_CLIENTS;
	}

	/**
	 * The guest limit is derived, not received. A license whose FMPro connection limit is exactly
	 * 3 gets 3 guests, and every other license gets 2000.
	 */
	public int getMaxCWPGuests() {
		if (getMaxFMProConnections() == DEV_LICENSE_NUM_CWP_CLIENTS) {
			return DEV_LICENSE_NUM_CWP_CLIENTS;
		} else {
			// any other license allows the full number of guests
			return MAX_CWP_GUESTS;
		}
	}

	public boolean isUnlimitedCWPConnections() {
		// True for every license but the one capped at 3 guests. This relies on MAX_CWP_GUESTS
		// differing from DEV_LICENSE_NUM_CWP_CLIENTS.
		return getMaxCWPGuests() != DEV_LICENSE_NUM_CWP_CLIENTS;
	}

	/**
	 * @return maximum number of team license connections permitted
	 *
	 */
	public int getMaxTeamLicenseConnections() {
		return mMaxConcurrentConnections;
	}

	/**
	 * Interpret the maximum number of team licence connections permitted. 635
	 * actually means unlimited
	 *
	 * @return true if maximum number of team license connections permitted s at least
	 *         635
	 */
	public boolean isUnlimitedTeamLicenseConnections() {
		return getMaxTeamLicenseConnections() >= MAX_LICENSEABLE_CLIENTS;
	}

	/**
	 * number of days to generate a report
	 *
	 * @return
	 */
	public int getReportDays() {
		return mReportDays;
	}

	/**
	 * number of times the Go/WebDirect license was exceeded
	 *
	 * @return
	 */
	public int getGoWebDirectExceeded() {
		return mGoWebDirectExceeded;
	}

	/**
	 * @return int
	 *
	 */
	public int getSerialNumber() {
		return mSerialNumber;
	}

	/**
	 * @return int
	 *
	 */
	public int getUserNameInfo() {
		return mUserNameInfo;
	}

	/**
	 * @return boolean
	 *
	 */
	public boolean getUseNetworkChecking() {
		return mUseNetworkChecking;
	}

	/**
	 * @return int
	 *
	 */
	public int getMaxWPEs() {
		return mMaxWPEs;
	}

	/**
	 * @return enum type licence type
	 */
	public LicenseType getLicenseType() {
		return mLicenseKeyType;
	}

	/**
	 * @return UpgradeType
	 *
	 */
	public UpgradeType getUpgradeType() {
		return mUpgradeType;
	}

	/**
	 * @return int - number of days for expiration
	 *
	 */
	public int getExpirationDays() {
		return mExpirationDays;
	}

	/**
	 * @return boolean - true if license monitoring is on
	 *
	 */
	public boolean getLicenseMonitoring() {
		return mLicenseMonitoring;
	}

	/**
	 * @return LicenseInformation
	 *
	 */
	public LicenseInformation getLicenseInfo() {
		return mLicenseInfo;
	}

	/**
	 * mLicenseInfo keeps its identity. The data comes in through copy, and info itself is not
	 * stored.
	 */
	public void setLicenseInfo(LicenseInformation info) {
		mLicenseInfo.copy(info);
	}

	/**
	 * Only these three strings change. The license type and connection limits have their own
	 * setters.
	 */
	public void setLicenseStrings(String code, String orgName, String userName) {
		mLicenseCode = code;
		mOrgName = orgName;
		mUserName = userName;
	}

	/**
	 * Maps the raw id the same way the constructor does.
	 */
	public void setLicenseKeyType(int keyType) {
		mLicenseKeyType = LicenseType.getType(keyType);
	}

	/**
	 * Also shifts getMaxCWPGuests, isUnlimitedCWPConnections and isUnlimitedProConnections, which
	 * are all derived from this value.
	 */
	public void setMaxFMProConnections(int maxClients) {
		mMaxFMProConnections = maxClients;
	}

	/**
	 * Also changes the result of isUnlimitedTeamLicenseConnections.
	 */
	public void setMaxConcurrentConnections(int maxClients) {
		mMaxConcurrentConnections = maxClients;
	}

	public void setMaxWPEs(int maxWPE) {
		mMaxWPEs = maxWPE;
	}

	/**
	 * @return int
	 */
	public int getHTTPPort() {
		return mHTTPPort;
	}

	public int getHTTPSPort() {
		return mHTTPSPort;
	}

	/**
	 * @return int
	 *
	 */
	public int getAdminPort() {
		return mAdminPort;
	}

	public void setAdminPort(int port) {
		mAdminPort = port;
	}
}
