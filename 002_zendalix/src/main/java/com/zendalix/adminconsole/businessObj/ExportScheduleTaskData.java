/*
 * Carries a schedule task in serializable form for export and import. The constructor copies each
 * setting of a ScheduleTask into fields, and getScheduleTask writes them into a fresh
 * ScheduleTask, so both must be kept in step when a setting is added. Four path settings pass
 * through getGeneralizedPath on the way out and getSpecificPath on the way in. These swap this
 * machine's default database folder or install folder for a placeholder token, and
 * ExportGroupsData reuses the same pair for group home folders.
 */
package com.zendalix.adminconsole.businessObj;

import com.zendalix.adminserver.FileAndFolderManager;
import com.zendalix.fmslib.schedules.FrequencyType;
import com.zendalix.fmslib.schedules.RepeatInterval;
import com.zendalix.fmslib.schedules.ScheduleTargetType;
import com.zendalix.fmslib.schedules.ScheduleTask;
import com.zendalix.fmslib.schedules.ScheduleTaskType;
import com.zendalix.util.StringUtils;

import java.io.Serializable;

/**
 * Business data for export
 *
 */
public class ExportScheduleTaskData implements Serializable {

	private String mName;
	private String mCreation;
	private String mStartDate;
	private String mEndDate;
	private boolean mEnableEndDate;
	private String mRunOnceDate;
	private int mDailyDays;
	private boolean mRunNow;
	private boolean mRepeatTask;
	/**
	 * Holds the value of getRepetitions and is written back through setRepetitions.
	 */
	private int mRepeatFrequency;
	private RepeatInterval mRepeatInterval;
	private String mFromTarget;
	private String mBackupTarget;
	private String mSystemScript;
	private String mSystemScript2;
	private String mMessage;
	private boolean mEnabled;
	private ScheduleTargetType mTarget;
	private boolean mLiveBackup;
	private boolean mSendEmail;
	private String mEmailAddresses;
	private boolean mVerify;
	private boolean mClone;
	private int mMaxBackups;
	private int mTimeout;
	private boolean mAutoAbort;
	private boolean mUseSystemScript;
	private boolean mUseSystemScript2;
	private boolean mRunSystemScriptsAsUser;
	private ScheduleTaskType mTaskType;
	private int mDaysOfTheWeek;
	private FrequencyType mFreqType;

	private String mFileMakserScript;
	private String mFileMakerScriptAccount;
	/**
	 * Holds whatever getFileMakerScriptPasswordCrypt returns; getFileMakerScriptPassword and
	 * setFileMakerScriptPassword read and write this same field.
	 */
	private String mFileMakerScriptPasswordCrypt;
	private String mFileMakerScriptParam;
	private String mSystemScriptAccount;
	/**
	 * Holds the getSystemScriptPasswordCrypt value, which is also read and written by
	 * getSystemScriptPassword and setSystemScriptPassword.
	 */
	private String mSystemScriptPasswordCrypt;
	private String mSystemScriptParams;
	private String mSystemScriptParams2;

	// placeholders for the default database root and the FMS install folder in exported paths
	private static transient String DEFAULT_ROOT = "[DEFAULT_ROOT]";
	/**
	 * Because they are static, both tokens belong to the class and are not written into serialized
	 * instances. Exported paths contain the token text, so changing either token stops earlier
	 * exports from resolving.
	 */
	private static transient String FMS_HOME = "[FMS_HOME]";

