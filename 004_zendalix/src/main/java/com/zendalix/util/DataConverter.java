/*
 * Static conversions between the application's Java objects (String, Date, Calendar, ScheduleTask,
 * UniversalPath, DirectoryServiceSettings, FMSError) and the IDL structures sent over CORBA.
 * Strings cross the wire as short arrays built by TypeUtils, with null or empty text mapped to the
 * shared emptyShorts array. Dates cross as DateTime structs built through a Calendar, with
 * mIsEmpty marking a missing date. The schedule converters run in both directions, use these
 * string and date helpers for every text and date field, and undo each other's Repeat and
 * ScriptSequence mappings. The class keeps no state besides a logger and shared empty constants.
 */
package com.zendalix.util;

import com.zendalix.fmslib.datatype.DirectoryServiceSettings;
import com.zendalix.fmslib.datatype.PluginObj;
import com.zendalix.fmslib.datatype.UniversalPath;
import com.zendalix.fmslib.schedules.FrequencyType;
import com.zendalix.fmslib.schedules.ScheduleTargetType;
import com.zendalix.fmslib.schedules.ScheduleTask;
import com.zendalix.fmslib.schedules.ScheduleTaskState;
import com.zendalix.fmslib.schedules.ScheduleTaskType;
import com.zendalix.idl.FMS.CompressedStringHolder;
import com.zendalix.idl.FMS.CompressedStringSeqHolder;
import com.zendalix.idl.FMSTypes.DateTime;
import com.zendalix.idl.FMSTypes.DirectoryServiceLogin;
import com.zendalix.idl.FMSTypes.ErrorData;
import com.zendalix.idl.FMSTypes.EventPath;
import com.zendalix.idl.FMSTypes.PluginFile;
import com.zendalix.idl.FMSTypes.ScheduleOperation;
import com.zendalix.idl.FMSTypes.SchedulesData;
import com.zendalix.idl.FMSTypes.eScheduleTaskState;
import com.zendalix.idl.FMSTypes.eScheduleTaskType;

import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.log4j.Logger;
import org.omg.CORBA.IntHolder;

public class DataConverter {

    /**
     * Used for debug traces on entry to the ErrorData and schedule-list converters, and for
     * warnings about unexpected counts or negative values.
     */
    private static Logger logger = Logger.getLogger(DataConverter.class);

    // empty arrays
    public static final byte emptyBytes[] = new byte[0];
    /**
     * Zero-length constants shared by every caller, so converting an empty value allocates
     * nothing; emptyShorts is the wire form of a null or empty string.
     */
    public static final short emptyShorts[] = new short[0];
    /**
     * Used by initErrorData as an ErrorData parameter list with no entries.
     */
    public static final short emptyArrayOfShorts[][] = new short[0][];
    public static final int emptyInts[] = new int[0];
    
    
    public static final String emptyString= new String(); // note the actual string is an empty string
    /**
     * Returned by convertToStringArray for every input that holds no items.
     */
    public static final String emptyStrings[] = new String[0];
    // note the actual array has no elements
    public static final CompressedStringHolder emptyStringHolder =
	new CompressedStringHolder(DataConverter.emptyShorts);

	// This class should not be instantiated
    private DataConverter()
    {
    }

    /**
     * PluginFile from IDL to PluginObj
     * @param plugin PluginFile from IDL
     * @return PluginObj
     */
    public static PluginObj fromPluginFileToPluginObj(final PluginFile plugin)
    {
        return new PluginObj(plugin);
    }

    /**
     * 
     * @param str CompressedStringHolder
     * @return String
     */
    public static String fromCompressedString(final CompressedStringHolder str)
    {
        // str must be non-null; its value array is decoded by the short-array overload.
        return fromCompressedString(str.value);
    }

    /**
     * 
     * @param str String to convert
     * @return CompressedStringHolder
     */
    public static CompressedStringHolder toCompressedString(final String str)
    {
        short value[] = null;
        // Example: "ab" becomes a two-element array from TypeUtils.charArrayToShortArray, while
        // null and "" both become the shared emptyShorts, so the receiver cannot tell those two
        // apart.
        if( str != null && str.length() > 0 )
        {
            value = TypeUtils.charArrayToShortArray(str.toCharArray());
        }
        else
        {
            value = emptyShorts;
        }
        return new CompressedStringHolder(value);
    }

