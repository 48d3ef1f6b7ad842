/*
 * Holds the settings and run state of one server schedule (backup, script or system-script task)
 * as a mutable bean, and moves it to and from the CORBA structs the server exchanges. A task is
 * built with defaults, then filled either by DataConverter from a ScheduleOperation or through its
 * setters; getScheduleOperation turns it back into a struct. Dates are stored as Date objects with
 * string forms produced by DateUtils, and passwords are kept only in encrypted form via Crypto.
 * Static helpers unpack a CORBA Any by its TypeCode into the matching struct, a single operation
 * or a list of tasks. A transient cache of database script names is tied to the source database,
 * account and encrypted password, and each setter that changes one of the first two clears it.
 */
package com.zendalix.fmslib.schedules;

import com.zendalix.fmslib.datatype.UniversalPath;
import com.zendalix.fmslib.encryption.Crypto;
import com.zendalix.idl.FMSTypes.ErrorDataHelper;
import com.zendalix.idl.FMSTypes.ScheduleNotification;
import com.zendalix.idl.FMSTypes.ScheduleNotificationHelper;
import com.zendalix.idl.FMSTypes.ScheduleOperation;
import com.zendalix.idl.FMSTypes.ScheduleOperationHelper;
import com.zendalix.idl.FMSTypes.ScheduleQuickOperation;
import com.zendalix.idl.FMSTypes.ScheduleQuickOperationHelper;
import com.zendalix.idl.FMSTypes.SchedulesData;
import com.zendalix.idl.FMSTypes.SchedulesDataHelper;
import com.zendalix.util.DataConverter;
import com.zendalix.util.DateUtils;
import com.zendalix.util.FMSError;
import com.zendalix.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.log4j.Logger;
import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;

/**
 * Tasks sort by ascending schedule ID through compareTo and can be serialized, but the script-name
 * cache is transient, so a deserialized task has no names and a hash of 0.
 */
