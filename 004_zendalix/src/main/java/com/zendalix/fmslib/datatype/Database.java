/*
 * Holds the client-side state of one hosted database file, built from a DatabaseFile IDL record
 * and updated as clients connect and disconnect. The set of connected client IDs and the list of
 * enabled extended privileges are each guarded by locking on the collection itself. mGuests is
 * kept equal to the client set's size inside that lock. Static helpers unpack CORBA Any replies
 * into DatabaseFile, Database, list holders or ID sets after checking the Any's type code. For an
 * error reply, an unexpected type or a null Any they log and return null or an empty set.
 */
package com.zendalix.fmslib.datatype;

import com.zendalix.idl.FMSTypes.ClientNotification;
import com.zendalix.idl.FMSTypes.DatabaseFile;
import com.zendalix.idl.FMSTypes.DatabaseFileHelper;
import com.zendalix.idl.FMSTypes.DatabaseFileHolder;
import com.zendalix.idl.FMSTypes.DatabaseListHelper;
import com.zendalix.idl.FMSTypes.DatabaseListHolder;
import com.zendalix.idl.FMSTypes.ErrorDataHelper;
import com.zendalix.idl.FMSTypes.FileOperationHelper;
import com.zendalix.idl.FMSTypes.FileOperationReply;
import com.zendalix.idl.FMSTypes.FileOperationReplyHelper;
import com.zendalix.util.DataConverter;
import com.zendalix.util.FMSError;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;

public class Database implements Comparable<Database> {

	private static Logger logger = Logger.getLogger(Database.class);

	protected UniversalPath mPath;
	protected long mSize;
	protected int mID;

	protected FileStatus mStatus;
	/**
	 * Guarded by synchronizing on this list in most accessors; copies are handed out rather than
	 * the list itself.
	 */
	protected ArrayList<String> mEnabledExtPrivileges = new ArrayList<String>();
	protected boolean mGuestAccountEnabled = false;
	protected boolean mEncrypted = false;
	protected boolean mHasSavedKey = false;
	protected String mDecryptHint = "";
	protected String mSharedID = "";
	protected int mGuests;
	/**
	 * Connected client IDs; mGuests mirrors its size after each change made under its lock.
	 */
	protected HashSet<Integer> mClientSet;

	/**
	 * Orders databases by file name using the default-locale Collator, so the order follows locale
	 * rules rather than raw character codes.
	 */
	public static class FileNameComparator implements Comparator<Database>, Serializable {

		private static final long serialVersionUID = -9131963711399066128L;
		
		public FileNameComparator() {
		}

		/**
		 * @see java.util.Comparator#compare(Object, Object) */
		public int compare(Database first, Database second) {

			String firstFile = first.getFileName();
			String secondFile = second.getFileName();
			Collator collator = Collator.getInstance();
			return collator.compare(firstFile, secondFile);
		}
	}

	public Database(DatabaseFile dbf) {

		mClientSet = new HashSet<Integer>();
        mGuestAccountEnabled = false;
		mSize = 0;
		mID = 0;
		mStatus = FileStatus.Invalid;

		// Fields are copied only for a valid file with a non-zero ID. Otherwise the instance keeps
		// ID 0, status Invalid, size 0 and a null mPath.
		if (dbf != null && dbf.mID != 0 && dbf.mIsValidFile) {

            mID = dbf.mID;
            mPath = DataConverter.fromEventPath(dbf.mFileName);
            mSize = dbf.mFileSize;
            mStatus = FileStatus.fromValue(dbf.mStatus.value());
            for (int i = 0; i < dbf.mEnabledExtPrivileges.length; i++) {
                String extPrivileges = DataConverter.fromCompressedString(dbf.mEnabledExtPrivileges[i]);
                mEnabledExtPrivileges.add(extPrivileges);
            }
			mGuests = dbf.mGuests;
			mGuestAccountEnabled = dbf.mHasGuestAccount;
            mEncrypted = dbf.mIsEncrypted;
            mHasSavedKey = dbf.mHasSavedDecryptKey;
            mDecryptHint = DataConverter.fromCompressedString(dbf.mDecryptHint);
            mSharedID = DataConverter.fromCompressedString(dbf.mEncryptionSharedId);
		}
	}
	
	/**
	 * Copies the client set, path and privilege list into new objects so changes to one instance
	 * do not show in the other; strings are shared as they are immutable.
	 */
	public Database(Database d) {
		//Deep copy this object
		if (d != null) {
			mSize = d.mSize;
			mID = d.mID;
			mStatus = d.mStatus;
			mClientSet = new HashSet<Integer>(d.mClientSet);
			mPath = new UniversalPath(d.mPath);
			mEnabledExtPrivileges = new ArrayList<String>(d.mEnabledExtPrivileges);
			mGuests = d.mGuests;
			mGuestAccountEnabled = d.mGuestAccountEnabled;
            mEncrypted = d.mEncrypted;
            mHasSavedKey = d.mHasSavedKey;
            mDecryptHint = d.mDecryptHint;
            mSharedID = d.mSharedID;
		}
	}
	