	/**
	 * Creates export data from the given schedule task.
	 */
	public ExportScheduleTaskData(ScheduleTask scheduleTask) {

		this.mName = scheduleTask.getScheduleName();
		this.mCreation = scheduleTask.getCreationDateString();
		this.mStartDate = scheduleTask.getStartDateString();
		this.mEndDate = scheduleTask.getEndDateString();
		this.mEnableEndDate = scheduleTask.isEndDateEnabled();
		this.mRunOnceDate = scheduleTask.getRunOnceDateString();
		this.mDailyDays = scheduleTask.getDailyDays();
		this.mRunNow = scheduleTask.isRunNow();
		this.mRepeatTask = scheduleTask.isRepeatTask();
		this.mRepeatFrequency = scheduleTask.getRepetitions();
		this.mRepeatInterval = scheduleTask.getRepeatInterval();

		// get generic path change from node specific
		this.mFromTarget = getGeneralizedPath(scheduleTask.getFromTarget());
		// Like the from target, the backup target and both system script paths are generalized;
		// every other string, including script parameters and email addresses, is copied
		// unchanged.
		this.mBackupTarget = getGeneralizedPath(scheduleTask.getBackupTarget());
		this.mSystemScript = getGeneralizedPath(scheduleTask.getSystemScript());
		this.mSystemScript2 = getGeneralizedPath(scheduleTask.getSystemScript2());

		this.mMessage = scheduleTask.getMessage();
		this.mEnabled = scheduleTask.isScheduleEnabled();
		this.mTarget = scheduleTask.getTargetType();
		this.mLiveBackup = scheduleTask.isLiveBackupEnabled();
		this.mSendEmail = scheduleTask.isSendEmailEnabled();
		this.mEmailAddresses = scheduleTask.getEmailAddresses();
		this.mVerify = scheduleTask.isVerifyEnabled();
		this.mClone = scheduleTask.isCloneEnabled();
		this.mMaxBackups = scheduleTask.getMaxBackups();
		this.mTimeout = scheduleTask.getTimeout();
		this.mAutoAbort = scheduleTask.isAutoAbort();
		this.mUseSystemScript = scheduleTask.isUseSystemScript();
		this.mUseSystemScript2 = scheduleTask.isUseSystemScript2();
		this.mRunSystemScriptsAsUser = scheduleTask.isRunSystemScriptsAsUser();
		this.mTaskType = scheduleTask.getTaskType();
		this.mDaysOfTheWeek = scheduleTask.getDaysOfTheWeek();
		this.mFreqType = scheduleTask.getFrequencyType();
		this.mFileMakserScript = scheduleTask.getFileMakerScript();
		this.mFileMakerScriptAccount = scheduleTask.getFileMakerScriptAccount();
		this.mFileMakerScriptPasswordCrypt = scheduleTask.getFileMakerScriptPasswordCrypt();
		this.mFileMakerScriptParam = scheduleTask.getFileMakerScriptParam();
		this.mSystemScriptAccount = scheduleTask.getSystemScriptAccount();
		this.mSystemScriptPasswordCrypt = scheduleTask.getSystemScriptPasswordCrypt();
		this.mSystemScriptParams = scheduleTask.getSystemScriptParams();
		this.mSystemScriptParams2 = scheduleTask.getSystemScriptParams2();

	}

	/**
	 * Method to return a new schedule task from this object.
	 *
	 */
	public ScheduleTask getScheduleTask() {

		// Paths are resolved with the folders of the machine running this call, which may differ
		// from those of the machine that exported the data.
		ScheduleTask scheduleTask = new ScheduleTask();

		scheduleTask.setScheduleName(mName);
		scheduleTask.setCreationDate(mCreation);
		scheduleTask.setStartDateString(mStartDate);
		scheduleTask.setEndDateString(mEndDate);
		scheduleTask.setEndDateEnabled(mEnableEndDate);
		scheduleTask.setRunOnceDate(mRunOnceDate);
		scheduleTask.setDailyDays(mDailyDays);
		scheduleTask.setRunNow(mRunNow);
		scheduleTask.setRepeatTask(mRepeatTask);
		scheduleTask.setRepetitions(mRepeatFrequency);
		scheduleTask.setRepeatInterval(mRepeatInterval);

		// get specific path
		scheduleTask.setFromTarget(getSpecificPath(mFromTarget));
		scheduleTask.setBackupTarget(getSpecificPath(mBackupTarget));
		scheduleTask.setSystemScript(getSpecificPath(mSystemScript));
		scheduleTask.setSystemScript2(getSpecificPath(mSystemScript2));

		scheduleTask.setMessage(mMessage);
		scheduleTask.setScheduleEnabled(mEnabled);
		scheduleTask.setTargetType(mTarget);
		scheduleTask.setLiveBackup(mLiveBackup);
		scheduleTask.setSendEmailEnabled(mSendEmail);
		scheduleTask.setEmailAddresses(mEmailAddresses);
		scheduleTask.setVerifyEnabled(mVerify);
		scheduleTask.setCloneEnabled(mClone);
		scheduleTask.setMaxBackups(mMaxBackups);
		scheduleTask.setTimeout(mTimeout);
		scheduleTask.setAutoAbort(mAutoAbort);
		scheduleTask.setUseSystemScript(mUseSystemScript);
		scheduleTask.setUseSystemScript2(mUseSystemScript2);
		scheduleTask.setRunSystemScriptsAsUser(mRunSystemScriptsAsUser);
		scheduleTask.setTaskType(mTaskType);
		scheduleTask.setDaysOfTheWeek(mDaysOfTheWeek);
		scheduleTask.setFrequencyType(mFreqType);
		// The password fields are passed on with the stored PasswordCrypt values, just as they
		// were read at export.
		scheduleTask.setFileMakerScript(mFileMakserScript);
		scheduleTask.setFileMakerScriptAccount(mFileMakerScriptAccount);
		scheduleTask.setFileMakerScriptPasswordCrypt(mFileMakerScriptPasswordCrypt);
		scheduleTask.setFileMakerScriptParam(mFileMakerScriptParam);
		scheduleTask.setSystemScriptAccount(mSystemScriptAccount);
		scheduleTask.setSystemScriptPasswordCrypt(mSystemScriptPasswordCrypt);
		scheduleTask.setSystemScriptParams(mSystemScriptParams);
		scheduleTask.setSystemScriptParams2(mSystemScriptParams2);

		// A new task is built on each call and this object is left unchanged, so it can be
		// converted again.
		return scheduleTask;

	} // End get schedule task