public class ScheduleTask 
    implements Comparable<ScheduleTask>, 
               Serializable
{
	private static final long serialVersionUID = -2002260739556542711L;
	/**
	 * One logger shared by all instances, used by copy, setLastError and the static Any helpers to
	 * report bad input instead of throwing.
	 */
	private static Logger logger = Logger.getLogger(ScheduleTask.class);
	private int mID;
    private String mAdminName;
    private String mName;
    private boolean mEnabled;
    private ScheduleTaskType mTaskType;
    private ScheduleTaskState mScheduleState;
    private ScheduleTargetType mTarget;
    /**
     * Starts as the DateUtils empty date; getLastRunDateString checks for that value and returns
     * "" instead of formatting it.
     */
    private Date mLastRun;
    private Date mNextRun;
    private Date mCreation;
    private Date mStartDate;	// start date and time
    private Date mEndDate;		// end date and time
    private boolean mEnableEndDate;
    private Date mRunOnceDate;
    private int mDailyDays;
    private boolean mRunNow;
    private boolean mRepeatTask;
    private int mRepetitions;
    private RepeatInterval mRepeatInterval;
    /**
     * Stays a known FMSError: the int setter maps unknown numbers to InternalError rather than
     * storing null.
     */
    private FMSError mError;
    private UniversalPath mFromTarget;
    private UniversalPath mBackupTarget;
    private UniversalPath mSystemScript; // first system script
    private UniversalPath mSystemScript2; // second system script
    private String mMessage;
    
    private boolean mLiveBackup;	// boolean that turns on/off the livebackup state
    private boolean mSendEmail;		// going to send a email?
    private String mEmailAddresses;
    private boolean mVerify;
    private boolean mClone;
    private int mMaxBackups;
    private int mTimeout;
    private boolean mAutoAbort;
    private boolean mUseSystemScript;
    private boolean mUseSystemScript2;
    private boolean mRunSystemScriptsAsUser; // run system scripts as current user?
    /**
     * Stored as the int value of a DaysOfTheWeek constant rather than the enum itself;
     * clearDaysOfTheWeek resets it to the Invalid value.
     */
    private int mDaysOfTheWeek;
    private FrequencyType mFreqType;	// how often will the task run?
    private boolean mDeleted;			// shows whether the schedule will be deleted or not. Used to delete tasks
    
    private String mFileMakerScript;
    private String mFileMakerScriptAccount;
    /**
     * Holds the output of Crypto.encryptData, never the plain text; it is part of
     * computeScriptHash, so a new value should go with a fresh script-name cache.
     */
    private String mFileMakerScriptPasswordCrypt;
    private String mFileMakerScriptParam;
    private String mDatabaseFolder;
    private String mSystemScriptAccount;
    private String mSystemScriptPasswordCrypt;
    private String mSystemScriptParams;
    private String mSystemScriptParams2;
    
    /**
     * Null until setScriptNames is called; setFromTarget, setFileMakerScriptAccount and
     * setFileMakerScriptPassword set it back to null because the cached list belongs to the old
     * database and credentials.
     */
    private transient List<String> scriptNames;		// names of scripts in the database
    /**
     * Set by setScriptNames from computeScriptHash and reset to 0 with scriptNames; a caller can
     * compare it with computeScriptHash of another task to see whether the cached names still
     * apply.
     */
    private transient int scriptHash;				// databasename, username, password hash
    
    
    //-----------------------------------------------------------------------//
    public ScheduleTask(ScheduleOperation schedOp)
    {
    	// Running the default constructor first gives every field a value, so fields DataConverter
    	// does not set keep their defaults instead of being null.
    	this();
    	DataConverter.fromScheduleOpToScheduleTask(this, schedOp);
    }
    //-----------------------------------------------------------------------//
    public ScheduleTask()
    {
        // Default values for a new, unsaved task; ID 0 and the Invalid enum values mark fields not
        // yet filled in.
        mID = 0;
        mAdminName = new String();
        mName = new String();
        // Last, next and run-once dates start as the DateUtils empty date, which
        // getNextRunDateString reports as "Disabled" and getLastRunDateString as "".
        mLastRun = DateUtils.getEmptyDate();
        mNextRun = DateUtils.getEmptyDate();
        // Creation, start and end default to the current time with seconds intact; only
        // setCreationDate(Date) and setEndDate later clear seconds.
        mCreation = new Date();
        mStartDate = new Date();
        mEndDate = new Date();
        mEnableEndDate = false;
        mRunOnceDate = DateUtils.getEmptyDate();
        mDailyDays = 1;
        mRunNow = false;
        mRepeatTask = false;
        mRepetitions = 1;
        mRepeatInterval = RepeatInterval.Minutes;
        mError = FMSError.None;
        mFromTarget = new UniversalPath();
        mBackupTarget = new UniversalPath();
        mSystemScript = new UniversalPath();
        mSystemScript2 = new UniversalPath();
        mMessage = new String();
        
        mScheduleState = ScheduleTaskState.Invalid;
        mEnabled = true;
        mTarget = ScheduleTargetType.Invalid;
        
        // A new task has live backup on and keeps one backup, with a timeout of 2 and auto-abort
        // off.
        mLiveBackup = true;
        mSendEmail = false;
        mEmailAddresses = new String();
        mVerify = false;
        mClone = false;
        mMaxBackups = 1;
        mTimeout = 2;
        mAutoAbort = false;
        
        mTaskType = ScheduleTaskType.Invalid;
        // Stored as an int so later code can hold the raw value received from the server.
        mDaysOfTheWeek = DaysOfTheWeek.Invalid.value();
        mFreqType = FrequencyType.Invalid;
        mDeleted = false;
        
        mFileMakerScript = new String();
        mFileMakerScriptAccount = new String();
        mFileMakerScriptPasswordCrypt = new String();
        mFileMakerScriptParam = new String();
        mDatabaseFolder = new String();

        mUseSystemScript = false;
        mUseSystemScript2 = false;
        mRunSystemScriptsAsUser = false;
        mSystemScriptAccount = new String();
        mSystemScriptPasswordCrypt = new String();
        mSystemScriptParams = new String();
        mSystemScriptParams2 = new String();
    }
    //-----------------------------------------------------------------------//
    /**
     * Copy constructor.
     */
    public ScheduleTask(ScheduleTask task)
    {
    	// Defaults are set first so the transient script cache starts empty; copy then overwrites
    	// every serialized field.
    	this();
    	copy(task);
    }
    //-----------------------------------------------------------------------//
    public void copy(ScheduleTask task)
    {
        // Strings and enums are shared with the source, which is fine for immutable values;
        // mutable Date and UniversalPath fields get new instances below. The transient script
        // names and hash are not copied.
        this.mID = task.mID;
        this.mAdminName = task.mAdminName;
        this.mName = task.mName;
        this.mDatabaseFolder = task.mDatabaseFolder;
        this.mFileMakerScriptAccount = task.mFileMakerScriptAccount;
        this.mFileMakerScriptPasswordCrypt = task.mFileMakerScriptPasswordCrypt;
        this.mFileMakerScript = task.mFileMakerScript;
        this.mFileMakerScriptParam = task.mFileMakerScriptParam;
        
        // Each Date is rebuilt from its milliseconds so setStartTime or setEndTime on one task
        // cannot change the other; the source's date fields must be non-null or this throws
        // NullPointerException.
        this.mLastRun = new Date(task.mLastRun.getTime());
        this.mNextRun = new Date(task.mNextRun.getTime());
        this.mCreation = new Date(task.mCreation.getTime());
        this.mStartDate = new Date(task.mStartDate.getTime());
        this.mEndDate = new Date(task.mEndDate.getTime());
        this.mEnableEndDate = task.mEnableEndDate;
        this.mRunOnceDate = new Date(task.mRunOnceDate.getTime());
        this.mDailyDays = task.mDailyDays;
        this.mRunNow = task.mRunNow;
        this.mRepeatTask = task.mRepeatTask;
        this.mRepetitions = task.mRepetitions;
        this.mRepeatInterval = task.mRepeatInterval;
        this.mError = task.mError;
        // The UniversalPath copy constructor keeps later setFQName calls on this task from
        // reaching the source task's paths.
        this.mFromTarget = new UniversalPath(task.mFromTarget);
        this.mBackupTarget = new UniversalPath(task.mBackupTarget);

        this.mRunSystemScriptsAsUser = task.mRunSystemScriptsAsUser;
        this.mUseSystemScript = task.mUseSystemScript;
        this.mUseSystemScript2 = task.mUseSystemScript2;
        this.mSystemScript = new UniversalPath(task.mSystemScript);
        this.mSystemScript2 = new UniversalPath(task.mSystemScript2);
        this.mSystemScriptParams = task.mSystemScriptParams;
        this.mSystemScriptParams2 = task.mSystemScriptParams2;
        this.mSystemScriptAccount = task.mSystemScriptAccount;
        this.mSystemScriptPasswordCrypt = task.mSystemScriptPasswordCrypt;
        
        this.mMessage = task.mMessage;
        
        this.mScheduleState = task.mScheduleState;
        this.mEnabled = task.mEnabled;
        this.mTarget = task.mTarget;
        
        this.mLiveBackup = task.mLiveBackup;
        this.mSendEmail = task.mSendEmail;
        this.mEmailAddresses = task.mEmailAddresses;
        this.mVerify = task.mVerify;
        this.mClone = task.mClone;
        this.mMaxBackups = task.mMaxBackups;
        // A negative count is still copied; it is only logged as a warning.
        if (task.mMaxBackups < 0)
        {
        	logger.warn("copy() max backup is a negative number: " + task.mMaxBackups);
        }
        this.mTimeout = task.mTimeout;
        this.mAutoAbort = task.mAutoAbort;
        
        this.mTaskType = task.mTaskType;
        this.mDaysOfTheWeek = task.mDaysOfTheWeek;
        this.mFreqType = task.mFreqType;
        this.mDeleted = task.mDeleted;
    }
    //-----------------------------------------------------------------------//
    /**
     * Clears out the seconds and milliseconds of a date.
     * 
     * @param time The date to use; the current time if null.
     * @return The date that has been cleared of seconds and milliseconds.
     */
    public static Date clearSeconds(Date time)
    {
        // getInstance starts at the current moment, so a null argument yields now with seconds
        // cleared.
        Calendar cal = GregorianCalendar.getInstance();

        if (time != null)
        {
        	cal.setTime(time);
        }
        // Only seconds and milliseconds are zeroed; minutes and the date stay, e.g. 10:42:37.512
        // becomes 10:42:00.000. A new Date is returned and the argument is left unchanged.
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTime();
    }
    //-----------------------------------------------------------------------//
	public String getAdminName()
	{
		return this.mAdminName;
	}
	//-----------------------------------------------------------------------//
	public void setAdminName( String name )
	{
		this.mAdminName = name;
	}
	//-----------------------------------------------------------------------//
    public String getBackupTarget()
    {
        // A null fully qualified name is returned as "" so callers can concatenate or compare
        // without null checks.
        String target = mBackupTarget.getFQName();
        return target != null ? target : "";
    }
    //-----------------------------------------------------------------------//
    public void setBackupTarget( String backupTarget )
    {
        mBackupTarget.setFQName(backupTarget);
    }
    //-----------------------------------------------------------------------//
    public Date getCreationDate()
    {
        return mCreation;
    }
    //-----------------------------------------------------------------------//
    public String getCreationDateString()
    {
        return DateUtils.dateToString(mCreation);
    }
    //-----------------------------------------------------------------------//
    public void setCreationDate( String date )
    {
    	// A null string leaves the creation date unchanged; other strings are parsed by DateUtils
    	// without clearing seconds.
    	if (date != null)
    	{
        	mCreation = DateUtils.dateStringToDate(date);
    	}
    }
    //-----------------------------------------------------------------------//
    public void setCreationDate( Date date )
    {
        // Goes through clearSeconds, so a null argument sets the creation date to the current
        // minute.
        mCreation = clearSeconds(date);
    }
    //-----------------------------------------------------------------------//
    public void setCreationNow()
    {
    	// Equivalent to setCreationDate(null): the current time truncated to the minute.
    	Calendar now = Calendar.getInstance();
    	setCreationDate(now.getTime());
    }
    //-----------------------------------------------------------------------//
    public int getDailyDays()
    {
        return mDailyDays;
    }
    //-----------------------------------------------------------------------//
    public void setDailyDays( int dailyDays )
    {
        mDailyDays = dailyDays;
    }
    //-----------------------------------------------------------------------//
    public void clearDaysOfTheWeek()
    {
    	mDaysOfTheWeek = DaysOfTheWeek.Invalid.value();
    }
    //-----------------------------------------------------------------------//
    public int getDaysOfTheWeek()
    {
        return mDaysOfTheWeek;
    }
    //-----------------------------------------------------------------------//
    public void setDaysOfTheWeek(int daysOfTheWeek)
    {
    	mDaysOfTheWeek = daysOfTheWeek;
    }
    //-----------------------------------------------------------------------//
    public boolean isScheduleDeleted()
    {
    	return mDeleted;
    }
    //-----------------------------------------------------------------------//
    public void setDeleted(boolean deleted)
    {
    	mDeleted = deleted;
    }
    //-----------------------------------------------------------------------//
    public ScheduleTargetType getTargetType()
    {
    	return mTarget;
    }
    //-----------------------------------------------------------------------//
    public void setTargetType(int type)
    {
    	// The int is mapped through ScheduleTargetType.fromValue; whatever that returns for an
    	// unknown value is stored as is.
    	mTarget = ScheduleTargetType.fromValue(type);
    }
    //-----------------------------------------------------------------------//
    public void setTargetType(ScheduleTargetType type)
    {
    	mTarget = type;
    }
    //-----------------------------------------------------------------------//
    public boolean isScheduleEnabled()
    {
    	return mEnabled;
    }
    //-----------------------------------------------------------------------//
    public void setScheduleEnabled(boolean enabled)
    {
    	mEnabled = enabled;
    }
    //-----------------------------------------------------------------------//
    public Date getEndDate()
    {
        return mEndDate;
    }
    //-----------------------------------------------------------------------//
    public String getEndDateString()
    {
        return DateUtils.dateToString(mEndDate);
    }
    //-----------------------------------------------------------------------//
    public void setEndDateString( String date )
    {
    	if (date != null)
    	{
            // A null string is ignored; otherwise the parsed date passes through setEndDate and
            // loses its seconds.
            setEndDate(DateUtils.dateStringToDate(date));
    	}
    }
    //-----------------------------------------------------------------------//
    public void setEndDate( Date date )
    {
        // Unlike setStartDate, the end date is always truncated to the minute, and a null argument
        // becomes the current minute.
        mEndDate = clearSeconds(date);
    }
    //-----------------------------------------------------------------------//
    public Date getEndTime()
    {
    	return getEndDate();
    }
    //-----------------------------------------------------------------------//
    public void setEndTime(Date d)
    {
    	// Changes hours and minutes of the stored Date in place, keeping its day and seconds; any
    	// caller holding the object returned by getEndDate sees the change.
    	mEndDate.setHours(d.getHours());
    	mEndDate.setMinutes(d.getMinutes());
    }
    //-----------------------------------------------------------------------//
    public boolean isEndDateEnabled()
    {
        return mEnableEndDate;
    }
    //-----------------------------------------------------------------------//
    public void setEndDateEnabled( boolean endDateEnabled )
    {
        mEnableEndDate = endDateEnabled;
    }
    //-----------------------------------------------------------------------//
    public FMSError getLastError()
    {
        return mError;
    }
    //-----------------------------------------------------------------------//
    public String getName()
    {
    	return getScheduleName();
    }
    //-----------------------------------------------------------------------//
    public void setLastError( int error )
    {
        // Unknown error numbers are not rejected: they become InternalError with a warning, so
        // getLastError never returns null through this path.
        FMSError err = FMSError.fromValue(error);
        if (err != null)
        {
            mError = err;
        }
        else
        {
            mError = FMSError.InternalError;
            logger.warn("setLastError() unknown error number " + error);
        }
    }
    //-----------------------------------------------------------------------//
    public void setLastError( FMSError error )
    {
        mError = error;
    }
    //-----------------------------------------------------------------------//
    public FrequencyType getFrequencyType()
    {
        return mFreqType;
    }
    //-----------------------------------------------------------------------//
    public void setFrequencyType( int frequency )
    {
       // The int is mapped through FrequencyType.fromValue; isOnceTask, isDailyTask and
       // isWeeklyTask compare against the stored constant.
       mFreqType = FrequencyType.fromValue(frequency);
    }
    //-----------------------------------------------------------------------//
    public void setFrequencyType( FrequencyType frequencyType )
    {
       mFreqType = frequencyType;
    }
    //-----------------------------------------------------------------------//
    /**
     * Gets the database name from the target database. This is used to create
     * the destination file name.
     */
    public String getDBName()
    {
       // Uses only the name part of the source path, not the fully qualified name, and returns ""
       // when there is none.
       String target = mFromTarget.getName();
       return target != null ? target : "";
    }
    //-----------------------------------------------------------------------//
    /**
     * Gets the FromTarget fully qualified path name.
     */
    public String getFromTarget()
    {
        String target = mFromTarget.getFQName();
        return target != null ? target : "";
    }
    //-----------------------------------------------------------------------//
    public void setFromTarget( String fromTarget )
    {
    	// Empty or invalid text replaces the path with a fresh UniversalPath instead of passing it
    	// to setFQName, so the previous database is fully cleared.
    	if (StringUtils.isValidText(fromTarget))
    	{
            mFromTarget.setFQName( fromTarget );
    	}
    	else
    	{
    		mFromTarget = new UniversalPath();
    	}
    	// The source database feeds computeScriptHash, so changing it invalidates the cached
    	// script names and hash.
    	scriptHash = 0;
    	scriptNames = null;
    }
    //-----------------------------------------------------------------------//
    public Date getLastRunDate()
    {
        return mLastRun;
    }
    //-----------------------------------------------------------------------//
    public String getLastRunDateString()
    {
    	// The empty-date sentinel means the task has not run; it shows as an empty string instead
    	// of a formatted sentinel date.
    	if (DateUtils.isEmpty(mLastRun))
    	{
    		return "";
    	}
    	return DateUtils.dateToString(mLastRun);
    }
    //-----------------------------------------------------------------------//
    public void setLastRunDate( Date date )
    {
    	// A null date is ignored, which also covers the String overload when parsing yields null.
    	if (date != null)
    	{
            mLastRun = date;
    	}
    }
    //-----------------------------------------------------------------------//
    public void setLastRunDate( String date )
    {
       setLastRunDate(DateUtils.dateStringToDate(date));
    }
    //-----------------------------------------------------------------------//
    public boolean isLiveBackupEnabled()
    {
        return mLiveBackup;
    }
    //-----------------------------------------------------------------------//
    public void setLiveBackup( boolean liveBackup )
    {
        mLiveBackup = liveBackup;
    }
    //-----------------------------------------------------------------------//
    public int getMaxBackups()
    {
        return mMaxBackups;
    }
    //-----------------------------------------------------------------------//
    public void setMaxBackups( int backups )
    {
        mMaxBackups = backups;
    }
    //-----------------------------------------------------------------------//
    public String getMessage()
    {
        return mMessage;
    }
    //-----------------------------------------------------------------------//
    public void setMessage( String message )
    {
        mMessage = message;
    }
    //-----------------------------------------------------------------------//
    public Date getNextRunDate()
    {
        return mNextRun;
    }
    //-----------------------------------------------------------------------//
    public String getNextRunDateString()
    {
    	// Both a disabled task and an unset next run date (the empty-date sentinel) display as
    	// "Disabled".
    	if (isScheduleEnabled() == false)
    	{
    		return "Disabled";
    	}
    	else if (DateUtils.isEmpty(mNextRun))
    	{
    		return "Disabled";
    	}
        return DateUtils.dateToString(mNextRun);
    }
    //-----------------------------------------------------------------------//
    public void setNextRunDate( String date )
    {
        setNextRunDate(DateUtils.dateStringToDate(date));
    }
    //-----------------------------------------------------------------------//
    public void setNextRunDate( Date date )
    {
        mNextRun = date;
    }
    //-----------------------------------------------------------------------//
    public RepeatInterval getRepeatInterval()
    {
        return mRepeatInterval;
    }
    //-----------------------------------------------------------------------//
    public void setRepeatInterval(int interval)
    {
    	// Maps the int through RepeatInterval.fromValue and stores the result via the enum setter.
    	setRepeatInterval(RepeatInterval.fromValue(interval));
    }
    //-----------------------------------------------------------------------//
    public void setRepeatInterval(RepeatInterval repeatInterval)
    {
    	mRepeatInterval = repeatInterval;
    }
    //-----------------------------------------------------------------------//
    public boolean isRepeatTask()
    {
        return mRepeatTask;
    }
    //-----------------------------------------------------------------------//
    public void setRepeatTask( boolean repeatTask )
    {
        mRepeatTask = repeatTask;
    }
    //-----------------------------------------------------------------------//
    public int getRepetitions()
    {
        return mRepetitions;
    }
    //-----------------------------------------------------------------------//
    public void setRepetitions( int repetitions )
    {
        mRepetitions = repetitions;
    }
    //-----------------------------------------------------------------------//
    public boolean isRunNow()
    {
        return mRunNow;
    }
    //-----------------------------------------------------------------------//
    /**
     * Sets whether the schedule should be run now.
     * @param runNow If true, the schedule is to be run now.
     */
    public void setRunNow( boolean runNow )
    {
        mRunNow = runNow;
    }
    //-----------------------------------------------------------------------//
    public Date getRunOnceDate()
    {
        return mRunOnceDate;
    }
    //-----------------------------------------------------------------------//
    public String getRunOnceDateString()
    {
        return DateUtils.dateToString(mRunOnceDate);
    }
    //-----------------------------------------------------------------------//
    public void setRunOnceDate( String date )
    {
        setRunOnceDate(DateUtils.dateStringToDate(date));
    }
    //-----------------------------------------------------------------------//
    public void setRunOnceDate( Date date )
    {
        mRunOnceDate = date;
    }
    //-----------------------------------------------------------------------//
    public int getScheduleID()
    {
        return mID;
    }
    //-----------------------------------------------------------------------//
    public void setScheduleID( int scheduleID )
    {
        mID = scheduleID;
    }
    //-----------------------------------------------------------------------//
    public String getScheduleName()
    {
        return mName;
    }
    //-----------------------------------------------------------------------//
    public void setScheduleName( String scheduleName )
    {
        mName = scheduleName;
    }
    //-----------------------------------------------------------------------//
    public ScheduleTaskState getScheduleState()
    {
        return mScheduleState;
    }
    //-----------------------------------------------------------------------//
    public void setScheduleState( ScheduleTaskState scheduleState )
    {
        this.mScheduleState = scheduleState;
    }
    //-----------------------------------------------------------------------//
    public void setScheduleState(int scheduleState)
    {
        // Maps the server's int code through ScheduleTaskState.fromValue.
        this.mScheduleState = ScheduleTaskState.fromValue(scheduleState);
    }
    //-----------------------------------------------------------------------//
    public String getSystemScript()
    {
        return mSystemScript.getFQName();
    }
    //-----------------------------------------------------------------------//
    public String getSystemScript2()
    {
        return mSystemScript2.getFQName();
    }
    //-----------------------------------------------------------------------//
    public void setSystemScript( String scriptTarget )
    {
        mSystemScript.setFQName(scriptTarget);
    }
    //-----------------------------------------------------------------------//
    public void setSystemScript( UniversalPath scriptTarget )
    {
        mSystemScript = scriptTarget;
    }
    //-----------------------------------------------------------------------//
    public void setSystemScript2( String scriptTarget2 )
    {
        mSystemScript2.setFQName(scriptTarget2);
    }
    //-----------------------------------------------------------------------//
    public void setSystemScript2( UniversalPath scriptTarget2 )
    {
        mSystemScript2 = scriptTarget2;
    }
    //-----------------------------------------------------------------------//
    public Date getStartDate()
    {
        return mStartDate;
    }
    //-----------------------------------------------------------------------//
    public String getStartDateString()
    {
        return DateUtils.dateToString(getStartDate());
    }
    //-----------------------------------------------------------------------//
    public Date getStartTime()
    {
    	return getStartDate();
    }
    //-----------------------------------------------------------------------//
    public void setStartTime(Date d)
    {
    	// Like setEndTime, this edits the stored start Date in place; setStartDate keeps the
    	// caller's Date object, so that object changes too.
    	mStartDate.setHours(d.getHours());
    	mStartDate.setMinutes(d.getMinutes());
    }
    //-----------------------------------------------------------------------//
    public void setStartDateString( String date )
    {
    	if (date != null)
    	{
            setStartDate(DateUtils.dateStringToDate(date));
    	}
    }
    //-----------------------------------------------------------------------//
    public void setStartDate( Date date )
    {
        // Stored as given, with no seconds cleared and no null check, unlike setEndDate.
        mStartDate = date;
    }
    //-----------------------------------------------------------------------//
    public ScheduleTaskType getTaskType()
    {
        return mTaskType;
    }
    //-----------------------------------------------------------------------//
    public void setTaskType( ScheduleTaskType taskType )
    {
        mTaskType = taskType;
    }
    //-----------------------------------------------------------------------//
    public void setTaskType(int type)
    {
    	setTaskType(ScheduleTaskType.fromValue(type));
    }
    //-----------------------------------------------------------------------//
    public String getSystemScriptAccount()
    {
        return mSystemScriptAccount;
    }
    //-----------------------------------------------------------------------//
    public String getSystemScriptPasswordCrypt()
    {
        return mSystemScriptPasswordCrypt;
    }
    //-----------------------------------------------------------------------//
    public void setSystemScriptPasswordCrypt( String password )
    {
    	mSystemScriptPasswordCrypt = password;
    }
    //-----------------------------------------------------------------------//
    public void setSystemScriptAccount( String account )
    {
        mSystemScriptAccount = account;
    }
    //-----------------------------------------------------------------------//
    public void setSystemScriptPassword( String password, String adminAuth )
    {
    	// A null password stores "" rather than null; any other value is encrypted with adminAuth
    	// before it is kept.
    	if (password != null)
    	{
    		// Need to encrypt the password if set.
        	this.mSystemScriptPasswordCrypt = Crypto.encryptData(password, adminAuth);
    	}
    	else
    	{
    		this.mSystemScriptPasswordCrypt = "";
    	}
    }
    //-----------------------------------------------------------------------//
    public String getFileMakerScriptAccount()
    {
        return mFileMakerScriptAccount;
    }
    //-----------------------------------------------------------------------//
    public void setFileMakerScriptAccount( String account )
    {
        mFileMakerScriptAccount = account;
    	// The account is part of computeScriptHash, so changing it drops the cached script names.
    	scriptHash = 0;
    	scriptNames = null;
    }
    //-----------------------------------------------------------------------//
    public String getFileMakerScriptPasswordCrypt()
    {
        return mFileMakerScriptPasswordCrypt;
    }
    //-----------------------------------------------------------------------//
    public void setFileMakerScriptPasswordCrypt( String crypt )
    {
        mFileMakerScriptPasswordCrypt = crypt;
    }
    //-----------------------------------------------------------------------//
    public void setFileMakerScriptPassword( String plain, String adminAuth )
    {
        // A non-null password is encrypted with adminAuth; a null one is stored as null, unlike
        // the system-script password setter, which stores "".
        setFileMakerScriptPasswordCrypt(plain != null ? 
        		Crypto.encryptData(plain, adminAuth) :
        		plain);
    	// A new password changes the encrypted value used in computeScriptHash, so the cached
    	// names are dropped.
    	scriptHash = 0;
    	scriptNames = null;
    }
    //-----------------------------------------------------------------------//
    public String getFileMakerScript()
    {
        return mFileMakerScript;
    }
    //-----------------------------------------------------------------------//
    public void setFileMakerScript( String runScriptName )
    {
        mFileMakerScript = runScriptName;
    }
    //-----------------------------------------------------------------------//
    public String getFileMakerScriptParam()
    {
        return mFileMakerScriptParam;
    }
    //-----------------------------------------------------------------------//
    public void setFileMakerScriptParam( String scriptParam )
    {
        mFileMakerScriptParam = scriptParam;
    }
    //-----------------------------------------------------------------------//
    @Override
	public int compareTo(ScheduleTask o)
	{
		// Subtracting the IDs orders tasks by ascending ID: IDs 7 and 3 give 4, so task 7 sorts
		// after task 3, and equal IDs give 0.
		return this.getScheduleID() - o.getScheduleID();
	}
	//-----------------------------------------------------------------------//
	public boolean isSendEmailEnabled()
	{
		return mSendEmail;
	}
	//-----------------------------------------------------------------------//
	public void setSendEmailEnabled(boolean enabled)
	{
		mSendEmail = enabled;
	}
	//-----------------------------------------------------------------------//
	public String getEmailAddresses()
	{
		return mEmailAddresses;
	}
	//-----------------------------------------------------------------------//
	public void setEmailAddresses(String addresses)
	{
		mEmailAddresses = addresses;
	}
	//-----------------------------------------------------------------------//
	public boolean isVerifyEnabled()
	{
		return mVerify;
	}
	//-----------------------------------------------------------------------//
	public void setVerifyEnabled(boolean enabled)
	{
		mVerify = enabled;
	}
	//-----------------------------------------------------------------------//
    public void enableVerify(boolean enabled) 
    {
    	// Alias of setVerifyEnabled; both write the same field.
    	setVerifyEnabled(enabled);
    }
	//-----------------------------------------------------------------------//
	public boolean isCloneEnabled()
	{
		return mClone;
	}
	//-----------------------------------------------------------------------//
	public void setCloneEnabled(boolean enabled)
	{
		mClone = enabled;
	}
	//-----------------------------------------------------------------------//
    public void enableClone(boolean enabled) 
    {
    	setCloneEnabled(enabled);
    }
    //-----------------------------------------------------------------------//
    public boolean isOnceTask()
    {
    	// Compares with the FrequencyType constant; a task still at the Invalid default is neither
    	// once, daily nor weekly.
    	return mFreqType == FrequencyType.Once;
    }
    //-----------------------------------------------------------------------//
    public boolean isDailyTask()
    {
    	return mFreqType == FrequencyType.Daily;
    }
    //-----------------------------------------------------------------------//
    public boolean isWeeklyTask()
    {
    	return mFreqType == FrequencyType.Weekly;
    }
    //-----------------------------------------------------------------------//
    public String getDatabaseFolder() 
    {
    	return mDatabaseFolder;
    }
    //-----------------------------------------------------------------------//
    public void setDatabaseFolder(String folder) 
    {
    	mDatabaseFolder = folder;
    }
    //-----------------------------------------------------------------------//
    public ScheduleOperation getScheduleOperation()
    {
    	// A fresh ScheduleOperation is filled by DataConverter from this task, the reverse of the
    	// ScheduleOperation constructor.
    	return DataConverter.fromScheduleTaskToScheduleOperation(new ScheduleOperation(), this);
    }
    //-----------------------------------------------------------------------//
    @Override
    public String toString()
    {
    	// The dates go through the display getters, so an unset last run prints empty and a
    	// disabled task prints "Disabled" for the next run.
    	return String.format(
    			"ScheduleTask:[id=%s, name=%s, enabled=%s, type=%s, " +
    			"folder=%s, freq=%s, status=%s, lastr=%s, nextr=%s]",
    			getScheduleID(),
    			getScheduleName(),
    			isScheduleEnabled(),
    			getTaskType(),
    			getDatabaseFolder(),
    			getFrequencyType(),
    			getScheduleState(),
    			getLastRunDateString(),
    			getNextRunDateString());
    }
    //-----------------------------------------------------------------------//
	public int getTimeout() 
	{
		return mTimeout;
	}
	//-----------------------------------------------------------------------//
	public void setTimeout(int timeout) 
	{
		mTimeout = timeout;
	}
	//-----------------------------------------------------------------------//
	public boolean isAutoAbort() 
	{
		return mAutoAbort;
	}
	//-----------------------------------------------------------------------//
	public void setAutoAbort(boolean autoAbort) 
	{
		mAutoAbort = autoAbort;
	}
	//-----------------------------------------------------------------------//
	public boolean isUseSystemScript() 
	{
		return mUseSystemScript;
	}
	//-----------------------------------------------------------------------//
	/**
	 * @param useScript Set to true, run an system script specified in the path. 
	 */
	public void setUseSystemScript(boolean useScript) 
	{
		mUseSystemScript = useScript;
	}
	//-----------------------------------------------------------------------//
	public boolean isUseSystemScript2() {
		return mUseSystemScript2;
	}
	//-----------------------------------------------------------------------//
	public void setUseSystemScript2(boolean useScript2) {
		mUseSystemScript2 = useScript2;
	}
	//-----------------------------------------------------------------------//
	public boolean isRunSystemScriptsAsUser() {
		return mRunSystemScriptsAsUser;
	}
	//-----------------------------------------------------------------------//
	public void setRunSystemScriptsAsUser(boolean runAsUser) {
		mRunSystemScriptsAsUser = runAsUser;
	}
	//-----------------------------------------------------------------------//
	public void setSystemScriptParams(String params)
	{
		mSystemScriptParams = params;
	}
	//-----------------------------------------------------------------------//
	public String getSystemScriptParams()
	{
		return mSystemScriptParams;
	}
	//-----------------------------------------------------------------------//
	public void setSystemScriptParams2(String params)
	{
		mSystemScriptParams2 = params;
	}
	//-----------------------------------------------------------------------//
	public String getSystemScriptParams2()
	{
		return mSystemScriptParams2;
	}
	//-----------------------------------------------------------------------//
	public boolean isDatesEmpty()
	{
		return false;
	}
	//-----------------------------------------------------------------------//
	public int getScriptNamesHash()
	{
		return scriptHash;
	}
	//-----------------------------------------------------------------------//
	public void setScriptNames(List<String> names)
	{
		this.scriptNames = names;
		// The hash is taken from the task's current database, account and encrypted password,
		// recording which credentials the names belong to.
		this.scriptHash = computeScriptHash(this);
	}
	//-----------------------------------------------------------------------//
	public List<String> getScriptNames()
	{
		return scriptNames;
	}
	//-----------------------------------------------------------------------//
	public static int computeScriptHash(ScheduleTask schedule)
	{
    	// Compute the hash
    	int hash = 0;
    	// The inputs are the fully qualified source path, the script account and the encrypted
    	// script password.
    	String database = schedule.getFromTarget();
    	String account = schedule.getFileMakerScriptAccount();
    	String password = schedule.getFileMakerScriptPasswordCrypt();

    	// Each valid string adds its String.hashCode and invalid ones add 0, with int overflow
    	// wrapping; for database "a", account "b" and an empty password the sum is 97 + 98 + 0 =
    	// 195.
    	hash += StringUtils.isValidText(database) ? database.hashCode() : 0;
    	hash += StringUtils.isValidText(account) ? account.hashCode() : 0;
    	hash += StringUtils.isValidText(password) ? password.hashCode() : 0;
    	return hash;
	}
    //-----------------------------------------------------------------------//
	/**
	 * Attempts to unmarshal the ScheduleData passed by the FMS server.
	 * @param param One of the following schedule structs should
	 * be contained by the parameter: SchedulesData, ScheduleNotification,
	 * ScheduleQuickOperation, ScheduleOperation. This method converts the 
	 * this any parameter into a CORBA object.
	 * @return A CORBA object.
	 */
	public static Object getScheduleObject(Any param)
	{
		// Stays null for a null Any, an ErrorData payload or an unknown type, so every caller must
		// handle null.
		Object object = null;
		
		if (param != null)
		{
			// The TypeCode is compared with each helper's type before extracting, because a
			// helper's extract is only valid for an Any of its own type.
			TypeCode paramType = param.type();
			if (paramType.equal(ScheduleNotificationHelper.type()))
			{
				object = ScheduleNotificationHelper.extract(param);
			}
			else if (paramType.equal(SchedulesDataHelper.type()))
			{
				object = SchedulesDataHelper.extract(param);
			}
			else if (paramType.equal(ScheduleOperationHelper.type()))
			{
				object = ScheduleOperationHelper.extract(param);
			}
			else if (paramType.equal(ScheduleQuickOperationHelper.type()))
			{
				object = ScheduleQuickOperationHelper.extract(param);
			}
			else if (paramType.equal(ErrorDataHelper.type()))
			{
				// An ErrorData payload is only logged with its mapped error; no object is returned
				// for it.
				logger.error("getScheduleObject() " +
						"error = " + FMSError.fromValue(ErrorDataHelper.extract(param).ErrorNumber));
			}
			else
			{
				// An unrecognized TypeCode is logged with its description and yields null.
				logger.error("getScheduleObject() unknown param type: " + paramType.toString());
			}
		}
		else
		{
			logger.error("getScheduleObject() param is null.");
		}
		return object;
	}
	//-----------------------------------------------------------------------//
	/**
	 * Gets a ScheduleOperation from the CORBA Any object. For a SchedulesData
	 * the first schedule in the list is returned.
	 * @param param The CORBA Any object.
	 * @return The ScheduleOperation, or null if none is contained.
	 */
	public static ScheduleOperation getScheduleOperation(Any param)
	{
		// A ScheduleNotification or ScheduleQuickOperation payload matches neither branch below,
		// so the result is null.
		Object object = getScheduleObject(param);
		
		ScheduleOperation schedule = null;
		if (object instanceof ScheduleOperation)
		{
			schedule = (ScheduleOperation) object;
		}
		else if (object instanceof SchedulesData)
		{
			SchedulesData data = (SchedulesData) object;
			// An empty list yields null rather than an out-of-bounds access on index 0.
			if (data.mList.length == 0)
				return schedule;
			schedule = data.mList[0];
		}
		return schedule;
	}
	//-----------------------------------------------------------------------//
	public static List<ScheduleTask> getScheduleTasks(Any param)
	{
		// The list is never null: a null, ErrorData, notification or unknown payload yields an
		// empty list.
		List<ScheduleTask> list = new ArrayList<ScheduleTask>();
		
		Object object = getScheduleObject(param);
		
		
		if (object instanceof ScheduleOperation)
		{
			// A single operation becomes a one-element list; a SchedulesData gives one task per
			// entry, in list order.
			list.add(DataConverter.fromScheduleOpToScheduleTask((ScheduleOperation) object));
		}
		else if (object instanceof SchedulesData)
		{
			SchedulesData data = (SchedulesData) object;
			for (ScheduleOperation o : data.mList)
			{
				list.add(DataConverter.fromScheduleOpToScheduleTask(o));
			}
		}
		else if (object instanceof ScheduleQuickOperation)
		{
			// Quick operations are not converted into tasks.
		}
		return list;
	}
	//-----------------------------------------------------------------------//
	public static ScheduleNotification getScheduleNotification(Any param)
	{
		// Returns null unless the Any holds exactly a ScheduleNotification.
		Object object = getScheduleObject(param);
		ScheduleNotification data = null;
		if (object instanceof ScheduleNotification)
		{
			data = (ScheduleNotification) object;
		}
		return data;
	}
	//-----------------------------------------------------------------------//
	public static SchedulesData getSchedulesData(Any param)
	{
		// Returns null unless the Any holds a SchedulesData; a lone ScheduleOperation is not
		// wrapped into one.
		Object object = getScheduleObject(param);
		
		SchedulesData data = null;
		if (object instanceof SchedulesData)
		{
			data = (SchedulesData) object;
		}
		return data;
	}
	//-----------------------------------------------------------------------//
}