    /**
     * 
     * @param in String to convert
     * @param out CompressedStringHolder receiving the value
     */
    public static void toCompressedString(final String in, CompressedStringHolder out)
    {
        // A null holder is skipped without any effect. Otherwise its value is replaced, and null
        // input gives emptyShorts just as the one-argument overload would.
        if( out != null )
        {
            if( in != null )
            {
                // A temporary holder is built only to take its array.
                out.value = toCompressedString(in).value;
            }
            else
            {
                out.value = emptyShorts;
            }
        }
    }

    /**
     * 
     * @param str Strings to convert
     * @return CompressedStringSeqHolder
     */
    public static CompressedStringSeqHolder toCompressedStringArray(final String str[])
    {
        // A null input array leaves value null, so the returned holder wraps null rather than an
        // empty sequence.
        short value[][] = null;
        if( str != null )
        {
            int arraySize = str.length;
            value = new short[arraySize][];
            for (int i = 0; i < arraySize; i++)
            {

                // Null elements become emptyShorts, so the sequence has no null rows.
                if( str[i] != null )
                {
                    value[i] = TypeUtils.charArrayToShortArray(str[i].toCharArray());
                }
                else
                {
                    value[i] = emptyShorts;
                }
            }
        }
        return new CompressedStringSeqHolder(value);
    }

    /**
     * 
     * @param str Array of Short from a CompressedStringHolder
     * @return String
     */
    public static String fromCompressedString(final short[] str)
    {
        // Inverse of toCompressedString: TypeUtils turns each short back into a char, so
        // emptyShorts gives "".
        return new String(TypeUtils.shortArrayToCharArray(str));
    }
    
    /**
     * 
     * @param str CompressedStringSeqHolder
     * @return String[]
     */
    public static String[] fromCompressedStringArray(final CompressedStringSeqHolder str)
    {
        // str must be non-null; its value array is passed on as is.
        return fromCompressedStringArray(str.value);
    }

    /**
     * 
     * @param str Array of Short from a CompressedStringSeqHolder
     * @return String[]
     */
    public static String[] fromCompressedStringArray(final short[][] str)
    {
        String toReturn[] = null;
        // str must be non-null because its length is read at once; the result has one String per
        // row, in the same order, each decoded by fromCompressedString.
        int arraySize = str.length;
        toReturn = new String[arraySize];
        for (int i = 0; i < arraySize; i++)
        {
            toReturn[i] = fromCompressedString(str[i]);
        }
        return toReturn;
    }

    /**
     * Dates that DateUtils.isEmpty reports as empty become a DateTime with mIsEmpty set. Any other
     * date is loaded into a Calendar in the default time zone so calendarToDateTime can split it
     * into fields.
     */
    public static DateTime dateToDateTime(Date date)
    {
        if( DateUtils.isEmpty(date) )
        {
            return calendarToDateTime(null);
        }
	// transfer date data into java.util.Calendar which is more powerful
        Calendar calDate = GregorianCalendar.getInstance();
        
        if( date != null )
        {
            calDate.setTime(date);
        }
        else
        {
            // A cleared calendar has neither YEAR nor HOUR_OF_DAY set, so calendarToDateTime marks
            // the result empty.
            calDate.clear();
        }
        return calendarToDateTime(calDate);
    }

    /**
     * A null calendar, or one with both YEAR and HOUR_OF_DAY unset (as after clear()), yields
     * mIsEmpty true and leaves the other fields at their defaults.
     */
    public static DateTime calendarToDateTime(final Calendar calDate)
    {
        DateTime out = new DateTime();
        
        if( calDate != null && ( calDate.isSet(Calendar.YEAR) || calDate.isSet(Calendar.HOUR_OF_DAY) ) )
        {
            out.mYear = (short)calDate.get(Calendar.YEAR);
            // Calendar months are zero-based and DateTime months are one-based, so March is 2 in
            // the Calendar and 3 here.
            out.mMonth = (short)(calDate.get(Calendar.MONTH) + 1);
            out.mDay = (short)calDate.get(Calendar.DAY_OF_MONTH);
            out.mHour = (short)calDate.get(Calendar.HOUR_OF_DAY);
            out.mMinute = (short)calDate.get(Calendar.MINUTE);
            out.mSec = (short)calDate.get(Calendar.SECOND);
            // Milliseconds are dropped and mMicroSec is always 0, so sub-second precision is lost.
            out.mMicroSec = 0;
            // The raw offset excludes daylight saving time and is sent in minutes.
            out.mGMTOffset = (short)(calDate.getTimeZone().getRawOffset() / 60000);
            out.mIsEmpty = false;
        }
        else
        {
            out.mIsEmpty = true;
        }
        return out;
    }

