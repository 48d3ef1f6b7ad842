/*
 * Holds the account name and privilege-set name one guest uses for one open database, together
 * with that database's ID. The fields are set only by the constructors; the short-array
 * constructor decodes compressed text through DataConverter before delegating to the String
 * constructor.
 */
package com.zendalix.fmslib.datatype;

import com.zendalix.util.DataConverter;

public class ClientDatabase {
    private String mAccountName;
    private String mPrivSetName;
    private int mDatabaseID;

    /**
     * Decodes both compressed arrays, then reuses the String constructor, so both forms end in the
     * same state.
     */
    public ClientDatabase(int dbid, short[] account, short[] privs) {
        this(dbid, DataConverter.fromCompressedString(account), DataConverter.fromCompressedString(privs));
    }
    
    public ClientDatabase(int dbid, String account, String privs) {
        mDatabaseID = dbid;
        mAccountName = account;        
        mPrivSetName = privs;
    }
    
    public int getDatabaseID() {
        return mDatabaseID;
    }
    
    public String getAccountName() {
        return mAccountName;
    }
    
    public String getPrivSetName() {
        return mPrivSetName;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("[ClientDatabase id=" + mDatabaseID);
        buf.append(", mAccountName=");
        buf.append(mAccountName);

        buf.append(", mPrivSetName=");
        buf.append(mPrivSetName);        

        buf.append ("]");
        return buf.toString();
    }
}
