/*
 * Wraps one connected guest record received over CORBA in a Java object. The constructor copies
 * the plain fields, decodes the compressed text fields through DataConverter, maps numeric codes
 * to enums, and builds a map of the guest's open databases keyed by database ID. That map is the
 * only state the class changes after construction: addDatabase and removeDatabase update it from
 * client notifications, and every access locks on the map itself, so readers get a copy or a
 * single lookup. The static helpers take a CORBA Any reply and check its TypeCode. They extract
 * the expected IDL struct, or log and return null (0 for the ID) when the reply holds error data,
 * another type or nothing; getClient chains getGuestConnection with the constructor.
 */
package com.zendalix.fmslib.datatype;

import com.zendalix.idl.FMSTypes.ClientNotification;
import com.zendalix.idl.FMSTypes.ClientNotificationHelper;
import com.zendalix.idl.FMSTypes.ErrorDataHelper;
import com.zendalix.idl.FMSTypes.GuestConnection;
import com.zendalix.idl.FMSTypes.GuestConnectionHelper;
import com.zendalix.idl.FMSTypes.GuestConnectionListHelper;
import com.zendalix.idl.FMSTypes.GuestConnectionListHolder;
import com.zendalix.idl.FMSTypes.GuestOperation;
import com.zendalix.idl.FMSTypes.GuestOperationHelper;
import com.zendalix.idl.FMSTypes.eGuestStatus;
import com.zendalix.util.DataConverter;
import com.zendalix.util.DateUtils;
import com.zendalix.util.FMSError;

import java.text.Collator;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.omg.CORBA.Any;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

/**
 * Wrapper for /idl/FMSTypes(FMSIDL) .GuestConnection
 *
 */
public class Client implements Comparable<Client> {

    /**
     * Maps the numeric OS code sent with a guest record to a constant that carries a resource key
     * for its display label. The 32-bit and 64-bit codes of one platform share a key, so both 1
     * and 17 show the Windows label.
     */
    public static enum GuestOS 
    {
        kMac32(0, "Clients_OS_Mac"), 
        kMac64(16, "Clients_OS_Mac"), 
        kWin32(1, "Clients_OS_Windows"), 
        kWin64(17, "Clients_OS_Windows"), 
        kiOS(3, "Clients_OS_iOS"), 
        kUnknown(255, "Clients_OS_Other");
        
        private int value;
        private String labelKey;   //Label Value.
        
        private GuestOS(int value, String display) {
            this.value = value;
            this.labelKey = display;
        }
        
        public int value() {
            return value;
        }
        
        public String getLabelKey(){
            return labelKey;
        }
        
        /**
         * Walks every constant and compares codes. A code that matches none of them, for example
         * 2, yields kUnknown rather than null.
         */
        public static GuestOS fromValue(int value) {
            for (GuestOS os : GuestOS.values()) {
                if (os.value() == value) 
                    return os;
            }
            return kUnknown;
        }
        
        /**
         * Returns one constant per platform label (Mac, Windows, iOS) and leaves out the 64-bit
         * constants that repeat those labels, so a list built from it shows each label once.
         */
        public static Collection<GuestOS> getOSs() {
            return EnumSet.of(kMac32, kWin32, kiOS);
        }
    }

    private static Logger logger = Logger.getLogger(Client.class);

    /**
     * For Client sorting
     *
     */
    public static class ClientNameComparator implements Comparator<Client> { 

        /**
         * Orders clients by session name using the collation rules of the default locale, so case
         * and accents sort by that locale rather than by raw char codes. A fresh Collator is
         * fetched on each comparison.
         */
        @Override
        public int compare(Client o1, Client o2) { 
            Collator col = Collator.getInstance();
            return col.compare(o1.getSessionName(), o2.getSessionName());
        } 
    } 

    protected int mID;
    protected int mConnectDuration;
    protected eGuestStatus mStatus;
    protected OS mAdminOS;
    /**
     * Maps each database ID the guest has open to its account and privilege-set names. The map
     * object is also the lock for every read and write of it in this class.
     */
    protected Map<Integer, ClientDatabase> mClientDatabaseMap;
    protected int mConnectionId;
    protected int mSessionId;
    /**
     * Filled from the record's elapsed-time field and returned by getTransactionTime. It stays 0
     * when the record arrives without stats.
     */
    protected int mAvgTransTime;
    protected int mAdminComponentID;