    /**
     * Builds a Calendar in the default time zone. mGMTOffset is not read, so the fields are taken
     * as local time. A null or empty DateTime yields a cleared calendar.
     */
    public static Calendar dateTimeToCalendar(final DateTime dateTime)
    {
        Calendar out = GregorianCalendar.getInstance();
        
        //dateTime.mMicroSec is ignored
        if( dateTime == null || dateTime.mIsEmpty )
        {
            out.clear();
        }
        else
        {
            // The month goes back to zero-based. MILLISECOND is zeroed because getInstance
            // sets it from the current time.
            out.set(dateTime.mYear, (dateTime.mMonth - 1), dateTime.mDay, dateTime.mHour, dateTime.mMinute, dateTime.mSec);
            out.set(Calendar.MILLISECOND, 0);
        }

        return out;
    }

    public static Date dateTimeToDate(final DateTime dateTime)
    {
	// A null dateTime is not caught here. It goes to dateTimeToCalendar, which clears the
	// calendar, so the result is that cleared calendar's time rather than the empty date.
	if( (dateTime != null) && dateTime.mIsEmpty )
	{
	    // an empty DateTime maps to the shared empty date
	    return DateUtils.getEmptyDate();
	}
        Calendar cal = dateTimeToCalendar(dateTime);

        return cal.getTime();
    }

    public static DateTime timeStringToDateTime(final String timeStr)
    {
        Date date = null;

        // A null or empty string, or text the formatter cannot parse (DateFormat.parse with a
        // ParsePosition returns null then), ends as an empty DateTime through a cleared calendar.
        if ((timeStr != null) && (timeStr.length() != 0)) {
	    // The formatter is a shared static, so it is used under its lock. The parse position is
	    // this call's own, as DateUtils.parsePo belongs to the dateTimeFormatter lock.
	    synchronized(DateUtils.timeFormatter)
	    {
		// parse, starting at the beginning 
		date = DateUtils.timeFormatter.parse( timeStr, new ParsePosition(0));
	    }
        }

        // transfer date data into java.util.Calendar which is more powerful
        Calendar calDate = GregorianCalendar.getInstance();
        
        if (date != null)
            calDate.setTime(date);
        else
            calDate.clear();

        return calendarToDateTime(calDate);

    }

    public static DateTime dateStringToDateTime( final String dateStr )
    {
        // If DateUtils.dateStringToCalendar returns null, calendarToDateTime gives an empty
        // DateTime.
        return calendarToDateTime(DateUtils.dateStringToCalendar(dateStr));
    }

    /**
     * 
     * @param fromPath UniversalPath
     * @param dbid database id
     * @return EventPath
     */
    public static EventPath toEventPath(UniversalPath fromPath, int dbid)
    {
        // fromPath must be non-null. Each part goes through toCompressedString, so a null type,
        // path or name becomes emptyShorts, and dbid is stored unchanged in mID.
        EventPath toReturn = new EventPath();
        toReturn.mType = DataConverter.toCompressedString(fromPath.getType()).value;
        toReturn.mPath = DataConverter.toCompressedString(fromPath.getPath()).value;
        toReturn.mName = DataConverter.toCompressedString(fromPath.getName()).value;
        toReturn.mID = dbid;

        return toReturn;
    }

    /**
     * 
     * @param fromPath EventPath
     * @return UniversalPath
     */
    public static UniversalPath fromEventPath(EventPath fromPath)
    {
        // Same as the two-argument form with no holder, so the database id in mID is dropped.
        return fromEventPath(fromPath, null);
    }

    /**
     * 
     * @param fromPath EventPath
     * @param dbid IntHolder receiving the database id, may be null
     * @return UniversalPath
     */
    public static UniversalPath fromEventPath(EventPath fromPath, IntHolder dbid)
    {
        UniversalPath toReturn = new UniversalPath(
            DataConverter.fromCompressedString(fromPath.mType),
            DataConverter.fromCompressedString(fromPath.mPath),
            DataConverter.fromCompressedString(fromPath.mName)
            );
        // The optional holder serves as a second output carrying mID.
        if( dbid != null )
        {
            dbid.value = fromPath.mID;
        }
        return toReturn;
    }
    
