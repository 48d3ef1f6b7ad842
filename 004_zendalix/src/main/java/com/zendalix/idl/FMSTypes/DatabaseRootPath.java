/*
 * Holds one root path entry as a CORBA struct value: a flag, a numeric path id, the path as a
 * short array, then two more flags and a second short-array path. toString prints each field on
 * its own line, and equals compares field by field. The fields are public and are set directly or
 * through the all-argument constructor, which stores the array references without copying them.
 */
package com.zendalix.idl.FMSTypes;

final public class DatabaseRootPath implements org.omg.CORBA.portable.IDLEntity
{        
    public boolean mEnabled;
    public int mPathID;
    public short mPath[];
    public boolean mEnabledRedirectedRC;
    public boolean mBackupRC;
    public short mRCPath[];

    public DatabaseRootPath()
    {
    } // ctor

    /**
     * Each array prints as comma-joined numbers in braces, for example {1,2}; a null array prints
     * as {null}.
     */
    public String toString()
    {
        StringBuffer ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.DatabaseRootPath {");
        ret.append("\n");
        
        ret.append("boolean mEnabled=");
        ret.append( mEnabled);
        ret.append(",\n");
        
        ret.append("int mPathID=");
        ret.append( mPathID);
        ret.append(",\n");
        
        ret.append("short[] mPath=");
        ret.append("{");
        if (mPath == null) ret.append(mPath);
        else for (int i=0; i < mPath.length; i++) 
            ret.append("" + mPath[i] + ((i < (mPath.length-1))? "," : ""));
        ret.append("}");
        ret.append(",\n");
        ret.append("boolean mEnabledRedirectedRC=");
        ret.append( mEnabledRedirectedRC);
        ret.append(",\n");
        
        ret.append("boolean mBackupRC=");
        ret.append( mBackupRC);
        ret.append(",\n");
        
        ret.append("short[] mRCPath=");
        ret.append("{");
        if (mRCPath == null) ret.append(mRCPath);
        else for (int i=0; i < mRCPath.length; i++) 
            ret.append("" + mRCPath[i] + ((i < (mRCPath.length-1))? "," : ""));
        // Unlike the other fields, mRCPath has no trailing comma, only the closing newline and
        // brace.
        ret.append("}");
        
        ret.append("\n");
        ret.append("}");
        
        return ret.toString();
    } // toString()

    public boolean equals( Object o)
    {
        if (this == o) return true;
        if (o == null) return false;

        if (o instanceof DatabaseRootPath) 
        {
            DatabaseRootPath obj = (DatabaseRootPath) o;
            boolean res = true;
            
            res = (mEnabled == obj.mEnabled);
            if (!res) return res;
            
            res = (mPathID == obj.mPathID);
            if (!res) return res;
            
            // Arrays match when both references are the same, including both null, or when the
            // lengths agree and Arrays.equals finds every element equal; a null on only one side
            // gives false.
            res = ((mPath == obj.mPath) || (mPath != null && obj.mPath != null && mPath.length == obj.mPath.length));
            if (res) 
                res = java.util.Arrays.equals( mPath, obj.mPath);
            if (!res) return res;
            
            res = (mEnabledRedirectedRC == obj.mEnabledRedirectedRC);
            if (!res) return res;
            
            res = (mBackupRC == obj.mBackupRC);
            if (!res) return res;
            
            res = ((mRCPath == obj.mRCPath) || (mRCPath != null && obj.mRCPath != null && mRCPath.length == obj.mRCPath.length));
            if (res) 
                res = java.util.Arrays.equals( mRCPath, obj.mRCPath);
            if (!res) return res;
            
            return res;
        }
        else
        {
            return false;
        }
    } // equals( Object o)


    /**
     * Assigns the arguments in declaration order without checks; null arrays are accepted and
     * later print as {null}.
     */
    public DatabaseRootPath(boolean mEnabled, int mPathID, short[] mPath, boolean mEnabledRedirectedRC, boolean mBackupRC, short[] mRCPath)
    {
        this.mEnabled = mEnabled;
        this.mPathID = mPathID;
        this.mPath = mPath;
        this.mEnabledRedirectedRC = mEnabledRedirectedRC;
        this.mBackupRC = mBackupRC;
        this.mRCPath = mRCPath;
    } // ctor
}