    protected boolean mIsAdmin;
    protected boolean mIsConcurrent;
    protected boolean mIsTeamLicensed;

    protected GuestOS mOS;
    protected String mSessionName;
    protected String mRemoteName;
    protected String mInstallCode;
    protected String mIPAddress;
    protected String mMACAddress;
    protected String mAppVersion;
    protected String mAppLanguage;
    protected String mPrivilegeExtension;
    protected AppType mAppType;

    protected boolean mHasStats;
    /**
     * Set only when the record carries stats; otherwise it stays null, as do the duration and
     * transaction time (which stay 0).
     */
    protected Calendar mConnectTime;


    /**
     * Builds the client from an IDL GuestConnection. Enum fields go through fromValue/getType
     * lookups, so an unmatched OS code becomes GuestOS.kUnknown instead of failing.
     */
    public Client(GuestConnection gc) {
        this.mClientDatabaseMap = new HashMap<Integer, ClientDatabase>();
        this.mID = gc.mID;
        this.mConnectionId = gc.mConnectionID;
        this.mAppType = AppType.getType(gc.mAppType);
        this.mSessionId = gc.mSessionID;
        this.mIsAdmin = gc.mIsAdmin;
        this.mIsConcurrent = gc.mIsConcurrent;
        this.mIsTeamLicensed = gc.mIsTeamLicensed;
        this.mAdminComponentID = gc.mAdminComponentID;
        this.mStatus = gc.mStatus;
        this.mAdminOS = OS.fromValue(gc.mAdminOS);
        // Text fields arrive in compressed form and are each decoded to a Java String through
        // DataConverter.
        this.mSessionName = DataConverter.fromCompressedString(gc.mSessionName);
        this.mRemoteName = DataConverter.fromCompressedString(gc.mRemoteName);
        this.mPrivilegeExtension = DataConverter.fromCompressedString(gc.mExtendedPriv);
        this.mIPAddress = DataConverter.fromCompressedString(gc.mIPAddress);         
        this.mMACAddress = DataConverter.fromCompressedString(gc.mMACAddress);
        this.mAppVersion = DataConverter.fromCompressedString(gc.mAppVersion);
        this.mAppLanguage = DataConverter.fromCompressedString(gc.mAppLanguage);  
        this.mInstallCode = DataConverter.fromCompressedString(gc.mInstallCode);              
        this.mOS = GuestOS.fromValue(gc.mOS);
        this.mHasStats = gc.mHasStats;
        // Connect time, duration and transaction time are only meaningful when the stats flag is
        // set, so they are copied only in that case.
        if (gc.mHasStats) {            
            this.mConnectTime = DataConverter.dateTimeToCalendar(gc.mConnectTime);
            this.mConnectDuration = gc.mConnectDuration;
            this.mAvgTransTime = gc.mElapsedTime;
        }

        synchronized(this.mClientDatabaseMap) {
            // Each file entry becomes a ClientDatabase keyed by its database ID. If two entries
            // share an ID, the later one replaces the earlier one in the map.
            for (int i = 0; i < gc.mFiles.length; i++) {
                ClientDatabase value = new ClientDatabase(gc.mFiles[i].mDatabase.mID,
                        gc.mFiles[i].mAccountName,
                        gc.mFiles[i].mPrivSetName);
                       
                Integer key = gc.mFiles[i].mDatabase.mID;
                this.mClientDatabaseMap.put(key, value);
            }
        }
    }
    
    /**
     * Copies only the ID, connect duration, status and admin OS, and builds a new map holding the
     * same entries. Later adds or removes on either object do not affect the other, but both
     * objects share the ClientDatabase values. Every field that is not copied keeps its Java
     * default.
     */
    public Client(Client cl) {
        this.mID = cl.mID;
        this.mConnectDuration = cl.mConnectDuration;
        this.mStatus = cl.mStatus;
        this.mAdminOS = cl.mAdminOS;
        this.mClientDatabaseMap = new HashMap<Integer, ClientDatabase>(cl.mClientDatabaseMap);
    }
    
    /**
     * Same value as getID(), under a second name.
     */
    public int getClientId() {
        return getID();
    }

    public int getID() {
        return mID;
    }
    
