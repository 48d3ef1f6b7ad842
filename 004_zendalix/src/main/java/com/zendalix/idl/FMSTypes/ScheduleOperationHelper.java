/*
 * Converts ScheduleOperation values to and from the CORBA stream form and describes their layout
 * as a struct TypeCode. read creates a new ScheduleOperation and fills its 47 members from an
 * InputStream one by one, and write emits them in the same order. String members go through
 * CompressedStringHelper, dates through DateTimeHelper, and mScheduleState and mTaskType through
 * their own helpers. type() builds the TypeCode once and caches it in a static field, and insert
 * and extract wrap an Any around that TypeCode and the same read and write. Values are matched
 * purely by position, so the member order in type(), read and write must stay identical.
 */
package com.zendalix.idl.FMSTypes;

public final class ScheduleOperationHelper
{
    /**
     * Cached TypeCode that stays null until type() first runs. After that, every call returns this
     * same instance, and ScheduleOperationHolder._type and insert hand it out as well.
     */
    private static org.omg.CORBA.TypeCode _type = null;

    public static org.omg.CORBA.TypeCode type()
    {
        // Only the first call builds the TypeCode; later calls go straight to the return.
        if( _type == null ) {
            // Each StructMember pairs a member name with its TypeCode. Primitive kinds come from
            // the ORB: TCKind 3 is tk_long for the ten int members, and 8 is tk_boolean for the
            // thirteen flags, matching the read_long and read_boolean calls in read. The sixteen
            // string members, the six dates, mScheduleState and mTaskType reuse their helpers'
            // TypeCodes, so those helpers' layouts become part of this one. ORB.init() with no
            // arguments returns the singleton ORB, which serves here only as a TypeCode factory.
            _type =
            org.omg.CORBA.ORB.init().create_struct_tc( id(), "ScheduleOperation", new org.omg.CORBA.StructMember[] {
                new org.omg.CORBA.StructMember( "mIndex", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 3 ) ), null ),
                new org.omg.CORBA.StructMember( "mAdminName", com.zendalix.idl.FMS.CompressedStringHelper.type(), null ),
                new org.omg.CORBA.StructMember( "mBackupTarget", com.zendalix.idl.FMS.CompressedStringHelper.type(), null ),
                new org.omg.CORBA.StructMember( "mCreationDate", DateTimeHelper.type(), null ),
                new org.omg.CORBA.StructMember( "mDailyDays", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 3 ) ), null ),
                new org.omg.CORBA.StructMember( "mDaysOfTheWeek", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 3 ) ), null ),
                new org.omg.CORBA.StructMember( "mScheduleState", eScheduleTaskStateHelper.type(), null ),
                new org.omg.CORBA.StructMember( "mDeleted", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 8 ) ), null ),
                new org.omg.CORBA.StructMember( "mEnabled", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 8 ) ), null ),
                new org.omg.CORBA.StructMember( "mEnableEndDate", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 8 ) ), null ),
                new org.omg.CORBA.StructMember( "mEndDate", DateTimeHelper.type(), null ),
                new org.omg.CORBA.StructMember( "mFreqType", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 3 ) ), null ),
                new org.omg.CORBA.StructMember( "mFromTarget", com.zendalix.idl.FMS.CompressedStringHelper.type(), null ),
                new org.omg.CORBA.StructMember( "mLastError", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 3 ) ), null ),
                new org.omg.CORBA.StructMember( "mLastRun", DateTimeHelper.type(), null ),
                new org.omg.CORBA.StructMember( "mMessageText", com.zendalix.idl.FMS.CompressedStringHelper.type(), null ),
                new org.omg.CORBA.StructMember( "mName", com.zendalix.idl.FMS.CompressedStringHelper.type(), null ),
                new org.omg.CORBA.StructMember( "mNextRun", DateTimeHelper.type(), null ),
                new org.omg.CORBA.StructMember( "mRepeatFrequency", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 3 ) ), null ),
                new org.omg.CORBA.StructMember( "mRepeatInterval", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 3 ) ), null ),
                new org.omg.CORBA.StructMember( "mRepeatTask", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 8 ) ), null ),
                new org.omg.CORBA.StructMember( "mRunNow", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 8 ) ), null ),
                new org.omg.CORBA.StructMember( "mRunOnceDate", DateTimeHelper.type(), null ),
                new org.omg.CORBA.StructMember( "mSystemScript", com.zendalix.idl.FMS.CompressedStringHelper.type(), null ),
                new org.omg.CORBA.StructMember( "mSystemScriptParams", com.zendalix.idl.FMS.CompressedStringHelper.type(), null ),
                new org.omg.CORBA.StructMember( "mSystemScript2", com.zendalix.idl.FMS.CompressedStringHelper.type(), null ),
                new org.omg.CORBA.StructMember( "mSystemScriptParams2", com.zendalix.idl.FMS.CompressedStringHelper.type(), null ),
                new org.omg.CORBA.StructMember( "mSystemScriptAccount", com.zendalix.idl.FMS.CompressedStringHelper.type(), null ),
                new org.omg.CORBA.StructMember( "mSystemScriptPasswordCrypt", com.zendalix.idl.FMS.CompressedStringHelper.type(), null ),
                new org.omg.CORBA.StructMember( "mRunSystemScriptsAsUser", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 8 ) ), null ),
                new org.omg.CORBA.StructMember( "mFileMakerScript", com.zendalix.idl.FMS.CompressedStringHelper.type(), null ),
                new org.omg.CORBA.StructMember( "mFileMakerScriptAccount", com.zendalix.idl.FMS.CompressedStringHelper.type(), null ),
                new org.omg.CORBA.StructMember( "mFileMakerScriptPasswordCrypt", com.zendalix.idl.FMS.CompressedStringHelper.type(), null ),
                new org.omg.CORBA.StructMember( "mFileMakerScriptParam", com.zendalix.idl.FMS.CompressedStringHelper.type(), null ),
                new org.omg.CORBA.StructMember( "mStartDate", DateTimeHelper.type(), null ),
                new org.omg.CORBA.StructMember( "mTarget", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 3 ) ), null ),
                new org.omg.CORBA.StructMember( "mLiveBackup", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 8 ) ), null ),
                new org.omg.CORBA.StructMember( "mSendEmail", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 8 ) ), null ),
                new org.omg.CORBA.StructMember( "mEmailAddresses", com.zendalix.idl.FMS.CompressedStringHelper.type(), null ),
                new org.omg.CORBA.StructMember( "mVerify", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 8 ) ), null ),
                new org.omg.CORBA.StructMember( "mClone", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 8 ) ), null ),
                new org.omg.CORBA.StructMember( "mMaxBackups", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 3 ) ), null ),
                new org.omg.CORBA.StructMember( "mTimeout", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 3 ) ), null ),
                new org.omg.CORBA.StructMember( "mAutoAbort", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 8 ) ), null ),
                new org.omg.CORBA.StructMember( "mUseSystemScript", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 8 ) ), null ),
                new org.omg.CORBA.StructMember( "mUseSystemScript2", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int( 8 ) ), null ),
                new org.omg.CORBA.StructMember( "mTaskType", eScheduleTaskTypeHelper.type(), null )

            } );
        }
        return _type;
    }

    /**
     * Puts s into the Any by setting the Any's type to this struct's TypeCode first and then
     * marshalling s into a stream the Any creates. s must be non-null, because write reads its
     * fields directly.
     */
    public static void insert( org.omg.CORBA.Any any, ScheduleOperation s )
    {
        any.type( type() );
        write( any.create_output_stream(), s );
    }

    /**
     * Decodes a ScheduleOperation from the Any's input stream through read. The Any is expected to
     * hold this struct, because the bytes are interpreted purely by position.
     */
    public static ScheduleOperation extract( org.omg.CORBA.Any any )
    {
        return read( any.create_input_stream() );
    }

    /**
     * Repository ID that type() embeds in the TypeCode. Peers identify the struct by this exact
     * string, including the 1.0 version suffix.
     */
    public static String id()
    {
        return "IDL:FMSTypes/ScheduleOperation:1.0";
    }

    /**
     * Creates a new ScheduleOperation and assigns each member as it comes off the stream, in the
     * order type() declares. Every read advances the stream, so this sequence must equal write's.
     * Swapping mDeleted and mEnabled here alone would exchange the two flags on every received
     * schedule, and moving a string member past an int would misalign every value after it.
     */
    public static ScheduleOperation read( org.omg.CORBA.portable.InputStream in )
    {
        ScheduleOperation result = new ScheduleOperation();
        // A CORBA long is a signed 32-bit value, so mIndex covers the full Java int range and
        // comes back unchanged.
        result.mIndex = in.read_long();
        // String members arrive in the CompressedString encoding. Its helper decodes one and must
        // leave the stream at the start of the next member for the reads below to line up.
        result.mAdminName = com.zendalix.idl.FMS.CompressedStringHelper.read( in );
        result.mBackupTarget = com.zendalix.idl.FMS.CompressedStringHelper.read( in );
        // Dates are nested values decoded by DateTimeHelper, so any change to their layout shifts
        // every member read after mCreationDate.
        result.mCreationDate = DateTimeHelper.read( in );
        result.mDailyDays = in.read_long();
        result.mDaysOfTheWeek = in.read_long();
        // mScheduleState is decoded by its own helper rather than by a primitive read, and so is
        // mTaskType at the end.
        result.mScheduleState = eScheduleTaskStateHelper.read( in );
        // Three booleans follow in a row, and each is read as a separate value from the stream.
        result.mDeleted = in.read_boolean();
        result.mEnabled = in.read_boolean();
        result.mEnableEndDate = in.read_boolean();
        result.mEndDate = DateTimeHelper.read( in );
        result.mFreqType = in.read_long();
        result.mFromTarget = com.zendalix.idl.FMS.CompressedStringHelper.read( in );
        result.mLastError = in.read_long();
        result.mLastRun = DateTimeHelper.read( in );
        result.mMessageText = com.zendalix.idl.FMS.CompressedStringHelper.read( in );
        result.mName = com.zendalix.idl.FMS.CompressedStringHelper.read( in );
        result.mNextRun = DateTimeHelper.read( in );
        result.mRepeatFrequency = in.read_long();
        result.mRepeatInterval = in.read_long();
        result.mRepeatTask = in.read_boolean();
        result.mRunNow = in.read_boolean();
        result.mRunOnceDate = DateTimeHelper.read( in );
        result.mSystemScript = com.zendalix.idl.FMS.CompressedStringHelper.read( in );
        result.mSystemScriptParams = com.zendalix.idl.FMS.CompressedStringHelper.read( in );
        // mSystemScript2 and mSystemScriptParams2 sit between mSystemScriptParams and
        // mSystemScriptAccount, while mUseSystemScript2 comes near the end. Members are placed by
        // wire position, not by meaning, so any addition must go at the same spot in type(), read
        // and write.
        result.mSystemScript2 = com.zendalix.idl.FMS.CompressedStringHelper.read( in );
        result.mSystemScriptParams2 = com.zendalix.idl.FMS.CompressedStringHelper.read( in );
        result.mSystemScriptAccount = com.zendalix.idl.FMS.CompressedStringHelper.read( in );
        result.mSystemScriptPasswordCrypt = com.zendalix.idl.FMS.CompressedStringHelper.read( in );
        result.mRunSystemScriptsAsUser = in.read_boolean();
        result.mFileMakerScript = com.zendalix.idl.FMS.CompressedStringHelper.read( in );
        result.mFileMakerScriptAccount = com.zendalix.idl.FMS.CompressedStringHelper.read( in );
        result.mFileMakerScriptPasswordCrypt = com.zendalix.idl.FMS.CompressedStringHelper.read( in );
        result.mFileMakerScriptParam = com.zendalix.idl.FMS.CompressedStringHelper.read( in );
        result.mStartDate = DateTimeHelper.read( in );
        result.mTarget = in.read_long();
        result.mLiveBackup = in.read_boolean();
        result.mSendEmail = in.read_boolean();
        result.mEmailAddresses = com.zendalix.idl.FMS.CompressedStringHelper.read( in );
        result.mVerify = in.read_boolean();
        result.mClone = in.read_boolean();
        result.mMaxBackups = in.read_long();
        result.mTimeout = in.read_long();
        // mAutoAbort and the two mUseSystemScript flags close the final run of booleans; only
        // mTaskType follows them.
        result.mAutoAbort = in.read_boolean();
        result.mUseSystemScript = in.read_boolean();
        result.mUseSystemScript2 = in.read_boolean();
        // mTaskType is the last member, so whatever follows it on the stream belongs to the code
        // that called read.
        result.mTaskType = eScheduleTaskTypeHelper.read( in );
        return result;
    }

    /**
     * Marshals s in exactly the order that read consumes and type() declares. s must be non-null,
     * because the first field access, s.mIndex, would throw NullPointerException. Nothing is
     * validated, so every int and flag is written as stored.
     */
    public static void write( org.omg.CORBA.portable.OutputStream out, ScheduleOperation s )
    {
        // write_long sends the Java int's 32 bits unchanged, so negative values round-trip through
        // read_long.
        out.write_long( s.mIndex );
        com.zendalix.idl.FMS.CompressedStringHelper.write( out, s.mAdminName );
        com.zendalix.idl.FMS.CompressedStringHelper.write( out, s.mBackupTarget );
        DateTimeHelper.write( out, s.mCreationDate );
        out.write_long( s.mDailyDays );
        out.write_long( s.mDaysOfTheWeek );
        eScheduleTaskStateHelper.write( out, s.mScheduleState );
        out.write_boolean( s.mDeleted );
        out.write_boolean( s.mEnabled );
        out.write_boolean( s.mEnableEndDate );
        DateTimeHelper.write( out, s.mEndDate );
        out.write_long( s.mFreqType );
        com.zendalix.idl.FMS.CompressedStringHelper.write( out, s.mFromTarget );
        out.write_long( s.mLastError );
        DateTimeHelper.write( out, s.mLastRun );
        com.zendalix.idl.FMS.CompressedStringHelper.write( out, s.mMessageText );
        com.zendalix.idl.FMS.CompressedStringHelper.write( out, s.mName );
        DateTimeHelper.write( out, s.mNextRun );
        out.write_long( s.mRepeatFrequency );
        out.write_long( s.mRepeatInterval );
        out.write_boolean( s.mRepeatTask );
        out.write_boolean( s.mRunNow );
        DateTimeHelper.write( out, s.mRunOnceDate );
        com.zendalix.idl.FMS.CompressedStringHelper.write( out, s.mSystemScript );
        com.zendalix.idl.FMS.CompressedStringHelper.write( out, s.mSystemScriptParams );
        com.zendalix.idl.FMS.CompressedStringHelper.write( out, s.mSystemScript2 );
        com.zendalix.idl.FMS.CompressedStringHelper.write( out, s.mSystemScriptParams2 );
        com.zendalix.idl.FMS.CompressedStringHelper.write( out, s.mSystemScriptAccount );
        com.zendalix.idl.FMS.CompressedStringHelper.write( out, s.mSystemScriptPasswordCrypt );
        out.write_boolean( s.mRunSystemScriptsAsUser );
        com.zendalix.idl.FMS.CompressedStringHelper.write( out, s.mFileMakerScript );
        com.zendalix.idl.FMS.CompressedStringHelper.write( out, s.mFileMakerScriptAccount );
        com.zendalix.idl.FMS.CompressedStringHelper.write( out, s.mFileMakerScriptPasswordCrypt );
        com.zendalix.idl.FMS.CompressedStringHelper.write( out, s.mFileMakerScriptParam );
        DateTimeHelper.write( out, s.mStartDate );
        out.write_long( s.mTarget );
        out.write_boolean( s.mLiveBackup );
        out.write_boolean( s.mSendEmail );
        com.zendalix.idl.FMS.CompressedStringHelper.write( out, s.mEmailAddresses );
        out.write_boolean( s.mVerify );
        out.write_boolean( s.mClone );
        out.write_long( s.mMaxBackups );
        out.write_long( s.mTimeout );
        out.write_boolean( s.mAutoAbort );
        out.write_boolean( s.mUseSystemScript );
        out.write_boolean( s.mUseSystemScript2 );
        // Final member, mirroring the last line of read and the last StructMember in type().
        eScheduleTaskTypeHelper.write( out, s.mTaskType );
    }


}