    /**
     * Intitialize ErrorData object
     * @return ErrorData
     */
    public static ErrorData initErrorData(ErrorData err)
    {
	logger.debug("initErrorData()");
	// The caller's ErrorData is reused when given, so one instance can be reset and refilled.
	// Every numeric field is zeroed and every array field points at a shared empty constant.
	if( err == null )
	{
	    err = new ErrorData();
	}
        err.MsgNumber = 0;
        err.Severity = 0;
        err.Category = 0;
        err.ErrorNumber = 0;
        err.ExtendedError = 0;
        err.Parameters = emptyArrayOfShorts;
        err.Timestamp = emptyShorts;
        err.EmailAddresses = emptyShorts;
        return err;
    }
    /**
     * Intitialize ErrorData object
     * @return ErrorData
     */
    public static ErrorData initErrorData()
    {
        return initErrorData(null);
    }

    public static SchedulesData fromScheduleOpToSchedulesData(final ScheduleOperation schedOp, boolean masterEnabled)
    {
	logger.debug("fromScheduleOpToSchedulesData()");
	// The single operation is wrapped in a one-element list, the shape
	// fromSchedulesDataToScheduleOp expects when reading it back.
	ScheduleOperation schedList[] = new ScheduleOperation[1];
	schedList[0] = schedOp;
	return new SchedulesData(masterEnabled, schedList);
    }

    /*
     * Gets the schedule operation; null unless the data holds exactly one.
     */
    public static ScheduleOperation fromSchedulesDataToScheduleOp(final SchedulesData schedData)
    {
	logger.debug("fromSchedulesDataToScheduleOp()");
	ScheduleOperation schedOp = null;
	// schedData and its mList must be non-null. Zero operations and several operations both log
	// the count and return null, so callers must check for null.
	if( schedData.mList.length == 1 )
	{
	    schedOp = schedData.mList[0];
	}
	else
	{
	    logger.warn("fromSchedulesDataToScheduleOp(), number of ScheduleOperation contained in the ScheduleData = " + schedData.mList.length);
	}
	return schedOp;
    }

    public static ScheduleTask fromScheduleOpToScheduleTask(final ScheduleOperation schedOp)
    {
        return DataConverter.fromScheduleOpToScheduleTask( new ScheduleTask(), schedOp);
    }