	public int getFileId() {
		return getID();
	}
	
	public int getID() {
		return mID;
	}

	public int getNumberOfClients() {
		return mGuests;
	}
	
	public boolean addClient(ClientNotification cnote) {
		if (cnote != null)
			return addClient(cnote.mClientID); 
		else
			return false;
	}
	
	/**
	 * Client ID 0 is ignored and returns false. A duplicate ID also returns false and leaves the
	 * count alone. For example, with clients {3,5}, adding 5 returns false and mGuests stays 2.
	 */
	public boolean addClient(int client) {
		boolean toReturn = false;
	
		if (client != 0) {
			synchronized (mClientSet) {
				toReturn = mClientSet.add(client);
				mGuests = mClientSet.size();
			}
			if (logger.isDebugEnabled()) 
				logger.debug(String.format("addClient(%s) %s to %s, total clients=%s", 
						client, toReturn ? "added" : "not added", getFileName(), mGuests));
		}
		return toReturn;
	}
	
	public boolean removeClient(ClientNotification cnote) {
		
		if (cnote != null)
			return removeClient(cnote.mClientID);
		else
			return false;
	}
	
	public boolean removeClient(int client) {
		boolean toReturn = false;
		
		if (client != 0) {
			synchronized (mClientSet) {
				toReturn = mClientSet.remove(client);
				mGuests = mClientSet.size();
			}
			if (logger.isDebugEnabled()) 
				logger.debug("removeClient() " + client + " from " + getFilePath() + 
					(toReturn ? ", total clients = " : ", client does not exist, total clients = ") + mGuests);
			
		}
		return toReturn;
	}
	
	/**
	 * Returns a snapshot taken under the lock, so callers can iterate it while clients are added
	 * or removed.
	 */
	public Set<Integer> getClientSet() {
		
		Set<Integer> clientsCopy = null;
		synchronized (mClientSet) {
			clientsCopy = new HashSet<Integer>(mClientSet);
		}
		return clientsCopy;
	}
	
	/**
	 * Rebuilds the client set from every client whose database-ID set contains this database's ID.
	 * Clearing and refilling happen in one locked block, so readers never see a half-built set.
	 */
	public void setClientSet(Map<Integer, Client> clientList) {
		
		Collection<Client> clients = clientList.values();
		synchronized (mClientSet) {
			mClientSet.clear();
			for (Client client : clients) {
				if (client.getDatabaseIDSet().contains(mID)) {
					if (logger.isDebugEnabled()) 
						logger.debug("setClientSet() " + getFilePath() + " has client " + client.getClientName());
					mClientSet.add(client.getClientId());
				}
			}
			mGuests = mClientSet.size();
		}
	}
	
	public UniversalPath getUniversalPath() {
		return new UniversalPath(mPath);
	}

	public String getFileName() {
		return mPath.getName();
	}

	public String getFilePath() {
		return mPath.getFQName();
	}

	public String getDirectory() {
		return mPath.getDirectory();
	}

    public long getSize() {
        return mSize;
	}

	public FileStatus getStatus() {
		return mStatus;
	}
	
	public boolean hasPrivilege(String priv) {
		return mEnabledExtPrivileges.contains(priv);
    }

	public List<String> getExtendedPrivs() {
		ArrayList<String> list = null;
		synchronized (mEnabledExtPrivileges) {
			list = new ArrayList<String>();
			list.addAll(mEnabledExtPrivileges);
		}
		return list;
	}
	
	/**
	 * Joins the privileges with commas and no trailing comma: ["a","b"] gives "a,b", and an empty
	 * list gives "".
	 */
	public String getExtendedPrivString() {

		StringBuilder buff = new StringBuilder();
		synchronized (mEnabledExtPrivileges) {
			int length = mEnabledExtPrivileges.size();
			int index = 0;
			for (String priv : mEnabledExtPrivileges) {
				buff.append(priv);
				if (index++ < length - 1) 
					buff.append(",");
			}
		}
		return buff.toString();
	}

	public int getNumberOfExtendedPrivs() {
		int size = 0;
		synchronized (mEnabledExtPrivileges) {
			size = mEnabledExtPrivileges.size();
		}
		return size;
	}