    public int getConnectionId() {
        return mConnectionId;
    }
    
    public int getSessionId() {
        return mSessionId;
    }
    
    public String getSessionName() {
        return mSessionName;
    }
    
    public String getClientName() {
        return mRemoteName;
    }
    
    public String getClientAddress() {
        return mIPAddress;
    }
    
    public String getMACAddress() {
        return mMACAddress;
    }
    
    public String getAppVersion() {
        return mAppVersion;
    }
    
    public String getAppLanguage() {
        return mAppLanguage;
    }
    
    public String getPrivilegeExtension() {
        return mPrivilegeExtension;
    }
    
    public String getInstallCode() {
        return mInstallCode;
    }
    
    public Calendar getConnectionTime() {
        return mConnectTime;
    }
    
    /**
     * Returns the text form of getConnectionTime(). That time is only set when the record carried
     * stats.
     */
    public String getConnectionTimeString() {
        return DateUtils.calendarToString(getConnectionTime());
    }
    
    public AppType getAppType() {
        return mAppType;
    }
    
    public int getConnectDuration() {
        return mConnectDuration;
    }
    
    public int getTransactionTime() {
        return mAvgTransTime;
    }

    public eGuestStatus getStatus() {
        return mStatus;
    }
    
    /**
     * Returns the numeric code of the IDL status enum rather than the enum itself.
     */
    public int getClientStatus() {
        return mStatus.value();
    }
    
    public GuestOS getOS() {
        return mOS;
    }

    public boolean isAdmin() {
        return this.mIsAdmin;
    }
    
    public boolean isConcurrent() {
        return this.mIsConcurrent;
    }

    public boolean isTeamLicensed() {
        return this.mIsTeamLicensed;
    }

    /**
     * This change is one-way: nothing in this class sets the flag back to false.
     */
    public void setTeamLicensed() {
        this.mIsTeamLicensed = true;
    }

    public int getAdminComponentID() {
        return this.mAdminComponentID;
    }
    
    public OS getAdminOS() {
        return this.mAdminOS;
    }
        
    /**
     * Returns true when the map has an entry for the ID. The lookup runs under the map lock.
     */
    public boolean isConnectedTo(int inID) {
        boolean rt = false;
        synchronized(mClientDatabaseMap) {
            ClientDatabase value = mClientDatabaseMap.get(inID);
            if (value != null)
                rt = true;
        }
        return rt;
    }
    
    /**
     * Returns a copy of the key set taken under the lock, so the caller can iterate it without
     * holding the lock while other threads add or remove databases.
     */
    public Set<Integer> getDatabaseIDSet() {
        synchronized(mClientDatabaseMap) {
            return new HashSet<Integer>(mClientDatabaseMap.keySet());
        }
    }
    
    /**
     * Returns a shallow copy made under the lock. Changes to the returned map do not reach this
     * client, but the ClientDatabase values are shared.
     */
    public Map<Integer, ClientDatabase> getClientDatabaseMap() {
        synchronized(mClientDatabaseMap) {
            return new HashMap<Integer, ClientDatabase>(mClientDatabaseMap);
        }
    }
   
    /**
     * Returns null when the guest does not have that database open.
     */
    public ClientDatabase getClientDatabase(int fileId) {
        synchronized(mClientDatabaseMap) {
            return mClientDatabaseMap.get(fileId);
        }
    }
    
    /**
     * Writes the account and privilege-set names into the caller's StringHolders and returns true
     * when dbId is in the map. On a miss, both holders keep their old values and the method
     * returns false. The assert on dbId only runs when assertions are enabled.
     */
    public boolean getAccountAndPrivSetForFile(int dbId, StringHolder acctOut,
       StringHolder privSetOut) {
        boolean foundIt = false;
        assert(dbId != 0);
        synchronized(mClientDatabaseMap) {
            ClientDatabase cd = mClientDatabaseMap.get(dbId);
            if (cd != null) {
                acctOut.value = cd.getAccountName();
                privSetOut.value = cd.getPrivSetName();
                foundIt = true;
            }
        }
        return foundIt;
    }
    
    public boolean hasDatabaseIDOpen(int dbId) {
        return true;
    }	

    public ClientDatabase findClientDatabase(int dbId) {        
        return null;
    }
    