    /**
     * Copies every field of the IDL operation into schedTask and returns that same object. Strings
     * decode through fromCompressedString and dates through dateTimeToDate, so an empty DateTime
     * becomes the DateUtils empty date.
     */
    public static ScheduleTask fromScheduleOpToScheduleTask(ScheduleTask schedTask, final ScheduleOperation schedOp)
    {
        schedTask.setScheduleID(schedOp.mIndex);
        schedTask.setBackupTarget(DataConverter.fromCompressedString(schedOp.mBackupTarget));
        schedTask.setCreationDate(DataConverter.dateTimeToDate(schedOp.mCreationDate));
        schedTask.setDailyDays(schedOp.mDailyDays);
        schedTask.setDaysOfTheWeek(schedOp.mDaysOfTheWeek);
        schedTask.setScheduleState(ScheduleTaskState.fromValue(schedOp.mScheduleState.value()));
        schedTask.setDeleted(schedOp.mDeleted);
        schedTask.setScheduleEnabled(schedOp.mEnabled);
        schedTask.setEndDateEnabled(schedOp.mEnableEndDate);
        schedTask.setEndDate(DataConverter.dateTimeToDate(schedOp.mEndDate));
        // A daily schedule with mDailyDays above 1 is shown as Repeat: Daily with mDailyDays 3
        // becomes Repeat, while Daily with 1 stays Daily. The reverse converter maps Repeat back
        // to Daily, and mDailyDays carries the interval.
        if (schedOp.mFreqType == FrequencyType.Daily.value() && schedOp.mDailyDays > 1)
            schedTask.setFrequencyType(FrequencyType.Repeat);
        else
            schedTask.setFrequencyType(schedOp.mFreqType);
        schedTask.setFromTarget(DataConverter.fromCompressedString(schedOp.mFromTarget));
        schedTask.setLastError(schedOp.mLastError);
        schedTask.setLastRunDate(DataConverter.dateTimeToDate(schedOp.mLastRun));
        schedTask.setMessage(DataConverter.fromCompressedString(schedOp.mMessageText));
        schedTask.setScheduleName(DataConverter.fromCompressedString(schedOp.mName));
        schedTask.setNextRunDate(DataConverter.dateTimeToDate(schedOp.mNextRun));
        schedTask.setRepetitions(schedOp.mRepeatFrequency);
        schedTask.setRepeatInterval(schedOp.mRepeatInterval);
        schedTask.setRepeatTask(schedOp.mRepeatTask);
        schedTask.setRunNow(schedOp.mRunNow);
        schedTask.setRunOnceDate(DataConverter.dateTimeToDate(schedOp.mRunOnceDate));
        schedTask.setFileMakerScript(DataConverter.fromCompressedString(schedOp.mFileMakerScript));
        schedTask.setFileMakerScriptAccount(DataConverter.fromCompressedString(schedOp.mFileMakerScriptAccount));
        schedTask.setFileMakerScriptPasswordCrypt(
            DataConverter.fromCompressedString(schedOp.mFileMakerScriptPasswordCrypt));
        schedTask.setFileMakerScriptParam(DataConverter.fromCompressedString(schedOp.mFileMakerScriptParam));
        schedTask.setStartDate(DataConverter.dateTimeToDate(schedOp.mStartDate));
        schedTask.setTargetType(schedOp.mTarget);
        schedTask.setLiveBackup(schedOp.mLiveBackup);
        schedTask.setSendEmailEnabled(schedOp.mSendEmail);
        schedTask.setEmailAddresses(DataConverter.fromCompressedString(schedOp.mEmailAddresses));
        schedTask.setVerifyEnabled(schedOp.mVerify);
        schedTask.setCloneEnabled(schedOp.mClone);
        schedTask.setMaxBackups(schedOp.mMaxBackups);
        schedTask.setTimeout(schedOp.mTimeout);
        schedTask.setAutoAbort(schedOp.mAutoAbort);
        
        // SystemScripts
	schedTask.setUseSystemScript(schedOp.mUseSystemScript);
	schedTask.setUseSystemScript2(schedOp.mUseSystemScript2);
	schedTask.setSystemScript(DataConverter.fromCompressedString(schedOp.mSystemScript));
        schedTask.setSystemScript2(DataConverter.fromCompressedString(schedOp.mSystemScript2));
        schedTask.setSystemScriptParams(DataConverter.fromCompressedString(schedOp.mSystemScriptParams));
        schedTask.setSystemScriptParams2(DataConverter.fromCompressedString(schedOp.mSystemScriptParams2));
        schedTask.setRunSystemScriptsAsUser(schedOp.mRunSystemScriptsAsUser);
        schedTask.setSystemScriptAccount(DataConverter.fromCompressedString(schedOp.mSystemScriptAccount));
        schedTask.setSystemScriptPasswordCrypt(
            DataConverter.fromCompressedString(schedOp.mSystemScriptPasswordCrypt));
        
        // ScriptMaker
	eScheduleTaskType type = schedOp.mTaskType;
	// A ScriptMaker task that uses either system script is presented as ScriptSequence. The
	// reverse converter turns ScriptSequence back into ScriptMaker and keeps both flags, so the
	// pair round-trips. Other task types pass through as their int value.
	if(type == eScheduleTaskType.kTT_ScriptMaker && 
	   (schedOp.mUseSystemScript || schedOp.mUseSystemScript2) )
	{
	    schedTask.setTaskType(ScheduleTaskType.ScriptSequence);
	}
	else
	{
	    schedTask.setTaskType(type.value());
	}

        return schedTask;
    }

