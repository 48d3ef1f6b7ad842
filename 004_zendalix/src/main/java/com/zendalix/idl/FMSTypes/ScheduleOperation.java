/*
 * Holds one scheduled task's settings as a mutable record of public fields: ints, flags, DateTime
 * values, two values of enumerated-looking types and many short arrays. Callers fill it either
 * through the all-fields constructor or by assigning fields after the no-argument one, and nothing
 * here checks or links the values to each other. toString renders every field in declaration order
 * as a brace-wrapped, multi-line text. equals compares the same fields in the same order and stops
 * at the first difference. Both methods treat a null array or object field as a value of its own:
 * it prints as null and matches only another null.
 */
package com.zendalix.idl.FMSTypes;

/**
 * Final, so the instanceof test in equals can never admit a subclass. IDLEntity is a marker
 * interface from the CORBA portable API and adds no methods that this class must provide.
 */
public final class ScheduleOperation
		implements org.omg.CORBA.portable.IDLEntity {

	/**
	 * Plain ints are stored exactly as given. No range is checked anywhere in this class, so
	 * negative or out-of-range values are kept, printed and compared like any other value.
	 */
	public int mIndex;
	/**
	 * Every short array here is printed and compared element by element as 16-bit numbers.
	 * toString writes each element in decimal, not as a character.
	 */
	public short mAdminName[];
	public short mBackupTarget[];
	/**
	 * DateTime fields print through their own toString and compare through their own equals. The
	 * format and the equality rules for these values therefore live in that type, not here.
	 */
	public DateTime mCreationDate;
	public int mDailyDays;
	public int mDaysOfTheWeek;
	public com.zendalix.idl.FMSTypes.eScheduleTaskState mScheduleState;
	/**
	 * Flags default to false after the no-argument constructor and print as the words true or
	 * false.
	 */
	public boolean mDeleted;
	public boolean mEnabled;
	public boolean mEnableEndDate;
	public DateTime mEndDate;
	public int mFreqType;
	public short mFromTarget[];
	public int mLastError;
	public DateTime mLastRun;
	public short mMessageText[];
	public short mName[];
	public DateTime mNextRun;
	public int mRepeatFrequency;
	public int mRepeatInterval;
	public boolean mRepeatTask;
	public boolean mRunNow;
	public DateTime mRunOnceDate;
	public short mSystemScript[];
	public short mSystemScriptParams[];
	public short mSystemScript2[];
	public short mSystemScriptParams2[];
	public short mSystemScriptAccount[];
	public short mSystemScriptPasswordCrypt[];
	public boolean mRunSystemScriptsAsUser;
	public short mFileMakerScript[];
	public short mFileMakerScriptAccount[];
	public short mFileMakerScriptPasswordCrypt[];
	public short mFileMakerScriptParam[];
	public DateTime mStartDate;
	public int mTarget;
	public boolean mLiveBackup;
	public boolean mSendEmail;
	public short mEmailAddresses[];
	public boolean mVerify;
	public boolean mClone;
	public int mMaxBackups;
	public int mTimeout;
	public boolean mAutoAbort;
	public boolean mUseSystemScript;
	public boolean mUseSystemScript2;
	/**
	 * This is the last declared field. toString gives its line a bare newline instead of a comma,
	 * and equals checks it last.
	 */
	public com.zendalix.idl.FMSTypes.eScheduleTaskType mTaskType;

	/**
	 * Leaves every reference field null, every number 0 and every flag false. toString and equals
	 * both accept this state: each array then prints as {null} and each object as null.
	 */
	public ScheduleOperation() {
	}

	/**
	 * Builds the text in one StringBuffer: a header, then one line per field, then a closing
	 * brace. Each field line holds the field's Java type, its name, an equals sign and its value,
	 * and ends in a comma and newline except the last. For example, mIndex 5 and mAdminName {3,7}
	 * give the lines int mIndex=5, and short[] mAdminName={3,7},.
	 */
	public String toString() {
		// The opening text carries the fully qualified type name and an open brace. Field lines
		// start after the newline appended next.
		StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.ScheduleOperation {");
		_ret.append("\n");
		// Ints are appended as plain decimal text with no padding or grouping.
		_ret.append("int mIndex=");
		_ret.append(mIndex);
		_ret.append(",\n");
		
		
		_ret.append("short[] mAdminName=");
		
		_ret.append("{");
		// A null array takes this branch. The short[] reference matches the append(Object)
		// overload, which writes the word null, so the line reads {null}. An empty array skips
		// this branch and runs the loop zero times, giving {}.
		if (mAdminName == null)
			_ret.append(mAdminName);
		else {
			// Writes a comma only between neighbouring elements. For {3,7}, index 0 writes 3 and
			// then a comma because 0 < 1; index 1 writes 7 and no comma follows, because 1 is not
			// less than 1.
			for(int $counter=0;$counter<mAdminName.length;$counter++ ) {
		_ret.append( mAdminName[$counter]);
		if ($counter<mAdminName.length-1) _ret.append(",");
	}
		}
		// The closing brace and the comma-newline are appended after both branches, so a null,
		// empty or filled array all produce a line of the same shape.
		_ret.append("}");
		_ret.append(",\n");
		
		
		_ret.append("short[] mBackupTarget=");
		
		_ret.append("{");
		if (mBackupTarget == null)
			_ret.append(mBackupTarget);
		else {
			for(int $counter=0;$counter<mBackupTarget.length;$counter++ ) {
		_ret.append( mBackupTarget[$counter]);
		if ($counter<mBackupTarget.length-1) _ret.append(",");
	}
		}
		_ret.append("}");
		_ret.append(",\n");
		
		
		_ret.append("com.zendalix.idl.FMSTypes.DateTime mCreationDate=");
		// Appending an object goes through String.valueOf. A null DateTime prints as null; a set
		// one prints its own toString, with no braces added around it.
		_ret.append(mCreationDate);
		_ret.append(",\n");
		_ret.append("int mDailyDays=");
		_ret.append(mDailyDays);
		_ret.append(",\n");
		_ret.append("int mDaysOfTheWeek=");
		_ret.append(mDaysOfTheWeek);
		_ret.append(",\n");
		
		
		// Printed the same way as the date fields, so an unset state shows as null.
		_ret.append("com.zendalix.idl.FMSTypes.eScheduleTaskState mScheduleState=");
		_ret.append(mScheduleState);
		_ret.append(",\n");
		// Flags are appended through append(boolean), which writes true or false.
		_ret.append("boolean mDeleted=");
		_ret.append(mDeleted);
		_ret.append(",\n");
		_ret.append("boolean mEnabled=");
		_ret.append(mEnabled);
		_ret.append(",\n");
		_ret.append("boolean mEnableEndDate=");
		_ret.append(mEnableEndDate);
		_ret.append(",\n");
		
		
		_ret.append("com.zendalix.idl.FMSTypes.DateTime mEndDate=");
		_ret.append(mEndDate);
		_ret.append(",\n");
		_ret.append("int mFreqType=");
		_ret.append(mFreqType);
		_ret.append(",\n");
		
		
		// The same null, empty and comma handling as the earlier arrays. Each array field repeats
		// this block separately, so a change to the array format must be made in every copy, or
		// the lines will differ in shape.
		_ret.append("short[] mFromTarget=");
		
		_ret.append("{");
		if (mFromTarget == null)
			_ret.append(mFromTarget);
		else {
			for(int $counter=0;$counter<mFromTarget.length;$counter++ ) {
		_ret.append( mFromTarget[$counter]);
		if ($counter<mFromTarget.length-1) _ret.append(",");
	}
		}
		_ret.append("}");
		_ret.append(",\n");
		_ret.append("int mLastError=");
		_ret.append(mLastError);
		_ret.append(",\n");
		
		
		_ret.append("com.zendalix.idl.FMSTypes.DateTime mLastRun=");
		_ret.append(mLastRun);
		_ret.append(",\n");
		
		
		_ret.append("short[] mMessageText=");
		
		_ret.append("{");
		if (mMessageText == null)
			_ret.append(mMessageText);
		else {
			for(int $counter=0;$counter<mMessageText.length;$counter++ ) {
		_ret.append( mMessageText[$counter]);
		if ($counter<mMessageText.length-1) _ret.append(",");
	}
		}
		_ret.append("}");
		_ret.append(",\n");
		
		
		_ret.append("short[] mName=");
		
		_ret.append("{");
		if (mName == null)
			_ret.append(mName);
		else {
			for(int $counter=0;$counter<mName.length;$counter++ ) {
		_ret.append( mName[$counter]);
		if ($counter<mName.length-1) _ret.append(",");
	}
		}
		_ret.append("}");
		_ret.append(",\n");
		
		
		_ret.append("com.zendalix.idl.FMSTypes.DateTime mNextRun=");
		_ret.append(mNextRun);
		_ret.append(",\n");
		_ret.append("int mRepeatFrequency=");
		_ret.append(mRepeatFrequency);
		_ret.append(",\n");
		_ret.append("int mRepeatInterval=");
		_ret.append(mRepeatInterval);
		_ret.append(",\n");
		_ret.append("boolean mRepeatTask=");
		_ret.append(mRepeatTask);
		_ret.append(",\n");
		_ret.append("boolean mRunNow=");
		_ret.append(mRunNow);
		_ret.append(",\n");
		
		
		_ret.append("com.zendalix.idl.FMSTypes.DateTime mRunOnceDate=");
		_ret.append(mRunOnceDate);
		_ret.append(",\n");
		
		
		// The script-related arrays from here down are printed exactly like the earlier arrays,
		// one decimal number per element.
		_ret.append("short[] mSystemScript=");
		
		_ret.append("{");
		if (mSystemScript == null)
			_ret.append(mSystemScript);
		else {
			for(int $counter=0;$counter<mSystemScript.length;$counter++ ) {
		_ret.append( mSystemScript[$counter]);
		if ($counter<mSystemScript.length-1) _ret.append(",");
	}
		}
		_ret.append("}");
		_ret.append(",\n");
		
		
		_ret.append("short[] mSystemScriptParams=");
		
		_ret.append("{");
		if (mSystemScriptParams == null)
			_ret.append(mSystemScriptParams);
		else {
			for(int $counter=0;$counter<mSystemScriptParams.length;$counter++ ) {
		_ret.append( mSystemScriptParams[$counter]);
		if ($counter<mSystemScriptParams.length-1) _ret.append(",");
	}
		}
		_ret.append("}");
		_ret.append(",\n");
		
		
		_ret.append("short[] mSystemScript2=");
		
		_ret.append("{");
		if (mSystemScript2 == null)
			_ret.append(mSystemScript2);
		else {
			for(int $counter=0;$counter<mSystemScript2.length;$counter++ ) {
		_ret.append( mSystemScript2[$counter]);
		if ($counter<mSystemScript2.length-1) _ret.append(",");
	}
		}
		_ret.append("}");
		_ret.append(",\n");
		
		
		_ret.append("short[] mSystemScriptParams2=");
		
		_ret.append("{");
		if (mSystemScriptParams2 == null)
			_ret.append(mSystemScriptParams2);
		else {
			for(int $counter=0;$counter<mSystemScriptParams2.length;$counter++ ) {
		_ret.append( mSystemScriptParams2[$counter]);
		if ($counter<mSystemScriptParams2.length-1) _ret.append(",");
	}
		}
		_ret.append("}");
		_ret.append(",\n");
		
		
		_ret.append("short[] mSystemScriptAccount=");
		
		_ret.append("{");
		if (mSystemScriptAccount == null)
			_ret.append(mSystemScriptAccount);
		else {
			for(int $counter=0;$counter<mSystemScriptAccount.length;$counter++ ) {
		_ret.append( mSystemScriptAccount[$counter]);
		if ($counter<mSystemScriptAccount.length-1) _ret.append(",");
	}
		}
		_ret.append("}");
		_ret.append(",\n");
		
		
		_ret.append("short[] mSystemScriptPasswordCrypt=");
		
		_ret.append("{");
		if (mSystemScriptPasswordCrypt == null)
			_ret.append(mSystemScriptPasswordCrypt);
		else {
			for(int $counter=0;$counter<mSystemScriptPasswordCrypt.length;$counter++ ) {
		_ret.append( mSystemScriptPasswordCrypt[$counter]);
		if ($counter<mSystemScriptPasswordCrypt.length-1) _ret.append(",");
	}
		}
		_ret.append("}");
		_ret.append(",\n");
		// This flag sits between two groups of array fields. Its output line matches the other
		// flags.
		_ret.append("boolean mRunSystemScriptsAsUser=");
		_ret.append(mRunSystemScriptsAsUser);
		_ret.append(",\n");
		
		
		_ret.append("short[] mFileMakerScript=");
		
		_ret.append("{");
		if (mFileMakerScript == null)
			_ret.append(mFileMakerScript);
		else {
			for(int $counter=0;$counter<mFileMakerScript.length;$counter++ ) {
		_ret.append( mFileMakerScript[$counter]);
		if ($counter<mFileMakerScript.length-1) _ret.append(",");
	}
		}
		_ret.append("}");
		_ret.append(",\n");
		
		
		_ret.append("short[] mFileMakerScriptAccount=");
		
		_ret.append("{");
		if (mFileMakerScriptAccount == null)
			_ret.append(mFileMakerScriptAccount);
		else {
			for(int $counter=0;$counter<mFileMakerScriptAccount.length;$counter++ ) {
		_ret.append( mFileMakerScriptAccount[$counter]);
		if ($counter<mFileMakerScriptAccount.length-1) _ret.append(",");
	}
		}
		_ret.append("}");
		_ret.append(",\n");
		
		
		_ret.append("short[] mFileMakerScriptPasswordCrypt=");
		
		_ret.append("{");
		if (mFileMakerScriptPasswordCrypt == null)
			_ret.append(mFileMakerScriptPasswordCrypt);
		else {
			for(int $counter=0;$counter<mFileMakerScriptPasswordCrypt.length;$counter++ ) {
		_ret.append( mFileMakerScriptPasswordCrypt[$counter]);
		if ($counter<mFileMakerScriptPasswordCrypt.length-1) _ret.append(",");
	}
		}
		_ret.append("}");
		_ret.append(",\n");
		
		
		_ret.append("short[] mFileMakerScriptParam=");
		
		_ret.append("{");
		if (mFileMakerScriptParam == null)
			_ret.append(mFileMakerScriptParam);
		else {
			for(int $counter=0;$counter<mFileMakerScriptParam.length;$counter++ ) {
		_ret.append( mFileMakerScriptParam[$counter]);
		if ($counter<mFileMakerScriptParam.length-1) _ret.append(",");
	}
		}
		_ret.append("}");
		_ret.append(",\n");
		
		
		_ret.append("com.zendalix.idl.FMSTypes.DateTime mStartDate=");
		_ret.append(mStartDate);
		_ret.append(",\n");
		_ret.append("int mTarget=");
		_ret.append(mTarget);
		_ret.append(",\n");
		_ret.append("boolean mLiveBackup=");
		_ret.append(mLiveBackup);
		_ret.append(",\n");
		_ret.append("boolean mSendEmail=");
		_ret.append(mSendEmail);
		_ret.append(",\n");
		
		
		_ret.append("short[] mEmailAddresses=");
		
		_ret.append("{");
		if (mEmailAddresses == null)
			_ret.append(mEmailAddresses);
		else {
			for(int $counter=0;$counter<mEmailAddresses.length;$counter++ ) {
		_ret.append( mEmailAddresses[$counter]);
		if ($counter<mEmailAddresses.length-1) _ret.append(",");
	}
		}
		_ret.append("}");
		_ret.append(",\n");
		_ret.append("boolean mVerify=");
		_ret.append(mVerify);
		_ret.append(",\n");
		_ret.append("boolean mClone=");
		_ret.append(mClone);
		_ret.append(",\n");
		_ret.append("int mMaxBackups=");
		_ret.append(mMaxBackups);
		_ret.append(",\n");
		_ret.append("int mTimeout=");
		_ret.append(mTimeout);
		_ret.append(",\n");
		_ret.append("boolean mAutoAbort=");
		_ret.append(mAutoAbort);
		_ret.append(",\n");
		_ret.append("boolean mUseSystemScript=");
		_ret.append(mUseSystemScript);
		_ret.append(",\n");
		_ret.append("boolean mUseSystemScript2=");
		_ret.append(mUseSystemScript2);
		_ret.append(",\n");
		
		
		_ret.append("com.zendalix.idl.FMSTypes.eScheduleTaskType mTaskType=");
		_ret.append(mTaskType);
		// Only this last field ends with a bare newline. A field added after it would also need to
		// take over this newline, and this line would need to switch to a comma-newline.
		_ret.append("\n");
		_ret.append("}");
		return _ret.toString();
	}

	/**
	 * Returns true only when every field matches. res becomes false at the first mismatch, and
	 * every later if then skips its check, so the remaining fields are never examined.
	 */
	public boolean equals(Object o) {
		// The same reference ends the comparison at once, without visiting any field.
		if (this == o)
			return true;
		// A null argument is never equal to a record.
		if ( o == null )
			return false;
		// Because the class is final, only a ScheduleOperation enters this branch. Any other type
		// falls through to the final false.
		if ( o instanceof ScheduleOperation )
		{
			ScheduleOperation obj = (ScheduleOperation)o;
			// Starts as true, and each of the checks below can only keep it true or turn it false.
			boolean res = true;
	
					
			// Primitive fields compare with ==, so ints and flags must match exactly.
			res =  (mIndex == obj.mIndex);
		
			if ( res )
			{
				// Two arrays pass this test if they are the same reference, which covers both
				// being null, or if both are non-null with equal length. A null on one side only
				// fails here. For example, {3,7} against {3,7,1} fails on length, while {3,7}
				// against {3,8} passes and is decided below.
				res = ((mAdminName == obj.mAdminName) ||
	              (mAdminName != null && obj.mAdminName != null && 
	               mAdminName.length == obj.mAdminName.length));
				// Arrays.equals compares element by element. Two separate arrays with the same
				// contents therefore count as equal, even though they are different objects.
				if ( res )
					res = java.util.Arrays.equals(mAdminName,obj.mAdminName);
			}
					if ( res )
			{
				res = ((mBackupTarget == obj.mBackupTarget) ||
	              (mBackupTarget != null && obj.mBackupTarget != null && 
	               mBackupTarget.length == obj.mBackupTarget.length));
				if ( res )
					res = java.util.Arrays.equals(mBackupTarget,obj.mBackupTarget);
			}
					if ( res )
			{
				// Object fields follow the same rule as arrays: both null match, one null fails,
				// and otherwise their own equals decides.
				res = ((mCreationDate == obj.mCreationDate) ||
	              (mCreationDate != null && obj.mCreationDate != null && 
	               mCreationDate.equals(obj.mCreationDate)));
			}
					
			// Ints skip the null and length steps and compare directly.
			if ( res )
				res =  (mDailyDays == obj.mDailyDays);
		
					
			if ( res )
				res =  (mDaysOfTheWeek == obj.mDaysOfTheWeek);
		
			if ( res )
			{
				// The schedule state goes through the same reference-then-equals test as the
				// dates, so its own equals decides between two distinct non-null values.
				res = ((mScheduleState == obj.mScheduleState) ||
	              (mScheduleState != null && obj.mScheduleState != null && 
	               mScheduleState.equals(obj.mScheduleState)));
			}
					
			// Flags compare by value, so true against false stops the chain here.
			if ( res )
				res =  (mDeleted == obj.mDeleted);
		
					
			if ( res )
				res =  (mEnabled == obj.mEnabled);
		
					
			if ( res )
				res =  (mEnableEndDate == obj.mEnableEndDate);
		
			if ( res )
			{
				res = ((mEndDate == obj.mEndDate) ||
	              (mEndDate != null && obj.mEndDate != null && 
	               mEndDate.equals(obj.mEndDate)));
			}
					
			if ( res )
				res =  (mFreqType == obj.mFreqType);
		
					if ( res )
			{
				// Every array field repeats the two-step test: a reference-and-length check, then
				// Arrays.equals, both under the same res guard.
				res = ((mFromTarget == obj.mFromTarget) ||
	              (mFromTarget != null && obj.mFromTarget != null && 
	               mFromTarget.length == obj.mFromTarget.length));
				if ( res )
					res = java.util.Arrays.equals(mFromTarget,obj.mFromTarget);
			}
					
			if ( res )
				res =  (mLastError == obj.mLastError);
		
			if ( res )
			{
				res = ((mLastRun == obj.mLastRun) ||
	              (mLastRun != null && obj.mLastRun != null && 
	               mLastRun.equals(obj.mLastRun)));
			}
					if ( res )
			{
				res = ((mMessageText == obj.mMessageText) ||
	              (mMessageText != null && obj.mMessageText != null && 
	               mMessageText.length == obj.mMessageText.length));
				if ( res )
					res = java.util.Arrays.equals(mMessageText,obj.mMessageText);
			}
					if ( res )
			{
				res = ((mName == obj.mName) ||
	              (mName != null && obj.mName != null && 
	               mName.length == obj.mName.length));
				if ( res )
					res = java.util.Arrays.equals(mName,obj.mName);
			}
					if ( res )
			{
				res = ((mNextRun == obj.mNextRun) ||
	              (mNextRun != null && obj.mNextRun != null && 
	               mNextRun.equals(obj.mNextRun)));
			}
					
			if ( res )
				res =  (mRepeatFrequency == obj.mRepeatFrequency);
		
					
			if ( res )
				res =  (mRepeatInterval == obj.mRepeatInterval);
		
					
			if ( res )
				res =  (mRepeatTask == obj.mRepeatTask);
		
					
			if ( res )
				res =  (mRunNow == obj.mRunNow);
		
			if ( res )
			{
				res = ((mRunOnceDate == obj.mRunOnceDate) ||
	              (mRunOnceDate != null && obj.mRunOnceDate != null && 
	               mRunOnceDate.equals(obj.mRunOnceDate)));
			}
					if ( res )
			{
				res = ((mSystemScript == obj.mSystemScript) ||
	              (mSystemScript != null && obj.mSystemScript != null && 
	               mSystemScript.length == obj.mSystemScript.length));
				if ( res )
					res = java.util.Arrays.equals(mSystemScript,obj.mSystemScript);
			}
					if ( res )
			{
				res = ((mSystemScriptParams == obj.mSystemScriptParams) ||
	              (mSystemScriptParams != null && obj.mSystemScriptParams != null && 
	               mSystemScriptParams.length == obj.mSystemScriptParams.length));
				if ( res )
					res = java.util.Arrays.equals(mSystemScriptParams,obj.mSystemScriptParams);
			}
					if ( res )
			{
				res = ((mSystemScript2 == obj.mSystemScript2) ||
	              (mSystemScript2 != null && obj.mSystemScript2 != null && 
	               mSystemScript2.length == obj.mSystemScript2.length));
				if ( res )
					res = java.util.Arrays.equals(mSystemScript2,obj.mSystemScript2);
			}
					if ( res )
			{
				res = ((mSystemScriptParams2 == obj.mSystemScriptParams2) ||
	              (mSystemScriptParams2 != null && obj.mSystemScriptParams2 != null && 
	               mSystemScriptParams2.length == obj.mSystemScriptParams2.length));
				if ( res )
					res = java.util.Arrays.equals(mSystemScriptParams2,obj.mSystemScriptParams2);
			}
					if ( res )
			{
				res = ((mSystemScriptAccount == obj.mSystemScriptAccount) ||
	              (mSystemScriptAccount != null && obj.mSystemScriptAccount != null && 
	               mSystemScriptAccount.length == obj.mSystemScriptAccount.length));
				if ( res )
					res = java.util.Arrays.equals(mSystemScriptAccount,obj.mSystemScriptAccount);
			}
					if ( res )
			{
				res = ((mSystemScriptPasswordCrypt == obj.mSystemScriptPasswordCrypt) ||
	              (mSystemScriptPasswordCrypt != null && obj.mSystemScriptPasswordCrypt != null && 
	               mSystemScriptPasswordCrypt.length == obj.mSystemScriptPasswordCrypt.length));
				if ( res )
					res = java.util.Arrays.equals(mSystemScriptPasswordCrypt,obj.mSystemScriptPasswordCrypt);
			}
					
			// This flag is compared between the two groups of array checks, matching its place in
			// the field order.
			if ( res )
				res =  (mRunSystemScriptsAsUser == obj.mRunSystemScriptsAsUser);
		
					if ( res )
			{
				res = ((mFileMakerScript == obj.mFileMakerScript) ||
	              (mFileMakerScript != null && obj.mFileMakerScript != null && 
	               mFileMakerScript.length == obj.mFileMakerScript.length));
				if ( res )
					res = java.util.Arrays.equals(mFileMakerScript,obj.mFileMakerScript);
			}
					if ( res )
			{
				res = ((mFileMakerScriptAccount == obj.mFileMakerScriptAccount) ||
	              (mFileMakerScriptAccount != null && obj.mFileMakerScriptAccount != null && 
	               mFileMakerScriptAccount.length == obj.mFileMakerScriptAccount.length));
				if ( res )
					res = java.util.Arrays.equals(mFileMakerScriptAccount,obj.mFileMakerScriptAccount);
			}
					if ( res )
			{
				res = ((mFileMakerScriptPasswordCrypt == obj.mFileMakerScriptPasswordCrypt) ||
	              (mFileMakerScriptPasswordCrypt != null && obj.mFileMakerScriptPasswordCrypt != null && 
	               mFileMakerScriptPasswordCrypt.length == obj.mFileMakerScriptPasswordCrypt.length));
				if ( res )
					res = java.util.Arrays.equals(mFileMakerScriptPasswordCrypt,obj.mFileMakerScriptPasswordCrypt);
			}
					if ( res )
			{
				res = ((mFileMakerScriptParam == obj.mFileMakerScriptParam) ||
	              (mFileMakerScriptParam != null && obj.mFileMakerScriptParam != null && 
	               mFileMakerScriptParam.length == obj.mFileMakerScriptParam.length));
				if ( res )
					res = java.util.Arrays.equals(mFileMakerScriptParam,obj.mFileMakerScriptParam);
			}
					if ( res )
			{
				res = ((mStartDate == obj.mStartDate) ||
	              (mStartDate != null && obj.mStartDate != null && 
	               mStartDate.equals(obj.mStartDate)));
			}
					
			if ( res )
				res =  (mTarget == obj.mTarget);
		
					
			if ( res )
				res =  (mLiveBackup == obj.mLiveBackup);
		
					
			if ( res )
				res =  (mSendEmail == obj.mSendEmail);
		
					if ( res )
			{
				res = ((mEmailAddresses == obj.mEmailAddresses) ||
	              (mEmailAddresses != null && obj.mEmailAddresses != null && 
	               mEmailAddresses.length == obj.mEmailAddresses.length));
				if ( res )
					res = java.util.Arrays.equals(mEmailAddresses,obj.mEmailAddresses);
			}
					
			if ( res )
				res =  (mVerify == obj.mVerify);
		
					
			if ( res )
				res =  (mClone == obj.mClone);
		
					
			if ( res )
				res =  (mMaxBackups == obj.mMaxBackups);
		
					
			if ( res )
				res =  (mTimeout == obj.mTimeout);
		
					
			if ( res )
				res =  (mAutoAbort == obj.mAutoAbort);
		
					
			if ( res )
				res =  (mUseSystemScript == obj.mUseSystemScript);
		
					
			if ( res )
				res =  (mUseSystemScript2 == obj.mUseSystemScript2);
		
			if ( res )
			{
				// This is the last check. Its outcome, or an earlier false, is what the method
				// returns.
				res = ((mTaskType == obj.mTaskType) ||
	              (mTaskType != null && obj.mTaskType != null && 
	               mTaskType.equals(obj.mTaskType)));
			}
		
			// Holds true only if all the field checks above passed.
			return res;
		}
	
		// Reached only for a non-null object of another type.
		return false;
	}	

	/**
	 * Assigns each argument to the field with the matching name, in declaration order. Nothing is
	 * validated, copied or replaced with a default, so null arrays, dates and enumerated values
	 * are stored as null.
	 */
	public ScheduleOperation(
			int pIndex,
			short pAdminName[],
			short pBackupTarget[],
			DateTime pCreationDate,
			int pDailyDays,
			int pDaysOfTheWeek,
			com.zendalix.idl.FMSTypes.eScheduleTaskState pScheduleState,
			boolean pDeleted,
			boolean pEnabled,
			boolean pEnableEndDate,
			DateTime pEndDate,
			int pFreqType,
			short pFromTarget[],
			int pLastError,
			DateTime pLastRun,
			short pMessageText[],
			short pName[],
			DateTime pNextRun,
			int pRepeatFrequency,
			int pRepeatInterval,
			boolean pRepeatTask,
			boolean pRunNow,
			DateTime pRunOnceDate,
			short pSystemScript[],
			short pSystemScriptParams[],
			short pSystemScript2[],
			short pSystemScriptParams2[],
			short pSystemScriptAccount[],
			short pSystemScriptPasswordCrypt[],
			boolean pRunSystemScriptsAsUser,
			short pFileMakerScript[],
			short pFileMakerScriptAccount[],
			short pFileMakerScriptPasswordCrypt[],
			short pFileMakerScriptParam[],
			DateTime pStartDate,
			int pTarget,
			boolean pLiveBackup,
			boolean pSendEmail,
			short pEmailAddresses[],
			boolean pVerify,
			boolean pClone,
			int pMaxBackups,
			int pTimeout,
			boolean pAutoAbort,
			boolean pUseSystemScript,
			boolean pUseSystemScript2,
			com.zendalix.idl.FMSTypes.eScheduleTaskType pTaskType) {
		mIndex = pIndex;
		// The array reference itself is stored, so this record and the caller share the same
		// array. Later writes through either one show up in this record's toString and equals.
		mAdminName = pAdminName;
		mBackupTarget = pBackupTarget;
		// DateTime arguments are likewise kept by reference, not duplicated.
		mCreationDate = pCreationDate;
		mDailyDays = pDailyDays;
		mDaysOfTheWeek = pDaysOfTheWeek;
		mScheduleState = pScheduleState;
		mDeleted = pDeleted;
		mEnabled = pEnabled;
		mEnableEndDate = pEnableEndDate;
		mEndDate = pEndDate;
		mFreqType = pFreqType;
		mFromTarget = pFromTarget;
		mLastError = pLastError;
		mLastRun = pLastRun;
		mMessageText = pMessageText;
		mName = pName;
		mNextRun = pNextRun;
		mRepeatFrequency = pRepeatFrequency;
		mRepeatInterval = pRepeatInterval;
		mRepeatTask = pRepeatTask;
		mRunNow = pRunNow;
		mRunOnceDate = pRunOnceDate;
		mSystemScript = pSystemScript;
		mSystemScriptParams = pSystemScriptParams;
		mSystemScript2 = pSystemScript2;
		mSystemScriptParams2 = pSystemScriptParams2;
		mSystemScriptAccount = pSystemScriptAccount;
		mSystemScriptPasswordCrypt = pSystemScriptPasswordCrypt;
		mRunSystemScriptsAsUser = pRunSystemScriptsAsUser;
		mFileMakerScript = pFileMakerScript;
		mFileMakerScriptAccount = pFileMakerScriptAccount;
		mFileMakerScriptPasswordCrypt = pFileMakerScriptPasswordCrypt;
		mFileMakerScriptParam = pFileMakerScriptParam;
		mStartDate = pStartDate;
		mTarget = pTarget;
		mLiveBackup = pLiveBackup;
		mSendEmail = pSendEmail;
		// Arrays passed here are kept by reference, like the earlier arrays in this constructor.
		mEmailAddresses = pEmailAddresses;
		mVerify = pVerify;
		mClone = pClone;
		mMaxBackups = pMaxBackups;
		mTimeout = pTimeout;
		mAutoAbort = pAutoAbort;
		mUseSystemScript = pUseSystemScript;
		mUseSystemScript2 = pUseSystemScript2;
		// After this assignment every field has been set from an argument, so no field keeps its
		// default value from this constructor.
		mTaskType = pTaskType;
	}
}