	public void setExtendedPrivs(short[][] enabledExtPrivileges){
		synchronized (mEnabledExtPrivileges) {
			mEnabledExtPrivileges.clear();
           	String[] privs = DataConverter.fromCompressedStringArray(enabledExtPrivileges);
			int count = privs.length;
            for (int i = 0; i < count; i++) {
				mEnabledExtPrivileges.add(privs[i]);
			}
		}
	}
	
	public void setExtendedPrivs(List<String> enabledExtPrivileges) {
		synchronized (mEnabledExtPrivileges) {
			mEnabledExtPrivileges.clear();
			mEnabledExtPrivileges.addAll(enabledExtPrivileges);
		}
	}
	
	public void clearEnabledExtPrivileges() {
		synchronized (mEnabledExtPrivileges) {
			mEnabledExtPrivileges.clear();
		}
	}

    public boolean isGuestAccountEnabled() {
        return mGuestAccountEnabled;
    }

	public boolean isEncrypted() {
		return mEncrypted;
	}

	public boolean hasSavedKey() {
		return mHasSavedKey;
	}


    public String getEncryptKeyHint() {
		return mDecryptHint;
	}    

	/**
	 * Returns true only when the status actually changed, so callers can skip work on repeated
	 * updates.
	 */
	public boolean setStatus(FileStatus status) {
		boolean result = false;

		if (mStatus != status) {
			mStatus = status;
			result = true;
		}
		return result;
	}

	/**
	 * The prefix opens a bracket that the final "]" closes. The client list is added only when
	 * mGuests is above zero. Privileges are copied to an array under the lock and joined outside
	 * it.
	 */
	@Override	
	public String toString() {
		
		String prefix = String.format("[id=%s, path=%s, status=%s, guest account=%s, encypted=%s, " +
				"hint=%s, savedKey=%s, sharedID=%s, num clients=%s", 
			getID(), mPath == null ? null : getFilePath(), mStatus.toString(), mGuestAccountEnabled ? "Active" : "Inactive", 
			mEncrypted, mDecryptHint, mHasSavedKey, mSharedID, mGuests); 

		StringBuffer buf = new StringBuffer();

		if (mGuests > 0) {
			buf.append(", client list=[");
			
			for (Integer i : getClientSet()) 
                buf.append(i + " ");

			buf.append("]");
		}
		
		int len = 0;
		String[] privs = null;
		synchronized (mEnabledExtPrivileges) {
			len = mEnabledExtPrivileges.size();
			if (len > 0) {
				privs = new String[len];
				privs = mEnabledExtPrivileges.toArray(privs);
			}
		}
		
		if (len > 0) {
			buf.append(", ext privs =[");
			for (int i = 0; i < len; i++) {
				buf.append(privs[i]);
				if (len - i > 1) buf.append(",");
			}
			buf.append("]");
		}
		buf.append("]");
		
		return prefix + buf.toString();
	}

	/**
	 * Orders databases by ascending ID.
	 */
	public int compareTo(Database o) {
		return this.mID - o.mID;
	}

	/**
	 * Uses the same fields as equals, so equal objects give equal hashes. mSize, mGuests,
	 * mHasSavedKey and mSharedID take no part in either.
	 */
	@Override
	public int hashCode() {
		int prime = 37;
    	int result = prime * (mID + (mPath == null ? 0 : mPath.hashCode()) + mStatus.hashCode() + 
    							mClientSet.hashCode() + mEnabledExtPrivileges.hashCode() +
    							(mGuestAccountEnabled ? 1 : 0) + (mEncrypted ? 1 : 0) +
    							mDecryptHint.hashCode());

    	return result;
    }

	@Override
	public boolean equals(Object obj) {

		if (obj == this)
			return true;

		if (obj instanceof Database) {
			final Database that = (Database) obj;
			return mID == that.mID &&
				   (mPath == null ? that.mPath == null : mPath.equals(that.mPath)) &&
				   mStatus == that.mStatus &&
				   mClientSet.equals(that.mClientSet) &&
				   mEnabledExtPrivileges.equals(that.mEnabledExtPrivileges) &&
				   mGuestAccountEnabled == that.mGuestAccountEnabled &&
	    		   mEncrypted == that.mEncrypted &&
	    		   mDecryptHint.equals(that.mDecryptHint);
		} 
		return false;
	}
	
	public static Set<Integer> getScheduledIDList(Any param) {
		
		Set<Integer> list = new HashSet<Integer>();
		FileOperationReply theReplyOp = getFileOpReply(param);

		if (theReplyOp != null) 
			for (int i = 0; i < theReplyOp.mScheduledList.length; i++) {
				list.add(theReplyOp.mScheduledList[i].mID);
		}
		return list;
	}
	