	// This method to translate from node specific pathname to general for export (and
	// back for import)
	public static String getGeneralizedPath(String specificPath) {

		// A path that StringUtils.isValidText rejects is returned unchanged. At most one folder is
		// replaced per call, and the default database folder is tried first. With default folder
		// /srv/db/ and install folder /opt/app/, /srv/db/Sales becomes [DEFAULT_ROOT]Sales and
		// /opt/app/Scripts/run becomes [FMS_HOME]Scripts/run. A path under neither folder stays as
		// it is.
		if (StringUtils.isValidText(specificPath)) {

			String defaultRootFolder = FileAndFolderManager.getDefaultDatabaseFolder();
			String FMSInstallFolder = FileAndFolderManager.getFMSInstallPath();

			// try default database path first if not found try FMS install path
			if (StringUtils.isValidText(defaultRootFolder) && specificPath.contains(defaultRootFolder)) {
				// String.replace swaps every occurrence of the folder text, not only a leading
				// one.
				specificPath = specificPath.replace(defaultRootFolder, DEFAULT_ROOT);
			}
			else if (StringUtils.isValidText(FMSInstallFolder) && specificPath.contains(FMSInstallFolder)) {
				specificPath = specificPath.replace(FMSInstallFolder, FMS_HOME);
			}
		} // end path not blank

		return specificPath;

	} // end get generalized path

	// convert from generic to specific
	public static String getSpecificPath(String generalPath) {

		// Reverses getGeneralizedPath: with the folders above, [DEFAULT_ROOT]Sales becomes
		// /srv/db/Sales. A token is replaced only if this machine's matching folder passes
		// isValidText; otherwise [DEFAULT_ROOT] stays literal in the path unless the FMS_HOME
		// branch applies. At most one kind of token is replaced per call.
		if (StringUtils.isValidText(generalPath)) {
			String defaultRootFolder = FileAndFolderManager.getDefaultDatabaseFolder();
			String FMSInstallFolder = FileAndFolderManager.getFMSInstallPath();

			if (StringUtils.isValidText(defaultRootFolder) && generalPath.contains(DEFAULT_ROOT)) {
				generalPath = generalPath.replace(DEFAULT_ROOT, defaultRootFolder);
			}
			else if (StringUtils.isValidText(FMSInstallFolder) && generalPath.contains(FMS_HOME)) {
				generalPath = generalPath.replace(FMS_HOME, FMSInstallFolder);
			}
		}

		return generalPath;
	}

	/**
	 * @return -- name of import data
	 */
	public String getName() {
		return mName;
	}

	/**
	 * @return -- main target of import data
	 */
	public String getFromTarget() {
		return mFromTarget;
	}

	/**
	 * @param newTarget -- setting main target of import data
	 */
	public void setFromTarget(String newTarget) {
		// Stores the new target as given, without generalizing it. getScheduleTask still passes it
		// through getSpecificPath, but a machine path with no tokens comes back unchanged.
		mFromTarget = newTarget;

	}

	public String getFileMakerScriptPassword() {
		return mFileMakerScriptPasswordCrypt;
	}

	public void setFileMakerScriptPassword(String password) {
		mFileMakerScriptPasswordCrypt = password;
	}

	public String getSystemScriptPassword() {
		return mSystemScriptPasswordCrypt;
	}

	public void setSystemScriptPassword(String password) {
		mSystemScriptPasswordCrypt = password;
	}

} // END DATA CLASS
