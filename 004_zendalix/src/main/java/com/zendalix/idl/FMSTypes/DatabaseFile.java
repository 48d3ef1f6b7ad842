/*
 * Holds one database file's record as a CORBA struct value whose public fields are set either by
 * the all-argument constructor or one by one, as DatabaseFileHelper.read does after the
 * no-argument constructor. toString renders every field on its own line, and equals compares field
 * values rather than identity. No method checks or copies its inputs, so arrays handed in stay
 * shared with the caller and later changes to them show through here.
 */
package com.zendalix.idl.FMSTypes;

final public class DatabaseFile implements org.omg.CORBA.portable.IDLEntity
{        
    /**
     * Filled from an unsigned 32-bit wire value, so ids above 2147483647 appear negative in this
     * Java int; mGuests is read the same way.
     */
    public int mID;
    public EventPath mFileName;
    public boolean mIsValidFile;
    public int mGuests;
    /**
     * Read with read_ulonglong, so sizes at or above 2^63 show up here as negative longs.
     */
    public long mFileSize;
    public eFileStatus mStatus;
    /**
     * Two-dimensional: each inner short array is one element of the sequence DatabaseFileHelper
     * marshals for this field.
     */
    public short mEnabledExtPrivileges[][];
    public boolean mHasGuestAccount;
    public boolean mIsEncrypted;
    public boolean mHasSavedDecryptKey;
    public short mDecryptHint[];
    public short mEncryptionSharedId[];
    public StandbyUpdateInfo mStandbyUpdateInfo;

    /**
     * Leaves every reference field null and every number zero or false; DatabaseFileHelper.read
     * relies on this and then assigns each field in wire order.
     */
    public DatabaseFile()
    {
    } // ctor