	/**
	 * Prefers the success list. Only when it is empty are the scheduled IDs used instead; with no
	 * valid reply the set is empty.
	 */
	public static Set<Integer> getSuccessIDList(Any param) {
		
		Set<Integer> list = new HashSet<Integer>();
		FileOperationReply theReplyOp = getFileOpReply(param);
		if (theReplyOp != null) {
			if (theReplyOp.mSuccessList.length > 0) 
				for (int i = 0; i < theReplyOp.mSuccessList.length; i++) {
					list.add(theReplyOp.mSuccessList[i].mID);
				}
			else if (theReplyOp.mScheduledList.length > 0) {
				for (int i = 0; i < theReplyOp.mScheduledList.length; i++) {
					list.add(theReplyOp.mScheduledList[i].mID);
				}
			}
		}
		return list;
	}

	/**
	 * Returns the reply only when the Any holds a FileOperationReply. An ErrorData payload is
	 * logged with its error number mapped through FMSError, and any other type or a null Any is
	 * logged too; all of these return null.
	 */
	public static FileOperationReply getFileOpReply(Any param) {
		
		FileOperationReply theReplyOp = null;
		if (param != null) {
			TypeCode paramType = param.type();
			if (paramType.equal(FileOperationReplyHelper.type())) 
				theReplyOp = FileOperationReplyHelper.extract(param);
			else if (paramType.equal(ErrorDataHelper.type())) {
				FMSError error = FMSError.fromValue(ErrorDataHelper.extract(param).ErrorNumber);
				logger.error("getFileOpReply() error = " + error);
			}				
			else 
				logger.error("getFileOpReply() unknown param type: " + paramType.toString());
		}				
		else 
			logger.error("getFileOpReply() param is null.");
					
		return theReplyOp;
	}

	public static DatabaseFileHolder getDatabaseFileHolder(Any param) {
		DatabaseFileHolder theDatabaseFile = null;
		DatabaseFile file = getDatabaseFile(param);
		if (file != null) {
			theDatabaseFile = new DatabaseFileHolder(file);
		}
		return theDatabaseFile;
	}
	
	public static DatabaseFile getDatabaseFile(Any param) {
		DatabaseFile toReturn = null;
		if (param != null) {
			TypeCode paramType = param.type();
			if (paramType.equal(DatabaseFileHelper.type())) 
				toReturn = DatabaseFileHelper.extract(param);
			else if (paramType.equal(ErrorDataHelper.type())) {
				FMSError error = FMSError.fromValue(ErrorDataHelper.extract(param).ErrorNumber);
				logger.error("getDatabaseFile() error = " + error);
			}				
			else
				logger.error("getDatabaseFile() unknown param type: " + paramType.toString());
		}				
		else 
			logger.error("getDatabaseFile() param is null.");
					
		return toReturn;
	}

	/**
	 * Returns null when the Any holds no DatabaseFile. A file with ID 0 or not marked valid still
	 * yields a Database, with ID 0 and status Invalid.
	 */
	public static Database getDatabase(Any param) {
		
		DatabaseFile file = getDatabaseFile(param);
		if (file != null) {
			return new Database(file);
		}
        return null;
    }

	/**
	 * Accepts a DatabaseList directly, or a FileOperationReply whose success list is used, falling
	 * back to its scheduled list. If both lists are empty, or the type is any other, the result is
	 * null.
	 */
	public static DatabaseListHolder getDatabaseList(Any param) {
		
		DatabaseListHolder toReturn = null;
		if (param != null) {
			TypeCode paramType = param.type();
			if (paramType.equal(DatabaseListHelper.type())) {
				toReturn = new DatabaseListHolder(DatabaseListHelper.extract(param));
			}
			else if (paramType.equal(FileOperationReplyHelper.type())) {
				FileOperationReply theReplyOp = FileOperationReplyHelper.extract(param);
				if (theReplyOp.mSuccessList.length > 0) 
					toReturn = new DatabaseListHolder(theReplyOp.mSuccessList);
				else if (theReplyOp.mScheduledList.length > 0)
					toReturn = new DatabaseListHolder(theReplyOp.mScheduledList);
			}
			else if (paramType.equal(FileOperationHelper.type())) {
				FileOperationHelper.extract(param);
			}
			else if (paramType.equal(ErrorDataHelper.type())) {
				FMSError error = FMSError.fromValue(ErrorDataHelper.extract(param).ErrorNumber);
				logger.error("getDatabaseList() error = " + error);
			}
			else {
				logger.error("getDatabaseList() unknown param type: " + paramType.toString());
			}
		}
		else {
			logger.error("getDatabaseList() param is null.");
		}

		return toReturn;
	}
	
}