    /**
     * Overwrites the fields of the given schedOp from task and returns the same instance, as the
     * inverse of fromScheduleOpToScheduleTask.
     */
    public static ScheduleOperation fromScheduleTaskToScheduleOperation(ScheduleOperation schedOp,
	final ScheduleTask task)
    {
	// This check runs only when assertions are enabled with -ea; otherwise an Invalid target is
	// copied like any other.
	assert task.getTargetType() != ScheduleTargetType.Invalid;
	
	schedOp.mIndex = task.getScheduleID();
        schedOp.mDailyDays = task.getDailyDays();
        schedOp.mDaysOfTheWeek = task.getDaysOfTheWeek();
	schedOp.mScheduleState = eScheduleTaskState.from_int(task.getScheduleState().value());
        schedOp.mDeleted = task.isScheduleDeleted();
        schedOp.mEnabled = task.isScheduleEnabled();
        schedOp.mEnableEndDate = task.isEndDateEnabled();
        if(task.getFrequencyType() == FrequencyType.Repeat)
        {
            // Repeat has no IDL value of its own, so it is sent as Daily, and mDailyDays keeps the
            // interval.
            schedOp.mFreqType = FrequencyType.Daily.value();
        }
        else
        {
            schedOp.mFreqType = task.getFrequencyType().value();
        }
        // task.getLastError() must be non-null, because only its error code is sent.
        schedOp.mLastError = task.getLastError().getErrorCode();
	schedOp.mRepeatFrequency = task.getRepetitions();
        schedOp.mRepeatInterval = task.getRepeatInterval().value();
        schedOp.mRepeatTask = task.isRepeatTask();
        schedOp.mRunNow = task.isRunNow();
        schedOp.mTarget = task.getTargetType().value();
        schedOp.mLiveBackup = task.isLiveBackupEnabled();
        schedOp.mSendEmail = task.isSendEmailEnabled();
        schedOp.mVerify = task.isVerifyEnabled();
        schedOp.mClone = task.isCloneEnabled();
	schedOp.mMaxBackups = task.getMaxBackups();
	// A negative count is only logged and is still sent as is.
	if(schedOp.mMaxBackups < 0)
	{
	   logger.warn("getScheduleOperation() max backup is a negative number: " + schedOp.mMaxBackups);
	}
        schedOp.mTimeout = task.getTimeout();
        schedOp.mAutoAbort = task.isAutoAbort();
	schedOp.mUseSystemScript = task.isUseSystemScript();
	schedOp.mUseSystemScript2 = task.isUseSystemScript2();
	schedOp.mRunSystemScriptsAsUser = task.isRunSystemScriptsAsUser();
	
 	ScheduleTaskType type = task.getTaskType();
	if(type == ScheduleTaskType.ScriptSequence)
	{
	    // ScriptSequence is folded back into ScriptMaker; the mUseSystemScript flags copied above
	    // let the reading side restore ScriptSequence.
	    type = ScheduleTaskType.ScriptMaker;
	}
	schedOp.mTaskType = eScheduleTaskType.from_int(type.value());
	
        // Null strings become emptyShorts through toCompressedString.
        schedOp.mAdminName = DataConverter.toCompressedString(task.getAdminName()).value;
        schedOp.mName = DataConverter.toCompressedString(task.getScheduleName()).value;
        schedOp.mMessageText = DataConverter.toCompressedString(task.getMessage()).value;
        schedOp.mEmailAddresses = DataConverter.toCompressedString(task.getEmailAddresses()).value;
        schedOp.mFileMakerScript = DataConverter.toCompressedString(task.getFileMakerScript()).value;
        schedOp.mFileMakerScriptAccount = DataConverter.toCompressedString(task.getFileMakerScriptAccount()).value;
        schedOp.mFileMakerScriptPasswordCrypt = DataConverter.toCompressedString(task.getFileMakerScriptPasswordCrypt()).value;
        schedOp.mFileMakerScriptParam = DataConverter.toCompressedString(task.getFileMakerScriptParam()).value;
        schedOp.mSystemScriptAccount = DataConverter.toCompressedString(task.getSystemScriptAccount()).value;
        schedOp.mSystemScriptPasswordCrypt = DataConverter.toCompressedString(task.getSystemScriptPasswordCrypt()).value;
        schedOp.mSystemScriptParams = DataConverter.toCompressedString(task.getSystemScriptParams()).value;
        schedOp.mSystemScriptParams2 = DataConverter.toCompressedString(task.getSystemScriptParams2()).value;
        schedOp.mFromTarget = DataConverter.toCompressedString(task.getFromTarget()).value;
        schedOp.mSystemScript = DataConverter.toCompressedString(task.getSystemScript()).value;
        schedOp.mSystemScript2 = DataConverter.toCompressedString(task.getSystemScript2()).value;
        schedOp.mBackupTarget = DataConverter.toCompressedString(task.getBackupTarget()).value;

        // Each date goes through dateToDateTime, so dates that DateUtils treats as empty are sent
        // with mIsEmpty set.
        schedOp.mCreationDate = DataConverter.dateToDateTime(task.getCreationDate());
        schedOp.mEndDate = DataConverter.dateToDateTime(task.getEndDate());
        schedOp.mLastRun = DataConverter.dateToDateTime(task.getLastRunDate());
        schedOp.mNextRun = DataConverter.dateToDateTime(task.getNextRunDate());
        schedOp.mRunOnceDate = DataConverter.dateToDateTime(task.getRunOnceDate());
        schedOp.mStartDate = DataConverter.dateToDateTime(task.getStartDate());
	
	return schedOp;
    }