    /**
     * Returns the number of databases currently in the map, read under the lock.
     */
    public int getNumberOfFiles() {
        int size;
        synchronized(mClientDatabaseMap) {
            size = mClientDatabaseMap.size();
        }
        return size;
    }
    
    /**
     * Decodes the account and privilege-set text of the notification and delegates to the
     * int/String overload. A null notification returns false and changes nothing.
     */
    public boolean addDatabase(final ClientNotification cnote) {
        boolean toReturn = false;
        if (cnote != null) {
            toReturn = addDatabase(
                    cnote.mDatabaseID, 
                    DataConverter.fromCompressedString(cnote.mAccount), 
                    DataConverter.fromCompressedString(cnote.mPrivSet));
        }
        return toReturn;
    }
    
    /**
     * Puts a new entry for fileId, replacing any existing one, and returns true only if the ID was
     * not present before. For example, adding ID 5 twice returns true and then false, and the
     * second call keeps the newer account and privilege set. The debug log is written after the
     * lock is released.
     */
    public boolean addDatabase(int fileId, String account, String privs) {
        ClientDatabase replacedClientDB = null;
        boolean toReturn = false;
        boolean isNew;
        synchronized(mClientDatabaseMap) {            
            replacedClientDB = mClientDatabaseMap.put(fileId, new ClientDatabase(fileId, account, privs));
            isNew = replacedClientDB == null;
        }
        toReturn = isNew;
        
        if (logger.isDebugEnabled()) {
            logger.debug("addDatabase() from notification " + getClientName() + "@" + getClientAddress() + (replacedClientDB != null ? " replace DB " : " add DB ") + fileId);
        }
        return toReturn;
    }
    
    /**
     * A null notification returns false without touching the map. Otherwise it delegates on the
     * notification's database ID and logs whether an entry was removed.
     */
    public boolean removeDatabase(final ClientNotification cnote) {
        boolean toReturn = false;
        if (cnote != null) {
            toReturn = removeDatabase(cnote.mDatabaseID);
            if (logger.isDebugEnabled()) {
                logger.debug("removeDatabase() client " + this.mRemoteName +  (toReturn ? "remove database " + cnote.mDatabaseID : " database does not exist "));
            }
        }
        return toReturn;
    }

    /**
     * Returns true only if an entry for dbID existed and was removed under the lock.
     */
    public boolean removeDatabase(int dbID) {
        boolean found = false;
        synchronized(mClientDatabaseMap) {            
            ClientDatabase clientDB = mClientDatabaseMap.remove(dbID);
            found = clientDB != null;            
        }
        return found;     
    }

    @Override
    public int compareTo(Client o) {
        // Sorts clients in ascending ID order by subtraction. For example, IDs 3 and 7 give -4, so
        // client 3 comes first.
        return this.mID - o.mID;
    }
    
    @Override
    public String toString() {
        // Reads the database count and the entries in one locked block, so the count matches the
        // entries printed after it. Each ClientDatabase string is appended with no separator
        // between entries.
        StringBuffer buf = new StringBuffer();
        buf.append("[Client id=" + getID());
        buf.append(", status=" + getStatus());
        buf.append(", isAdmin=" + isAdmin());
        buf.append(", session=" + getSessionName());
        buf.append(", client=" + getClientName());
        buf.append(", privileges=" + getPrivilegeExtension());
        buf.append(", address=" + getClientAddress());
        synchronized(mClientDatabaseMap) {
            buf.append(", #databases=" + mClientDatabaseMap.size());
            if (mClientDatabaseMap.size() > 0) {
                for (ClientDatabase value : mClientDatabaseMap.values()) {
                    buf.append(value.toString());
                }
            }
        }
        
        buf.append("]");
        return buf.toString();
    }

    public boolean isHasStats () {
        return mHasStats;
    }