    public String toString()
    {
        // Builds the text as a header, then each field as type, name and value followed by a comma
        // and newline, then a closing brace; nested struct and enum fields use their own toString.
        StringBuffer ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.DatabaseFile {");
        ret.append("\n");
        
        ret.append("int mID=");
        ret.append( mID);
        ret.append(",\n");
        
        ret.append("com.zendalix.idl.FMSTypes.EventPath mFileName=");
        ret.append( mFileName);
        ret.append(",\n");
        
        ret.append("boolean mIsValidFile=");
        ret.append( mIsValidFile);
        ret.append(",\n");
        
        ret.append("int mGuests=");
        ret.append( mGuests);
        ret.append(",\n");
        
        ret.append("long mFileSize=");
        ret.append( mFileSize);
        ret.append(",\n");
        
        ret.append("com.zendalix.idl.FMSTypes.eFileStatus mStatus=");
        ret.append( mStatus);
        ret.append(",\n");
        
        ret.append("short[][] mEnabledExtPrivileges=");
        ret.append("{");
        // A null array prints as {null}; otherwise each row goes through Arrays.toString and the
        // rows are comma-joined, so {{1,2},{3}} renders as {[1, 2],[3]}.
        if (mEnabledExtPrivileges == null) ret.append(mEnabledExtPrivileges);
        else for (int i=0; i < mEnabledExtPrivileges.length; i++) 
            ret.append("" + java.util.Arrays.toString(mEnabledExtPrivileges[i]) + ((i < (mEnabledExtPrivileges.length-1))? "," : ""));
        ret.append("}");
        ret.append(",\n");
        ret.append("boolean mHasGuestAccount=");
        ret.append( mHasGuestAccount);
        ret.append(",\n");
        
        ret.append("boolean mIsEncrypted=");
        ret.append( mIsEncrypted);
        ret.append(",\n");
        
        ret.append("boolean mHasSavedDecryptKey=");
        ret.append( mHasSavedDecryptKey);
        ret.append(",\n");
        
        ret.append("short[] mDecryptHint=");
        ret.append("{");
        // Elements are joined by commas without spaces, so {7,8} renders as {7,8} and an empty
        // array as {}.
        if (mDecryptHint == null) ret.append(mDecryptHint);
        else for (int i=0; i < mDecryptHint.length; i++) 
            ret.append("" + mDecryptHint[i] + ((i < (mDecryptHint.length-1))? "," : ""));
        ret.append("}");
        ret.append(",\n");
        ret.append("short[] mEncryptionSharedId=");
        ret.append("{");
        if (mEncryptionSharedId == null) ret.append(mEncryptionSharedId);
        else for (int i=0; i < mEncryptionSharedId.length; i++) 
            ret.append("" + mEncryptionSharedId[i] + ((i < (mEncryptionSharedId.length-1))? "," : ""));
        ret.append("}");
        ret.append(",\n");
        
        // The last field gets no trailing comma, only the closing newline and brace.
        ret.append("com.zendalix.idl.FMSTypes.StandbyUpdateInfo mStandbyUpdateInfo=");
        ret.append( mStandbyUpdateInfo);
        
        ret.append("\n");
        ret.append("}");
        
        return ret.toString();
    } // toString()

    /**
     * Compares field by field and returns at the first mismatch. A null field equals only null.
     * Two arrays match when both are null, or when both are non-null with the same length and
     * Arrays.equals (Arrays.deepEquals for the nested array) agrees.
     */
    public boolean equals( Object o)
    {
        // The identity check answers without comparing fields; a null or non-DatabaseFile argument
        // is rejected next.
        if (this == o) return true;
        if (o == null) return false;

        if (o instanceof DatabaseFile) 
        {
            DatabaseFile obj = (DatabaseFile) o;
            boolean res = true;
            
            res = (mID == obj.mID);
            if (!res) return res;
            
            // Object fields call their own equals once both sides are non-null; identical
            // references, including both null, count as a match.
            res = ((mFileName == obj.mFileName) || (mFileName != null && obj.mFileName != null && mFileName.equals( obj.mFileName)));
            if (!res) return res;
            
            res = (mIsValidFile == obj.mIsValidFile);
            if (!res) return res;
            
            res = (mGuests == obj.mGuests);
            if (!res) return res;
            
            res = (mFileSize == obj.mFileSize);
            if (!res) return res;
            
            res = ((mStatus == obj.mStatus) || (mStatus != null && obj.mStatus != null && mStatus.equals( obj.mStatus)));
            if (!res) return res;
            
            // The length test rules out different row counts early; deepEquals then compares row
            // by row, so {{1},{2}} equals a separate {{1},{2}} but not {{1},{2,3}}.
            res = ((mEnabledExtPrivileges == obj.mEnabledExtPrivileges) || (mEnabledExtPrivileges != null && obj.mEnabledExtPrivileges != null && mEnabledExtPrivileges.length == obj.mEnabledExtPrivileges.length));
            if (res) 
                res = java.util.Arrays.deepEquals( mEnabledExtPrivileges, obj.mEnabledExtPrivileges);
            if (!res) return res;
            
            res = (mHasGuestAccount == obj.mHasGuestAccount);
            if (!res) return res;
            
            res = (mIsEncrypted == obj.mIsEncrypted);
            if (!res) return res;
            
            res = (mHasSavedDecryptKey == obj.mHasSavedDecryptKey);
            if (!res) return res;
            
            res = ((mDecryptHint == obj.mDecryptHint) || (mDecryptHint != null && obj.mDecryptHint != null && mDecryptHint.length == obj.mDecryptHint.length));
            if (res) 
                res = java.util.Arrays.equals( mDecryptHint, obj.mDecryptHint);
            if (!res) return res;
            
            res = ((mEncryptionSharedId == obj.mEncryptionSharedId) || (mEncryptionSharedId != null && obj.mEncryptionSharedId != null && mEncryptionSharedId.length == obj.mEncryptionSharedId.length));
            if (res) 
                res = java.util.Arrays.equals( mEncryptionSharedId, obj.mEncryptionSharedId);
            if (!res) return res;
            
            res = ((mStandbyUpdateInfo == obj.mStandbyUpdateInfo) || (mStandbyUpdateInfo != null && obj.mStandbyUpdateInfo != null && mStandbyUpdateInfo.equals( obj.mStandbyUpdateInfo)));
            if (!res) return res;
            
            return res;
        }
        else
        {
            return false;
        }
    } // equals( Object o)


    /**
     * Stores each argument as given, including the array references, so the struct shares its
     * arrays with the caller instead of copying them.
     */
    public DatabaseFile(int mID, EventPath mFileName, boolean mIsValidFile, int mGuests, long mFileSize, eFileStatus mStatus, short[][] mEnabledExtPrivileges, boolean mHasGuestAccount, boolean mIsEncrypted, boolean mHasSavedDecryptKey, short[] mDecryptHint, short[] mEncryptionSharedId, StandbyUpdateInfo mStandbyUpdateInfo)
    {
        this.mID = mID;
        this.mFileName = mFileName;
        this.mIsValidFile = mIsValidFile;
        this.mGuests = mGuests;
        this.mFileSize = mFileSize;
        this.mStatus = mStatus;
        this.mEnabledExtPrivileges = mEnabledExtPrivileges;
        this.mHasGuestAccount = mHasGuestAccount;
        this.mIsEncrypted = mIsEncrypted;
        this.mHasSavedDecryptKey = mHasSavedDecryptKey;
        this.mDecryptHint = mDecryptHint;
        this.mEncryptionSharedId = mEncryptionSharedId;
        this.mStandbyUpdateInfo = mStandbyUpdateInfo;
    } // ctor
}