    public static DirectoryServiceLogin fromDirectoryTypeToDirectoryLogin(
	final DirectoryServiceLogin login, final DirectoryServiceSettings service)
    {
	// Fills the given login from service and returns it; text fields go through
	// toCompressedString, so null values become emptyShorts.
	login.mServerAddress = DataConverter.toCompressedString( service.getServerAddress() ).value;
	login.mServerPort = service.getServerPort();
	login.mDistinguishedName = DataConverter.toCompressedString( service.getEntryPoint() ).value;
	login.mRequireLogon = service.getLoginRequired();
	login.mAccountName = DataConverter.toCompressedString( service.getAccountName() ).value;
	login.mUseSSL = service.getUseSSL();
	String password = service.getAccountPassword();
	// A password that StringUtils.isValidText rejects is sent as emptyShorts.
	if( StringUtils.isValidText(password) )
	{
	    login.mAccountPassword = DataConverter.toCompressedString( password ).value;
	}
	else
	{
	    login.mAccountPassword = DataConverter.emptyShorts;
	}
	login.mUseWinAuth = service.getUseWindowsAuth();
	login.mWinDomain =  DataConverter.toCompressedString( service.getDomainName() ).value;
	
	return login;
    }
    
    public static FMSError fromEventError(final ErrorData errorData)
    {
    	// Only ErrorNumber is read, and FMSError.fromValue decides what an unknown number maps to.
    	return FMSError.fromValue(errorData.ErrorNumber);
    }

    /**
     * Copy the error code into a new ErrorData object.
     * @param in
     * @return ErrorData
     */

    public static ErrorData toEventError(FMSError in)
    {
        ErrorData result = new ErrorData();
        // Only ErrorNumber is set; the other fields keep the ErrorData constructor's values,
        // because initErrorData is not applied.
        result.ErrorNumber = in.getErrorCode();
        return result;
    }
    
    /*
     * alternate call if you have previously instantiated ErrorData
     */
    public static void toEventError(final FMSError in, ErrorData out )
    {
	// out must be non-null; only its ErrorNumber is overwritten.
	out.ErrorNumber = in.getErrorCode();
    }

    public static String convertFromStringArray(String strArray[])
    {
        // strArray must be non-null. Char 127 ('\177') is written before each item and once at the
        // end, so ["a","b"] gives "\177a\177b\177".
        int arrayLen = strArray.length;
        StringBuilder sb = new StringBuilder();

        if( arrayLen != 0 )
        {
	    for (int i = 0; i < arrayLen; i++)
	    {
		sb.append('\177');
		sb.append(strArray[i]);
	    }
        }
	// The closing delimiter is added only when something was written, so an empty array gives "".
	if( sb.length() != 0 )
	{
	    sb.append('\177');
	}
	
        return sb.toString();
    }
    
    /*
     * Convert a "\177" separated string to an array of strings 
     * Note "\177" does not print in ASCII
     * 
     * @param "\177" separated string
     * @return array of strings
     */
    public static String[] convertToStringArray(String str)
    {
        // Null or empty input yields emptyStrings.
        if (str != null && str.length() > 0)
        {
	    int len = str.length();
	    // Drops one leading char 127 as written by convertFromStringArray; if nothing remains, the
	    // result is emptyStrings.
	    if( str.charAt(0)==127)
	    {
		str = str.substring(1);
		len = str.length();
		if( (str == null) || (len == 0) )
		{
		    return DataConverter.emptyStrings;
		}
	    }
	    
	    // Drops one trailing char 127 the same way, so "\177a\177b\177" is cut to "a\177b" before
	    // the split.
	    if( str.charAt(len -1)== 127)
	    {
		str = str.substring(0, (len -1));
		len = str.length();
		if( (str == null) || (len == 0) )
		{
		    return DataConverter.emptyStrings;
		}
	    }
            // A limit of -1 keeps trailing empty strings, so empty items at the end are not lost.
            return str.split(UniversalPath.uniStringSeparatorStr, -1);
        }
        else
        {
            return DataConverter.emptyStrings;
        }
    }
}