    /**
     * Returns the GuestOperation inside the reply when its TypeCode matches. Error data is logged
     * as an FMSError looked up from the error number, and any other type or a null reply is logged
     * too; in all of those cases the method returns null.
     */
    public static GuestOperation getGuestOperation(Any param) {
        GuestOperation guest = null;
        if (param != null) {  
            // check return type
            TypeCode paramType = param.type();
            if (paramType.equal(GuestOperationHelper.type())) {
                guest = GuestOperationHelper.extract(param);
            } else if (paramType.equal(ErrorDataHelper.type())) {
                logger.error("getGuestOperation() error = " + FMSError.fromValue(ErrorDataHelper.extract(param).ErrorNumber));                                
            } else {
                logger.error("getGuestOperation() unknown param type: " + paramType.toString());
            }

        } else {
            logger.error("getGuestOperation() param is null.");
        }
        return guest;
    }
    
    
    /**
     * Wraps the extracted guest array in a new holder on success. It returns null on error data,
     * an unknown type or a null reply, after logging.
     */
    public static GuestConnectionListHolder getGuestConnectionList(Any param) {
        GuestConnectionListHolder theGuestList = null;
        if (param != null) {  
            // check return type
            TypeCode paramType = param.type();
            if (paramType.equal(GuestConnectionListHelper.type())) {
                theGuestList = new GuestConnectionListHolder(GuestConnectionListHelper.extract(param));                    
            } else if (paramType.equal(ErrorDataHelper.type())) {
                logger.error("getGuestConnectionList() error = " + FMSError.fromValue(ErrorDataHelper.extract(param).ErrorNumber));                                
            } else {
                logger.error("getGuestConnectionList() unknown param type: " + paramType.toString());
            }

        } else {
            logger.error("getGuestConnectionList() param is null.");
        }
        return theGuestList;
    }
    
    /**
     * Extracts a single GuestConnection when the TypeCode matches. Otherwise it logs the error
     * number, the unexpected type or the null reply, and returns null.
     */
    public static GuestConnection getGuestConnection(Any param) {
        
        
        GuestConnection toReturn = null;
        if (param != null) {  
            // check return type
            TypeCode paramType = param.type();
            if (paramType.equal(GuestConnectionHelper.type())) {                
                toReturn = GuestConnectionHelper.extract(param);
            } else if (paramType.equal(ErrorDataHelper.type())) {
                logger.error("getGuestConnection() error = " + FMSError.fromValue(ErrorDataHelper.extract(param).ErrorNumber));                                
            } else {
                logger.error("getGuestConnection() unknown param type: " + paramType.toString());
            }

        } else {
            logger.error("getGuestConnection() param is null.");
        }
        return toReturn;
    }
    
    /**
     * Returns null whenever getGuestConnection returns null, so callers must check before use.
     */
    public static Client getClient(Any param) {
        
        GuestConnection guest = getGuestConnection(param);
        if (guest != null) {
            return new Client(guest);
        }
        return null;     
    }
       
        
    
    /**
     * Extracts a ClientNotification, which addDatabase and removeDatabase take as input. On error
     * data, another type or a null reply, it logs and returns null.
     */
    public static ClientNotification getClientNotification(Any param) {
        
        ClientNotification toReturn = null;
        if (param != null) {  
            // check return type
            TypeCode paramType = param.type();
            if (paramType.equal(ClientNotificationHelper.type())) {
                toReturn = ClientNotificationHelper.extract(param); 
            } else if (paramType.equal(ErrorDataHelper.type())) {
                logger.error("getClientNotification() error = " + FMSError.fromValue(ErrorDataHelper.extract(param).ErrorNumber));                                
            } else {
                logger.error("getClientNotification() unknown param type: " + paramType.toString());
            }

        } else {
            logger.error("getClientNotification() param is null.");
        }
        return toReturn;      
    }
    
    /**
     * Accepts the ID as either a CORBA unsigned long or a long; both are read into a Java int.
     * Error data, any other type and a null reply all return 0, so a result of 0 cannot be told
     * apart from a failed read.
     */
    public static int getClientID (Any param) {
        
        int toReturn = 0;
        if (param != null) {             
            // check return type
            TypeCode paramType = param.type();
            if (paramType.kind() == TCKind.tk_ulong) {
                toReturn = param.extract_ulong();
            } else if (paramType.kind() == TCKind.tk_long) {
                toReturn = param.extract_long();
            } else if (paramType.equal(ErrorDataHelper.type())) {
                logger.error("getClientID() error = " + FMSError.fromValue(ErrorDataHelper.extract(param).ErrorNumber));                                
            } else {
                logger.error("getClientID() unknown param type: " + paramType.toString());
            }

        } else {
            logger.error("getClientID() param is null.");
        }
        return toReturn;      
    }
}
