package com.zendalix.adminserver.logs;

import com.zendalix.adminserver.Messages;
import com.zendalix.adminserver.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

public class LogViewerIndex {

    private static Logger logger = Logger.getLogger(LogViewerIndex.class);

    private static final String TAB = "\t";
    private static final int LINEBUFFERSIZE = 2048;
    private static final String CHARSET = "UTF-8";

    /**
     * The LogEntryManager is used to retrieve remote log files.
     */
    private LogEntryManager mAdSvrMgr = null;

    /**
     * A map (of lists to nodes).
     */
    private Map<LogDate, List<LogIndexNode>> mMap = null;

    /**
     * RandomAccessFile handle to log file.
     */
    private RandomAccessFile mHandle = null;

    /**
     * The log file path.
     */
    private String mFileName = null;

    /**
     * If the log comes from a remote system.
     */
    private boolean mRemote = false;

    /**
     * The HTTP server address (only valid if the log file is remote).
     */
    private String mAddress = "";

    /**
     * The length of the current file.
     */
    private long mLength = 0;

    /**
     * The log module
     */
    private LogViewerModule mModule = null;

    /**
     * The pointer in the log file to start searching for new entries.
     */
    private long mPtr = 0;

    /**
     * The date format expected for reading dates from the log.
     */
    private DateFormat mSdf = null;

    /**
     * The number of days to track.
     */
    private int mNumDays = 0;

    /**
     * RandomAccessFile handle to the old log file.
     */
    private RandomAccessFile mHandleOld = null;

    /**
     * The old log file path.
     */
    private String mFileNameOld = null;

    /**
     * The length of the old file.
     */
    private long mLengthOld = 0;

    /**
     * The old pointer in the log file to start searching for new entries.
     */
    private long mPtrOld = 0;

    /**
     * To check if the old file exists.
     */
    private boolean mOldFileExists = false;

    /**
     * The first line of the log file.
     */
    private String mFirstLine = null;

    /**
     * To check if all objects for the OLD file are initialized.
     */
    private boolean isLocked;

    /**
     * Locale specific strings
     */
    private static String InformationStr = null;
    private static String WarningStr = null;
    private static String ErrorStr = null;

    static {
        // These localized level names are compared with column 1 of FMS_EVENT and FMS_ACCESS lines
        // in getEntry.
        InformationStr = Messages.getMessage("INFORMATION");
        WarningStr = Messages.getMessage("WARNING");
        ErrorStr = Messages.getMessage("ERROR");
    }

    /**
     * Constructs a new index for a LogViewerModule.
     *
     * @param module The LogViewerModule
     * @param remote If the file is remote
     * @param mgr The LogEntryManager (from which to remote files are fetched)
     */
    public LogViewerIndex(LogViewerModule module, boolean remote, LogEntryManager mgr) {
        mAdSvrMgr = mgr;
        mRemote = remote;
        mModule = module;
        mMap = new HashMap<LogDate, List<LogIndexNode>>();
        mAddress = mAdSvrMgr.getRemoteHostname(mModule);

        // Determine which Locale is in use for the logs
        Locale locale = Locale.ENGLISH;
        // Only FMS_EVENT and FMS_ACCESS dates are read in the system locale. Every other module
        // uses English, and parseDate retries in English in either case.
        if ((mModule == LogViewerModule.FMS_EVENT) ||
            (mModule == LogViewerModule.FMS_ACCESS)) {
            locale = Locale.getDefault();
        }
        mSdf = new SimpleDateFormat(module.getFormat(), locale);
        mNumDays = mAdSvrMgr.getLogViewerIndexInterval();
    }

    /**
     * Retrieves the file name of a LogViewerModule.
     *
     * @param module The LogViewerModule for which to generate a file path
     * @param remote If the log file is remote
     * @return The file path
     */
    private String getFileName(LogViewerModule module, boolean remote) {
        if (!remote)
            return Util.getInstallPath() + "/Logs/" + module.getFile();
        else {
            // force a new download
            mAdSvrMgr.getRemoteLogFile(module, true);
            return Util.getInstallPath() + "/Logs/cache/" + module.getFile();
        }
    }

    /**
     * Constructor for testing.
     *
     * @param module The LogViewerModule
     * @param filePath The path to the log file
     */
    protected LogViewerIndex(LogViewerModule module, String filePath) {
        mAdSvrMgr = null;
        mRemote = false;
        mMap = new HashMap<LogDate, List<LogIndexNode>>();
        mModule = module;
        mFileName = filePath;
        mSdf = new SimpleDateFormat(module.getFormat());
    }

    /**
     * Returns whether the object is locked.
     *
     * @return True if locked (still initializing), otherwise false
     */
    public synchronized boolean isLocked() {
        return isLocked;
    }

    /**
     * Set the lock to true while still initializing.
     *
     * @param locked Object lock status
     */
    public synchronized void setLock(boolean locked) {
        this.isLocked = locked;
    }

    /**
     * Builds the index for a LogViewerModule.
     */
    protected void buildIndex() {
        long start = System.currentTimeMillis();
        if (logger.isDebugEnabled())
            logger.debug("LogViewer: Start buildIndex for "+ mModule + " at "+ new Date());

        try {
            // retrieve data for the new module
            mRemote = mAdSvrMgr.isModuleRemote(mModule);
            // For remote modules this forces a fresh download into the cache directory before the
            // path is returned.
            mFileName = getFileName(mModule, mRemote);
            mAddress = mAdSvrMgr.getRemoteHostname(mModule);
            if (mFileName == null) {
                return;
            }

            // check if file exists
            File file = new File(mFileName);
            if(! file.exists()) {
                return;
            }

            long numdaysago = calculateNumDaysAgo(mNumDays);

            // clear the data map
            synchronized (mMap) {
                // From here until the rebuild finishes, readers see an empty or partial index.
                mMap.clear();
            }

            try {
                // Open a read-only handle to the log file, seek to start of
                // log (offset set by getPosition)
                mHandle = new RandomAccessFile(mFileName, "r");
                // getFirstLine restores the file pointer, so the handle stays at mPtr for the loop
                // below.
                mPtr = getPointerPosition(mHandle, numdaysago);
                mFirstLine = getFirstLine(mHandle);
                mLength = mHandle.length();

                // Retrieve file handle for OLD log
                mFileNameOld = Util.getInstallPath() + "/Logs/" + getOldFileName(mModule.getFile());
                File oldFile = new File(mFileNameOld);
                if (oldFile.exists()) {
                    mOldFileExists = true;
                    mHandleOld = new RandomAccessFile(mFileNameOld, "r");
                    mPtrOld = getPointerPosition(mHandleOld, numdaysago);
                    mLengthOld = mHandleOld.length();
                } else {
                    mFileNameOld = null;
                }

                String line = null;
                long ptr = 0;
                Date date = null;

                // Read from OLD log before reading from CURRENT log
                if (mFileNameOld != null) {
                    while (mPtrOld < mLengthOld) {
                        ptr = mPtrOld;
                        line = mHandleOld.readLine();
                        date = getDate(line, mModule);
                        if (date != null) {
                            // Only entries strictly after the cutoff are indexed. The extra lines
                            // that getPointerPosition lets through are dropped here.
                            if (date.getTime() > numdaysago) {
                                addNode(date, mFileNameOld, ptr);
                            }
                        }
                        mPtrOld = mHandleOld.getFilePointer();
                    }
                }

                // Now read from CURRENT file
                while (mPtr < mLength) {
                    ptr = mPtr;
                    line = mHandle.readLine();

                    // Skip empty/blank lines
                    if ((line == null) || (line.trim().length() == 0)) {
                        mPtr = mHandle.getFilePointer();
                        continue;
                    }

                    date = getDate(line, mModule);
                    if (date != null) {
                        if (date.getTime() > numdaysago)
                            addNode(date, mFileName, ptr);
                    }
                    mPtr = mHandle.getFilePointer();
                }

            } catch (java.io.FileNotFoundException fnfe) {
                if (logger.isInfoEnabled()) {
                    logger.info("LogViewer.buildIndex(): " + mFileName
                            + " does not exist");
                }

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                // Either handle may be null here, so failures from close are ignored.
                try { mHandle.close(); } catch (Exception ex) {}
                try { mHandleOld.close(); } catch (Exception ex) {}
            }

        } finally {
            long end = System.currentTimeMillis();
            if (logger.isDebugEnabled()) {
                long total = end - start;
                long secs = total/1000;
                long frac = total%1000;
                logger.debug("LogViewer: End buildIndex for " + mModule + " at " + new Date() + " (size = " + mMap.size() + ")");
                logger.debug("LogViewer: buildIndex for " + mModule + " took " + total + " ms (" + secs + "." + frac + " seconds)");
            }
        }
    }

    /**
     * Returns a date object for a log line. Will return null if there is a problem parsing the date.
     *
     * @param line The log line
     * @param module The LogViewerModule of the log for which the line belongs to
     * @return The date object if parsing is successful, otherwise null.
     */
    private Date getDate(String line, LogViewerModule module) {

        // Skip empty/blank lines
        if ((line == null) || (line.trim().length() == 0)) {
            return null;
        }

        String[] split = null;
        String date = null;
        split = line.split("\t");
        // The date is the text before the first tab. A line without a tab is parsed whole.
        date = split[0];
        return parseDate(date);
    }

    /**
     * Adds a node to the index.
     *
     * @param date The date
     * @param filename The log filename
     * @param ptr The offset/pointer
     */
    private void addNode(Date date, String filename, long ptr) {
        LogDate logdate = new LogDate(date);
        LogIndexNode node = new LogIndexNode(date, filename, ptr);
        synchronized (mMap) {
            // Retrieve list from map
            List<LogIndexNode> list = mMap.get(logdate);
            if (list == null) {
                list = new ArrayList<LogIndexNode>();
                mMap.put(logdate, list);
            }
            list.add(node);
        }
    }

    /**
     * Returns the first line in an open log file.
     *
     * @param handle The open log file
     * @return The first line in the file
     */
    public String getFirstLine(RandomAccessFile handle) throws IOException {
        String line = null;
        if (handle != null) {
            // save current pointer
            long orig = handle.getFilePointer();
            // seek to beginning
            handle.seek(0);
            // read line 1
            line = handle.readLine();
            // restore pointer
            handle.seek(orig);
        }
        return line;
    }

    /**
     * Returns the log offset pointer (For seeking to the desired position)
     *
     * @param handle The open log file
     * @param ndago The cutoff time in milliseconds.
     * @return The offset position
     */
    long getPointerPosition(RandomAccessFile handle, long ndago) {
        // The search aims one further day back than the caller's cutoff, so the position it
        // returns lies before the first wanted entry. buildIndex then drops lines at or before the
        // real cutoff itself.
        long numdaysago = ndago - (1000 * 60 * 60 * 24);

        try {
            long ptr = 0;
            if (handle == null) {
                return ptr;
            }
            String line = handle.readLine();
            if (line == null) { // Empty file
                return ptr;
            }

            // Skip first line of workerprocess logs only!
            if (mModule == LogViewerModule.WPE_LOG) {
                ptr = handle.getFilePointer();
                line = handle.readLine();
                if (line == null) // Empty file
                return ptr;
            }
            Date date = getDate(line, mModule);
            // If the first dated line is already newer than the widened cutoff, the whole file
            // from here is needed and no search is done.
            if (date != null) {
                if (date.getTime() > numdaysago) {
                    handle.seek(ptr);
                    return ptr;
                }
            }

            boolean found = false;
            long fileSize = handle.length();

            // do binary search to find time 24 hours ago
            long start = ptr;
            long end = fileSize;
            long mid = 0;
            long time = 0;
            while (!found && ptr < fileSize) {
                mid = Math.round((start + end) / 2);
                ptr = mid;
                handle.seek(ptr);
                // Seeking to an arbitrary offset usually lands inside a line, so this first read
                // throws away the partial line and the next read gets a whole one.
                line = handle.readLine(); // skip "rough pointer (1/2)" line
                // get "rough pointer (2/2)" line
                line = handle.readLine();
                date = getDate(line, mModule);
                if (date != null) {
                    time = date.getTime();
                }
                // if line time is at least 24 hrs before numdaysago,
                // then search higher file range
                //      else if line time is at least 24 hrs after numdaysago,
                //      then search lower file range
                if ((date != null) && (Math.abs(time - numdaysago) >= (1000 * 60 * 60 * 24))
                        && !(mid == 0 || mid == end || start == mid)) {
                    if (time < numdaysago) {
                        start = mid;
                        continue;
                    } else if (time > numdaysago) {
                        end = mid;
                        continue;
                    }
                } else {
                    // while loop exit
                    found = true;
                    // get first time line (after binary search skip #1 & #2)
                    handle.seek(ptr);
                    line = handle.readLine();
                    ptr = handle.getFilePointer();
                }
            }
            return ptr;

        } catch (Exception e) {
            logger.error("LogViewer: getPointerPosition Error " + e.toString());
            return 0;
        }
    }

    /**
     * Updates the index. Self verifies and increments the module data, clears for rebuild, and/or continues building the index.
     */
    protected void updateIndex() {
        long start = System.currentTimeMillis();
        if (logger.isDebugEnabled())
            logger.debug("LogViewer: Start updateIndex for " + mModule  + " at " + start);

        try {
            // check for a module change from remote to local or vice versa
            boolean newRemote = mAdSvrMgr.isModuleRemote(mModule);
            if (newRemote) {
                // was not remote, init fields
                if (mRemote != newRemote) {
                    mRemote = newRemote;
                    mFileName = getFileName(mModule, mRemote);
                } else {
                    // re-fetch remote log file
                    mAdSvrMgr.getRemoteLogFile(mModule, false);
                }
            } else if (mRemote) {
                // was remote, switch back to the local file
                mRemote = newRemote;
                mFileName = getFileName(mModule, mRemote);
            }

            // Retrieve file handle for OLD log
            mFileNameOld = Util.getInstallPath() + "/Logs/" + getOldFileName(mModule.getFile());
            File oldFile = new File(mFileNameOld);
            // This runs only the first time the old file is seen. Later passes do not read it
            // again.
            if (oldFile.exists() && !mOldFileExists) {
                try {
                    // Found OLD log, should initialize
                    mOldFileExists = true;
                    mHandleOld = new RandomAccessFile(mFileNameOld, "r");
                    // A newly appearing old file is taken to be the current file after rotation.
                    // The offset already reached in the current file is carried over, so only the
                    // tail not yet indexed is read from the old file.
                    mPtrOld = mPtr;
                    mHandleOld.seek(mPtr);
                    mLengthOld = mHandleOld.length();
                    // From OLD log until end then skip to regular log
                    mPtr = 0;
                    mLength = -1;
                    // Now must read from OLD log first before regular log
                    if (mPtrOld < mLengthOld) {
                        String line = null;
                        long ptr = 0;
                        Date date = null;
                        while (mPtrOld < mLengthOld) {
                            ptr = mPtrOld;
                            line = mHandleOld.readLine();
                            mPtrOld = mHandleOld.getFilePointer();

                            // Skip empty/blank lines
                            if ((line == null) || (line.trim().length() == 0)) {
                                continue;
                            }

                            date = getDate(line, mModule);
                            if (date != null) {
                                // Unlike buildIndex, no cutoff test is made here. Out-of-range
                                // days are removed later by pruneIndex.
                                addNode(date, mFileNameOld, ptr);
                            }
                        }
                    }
                }
                catch (Exception x) {
                    logger.warn("LogViewer: Error parsing " + mModule + ": " + x.getMessage(), x);
                }
                finally {
                    try { mHandleOld.close(); } catch (Exception ex) {}
                }

            }

            // Get current file handle for new log
            try {
                String line = null;
                Date date = null;
                long ptr = 0;

                mHandle = new RandomAccessFile(mFileName, "r");
                mHandle.seek(mPtr);

                long len = mHandle.length();
                // Only a file that has grown is read, starting from where the last pass stopped. A
                // file that is the same length or shorter is left alone here, and
                // checkForNewLogFile detects replacement through the first line.
                if (len > mLength) {
                    mLength = len;
                    while (mPtr < mLength) {
                        ptr = mPtr;
                        line = mHandle.readLine();
                        mPtr = mHandle.getFilePointer();

                         // Skip empty/blank lines
                        if ((line == null) || (line.trim().length() == 0)) {
                            continue;
                        }

                        date = getDate(line, mModule);
                        if (date != null) {
                            addNode(date, mFileName, ptr);
                        }
                    }
                }

            } catch (java.io.FileNotFoundException fnfe) {
                if (logger.isInfoEnabled()) {
                    logger.info("LogViewer.updateIndex(): " + mFileName + " does not exist");
                }

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                try { mHandle.close(); } catch (Exception ex) {}
            }

        } finally {
            long end = System.currentTimeMillis();
            if (logger.isDebugEnabled())
                logger.debug("LogViewer: End updateIndex for " + mModule + " at " + end + "(" + ((end-start) / 1000) + ") size = " + mMap.size());
        }
    }

    /**
     * Removes nodes from the map that are older than the number of days back
     * from current system date.
     */
    protected void pruneIndex() {
        int size = 0;
        try
        {
            long numdaysago = calculateNumDaysAgo(mNumDays);
            Calendar cal = convertToCal(new Date(numdaysago));
            if (logger.isDebugEnabled())
                logger.debug("LogViewer: prune index for " + mModule);
            synchronized (mMap) {
                Iterator<LogDate> iter = mMap.keySet().iterator();
                while (iter.hasNext()) {
                    LogDate itercal = iter.next();
                    // Whole days are compared, so the cutoff day itself is kept and only earlier
                    // days are removed.
                    if(itercal.getCalendar().before(cal)) {
                        iter.remove();
                    }
                }
                size = mMap.size();
            }
        } finally {
            if (logger.isDebugEnabled())
                logger.debug("LogViewer: pruned index size of " + mModule + ": " + size);
        }
    }

    /**
     * Checks for new log file.
     */
    protected void checkForNewLogFile() {
        RandomAccessFile handle = null ;
        RandomAccessFile handle2 = null ;
        try {
            String line = null;
            String line2 = null;
            try {
                handle = new RandomAccessFile(mFileName, "r") ;
            } catch (Exception x) {
                handle = null ;
            }
            if (handle != null) {
                line = handle.readLine();
            }

            // A different first line means the current file is no longer the one that was indexed.
            if ((line != null) && ! line.equals(mFirstLine)) {
                if (mFileNameOld != null) {
                    try {
                        handle2 = new RandomAccessFile(mFileNameOld, "r");
                    } catch (Exception x) {
                        handle2 = null;
                    }
                }

                if (handle2 != null) {
                    line2 = handle2.readLine();
                }

                // If the old file starts with the remembered first line, the previous current file
                // was rotated into it, and updateIndex picks that up without a rebuild. With no
                // old file, or a different first line, the whole index is rebuilt.
                boolean reindex = (line2 == null) || ((line2 != null) && ! line2.equals(mFirstLine));

                if (reindex) {
                    logger.info("LogViewer: Re-indexing " + mFileName);
                    // Cleared so that, if buildIndex returns early, the next check still sees a
                    // mismatch and tries again.
                    mFirstLine = null;
                    buildIndex();
                }
            }

        } catch (Exception e) {
            logger.warn("LogViewer: Error in checkForNewLogFile(): " + e.toString());

        } finally {
            try { handle.close(); } catch (Exception ex) {}
            try { handle2.close(); } catch (Exception ex) {}
        }
    }

    /**
     * Returns the LogEntry given a LogIndexNode and RandomAccesFile handle.
     *
     * @param node The log index node that identifies the offset of the entry
     * @param handle The RandomAccessFile handle to the log file
     * @return A LogEntry object based on the data in the index node
     */
    public LogEntry getEntry(LogIndexNode node, RandomAccessFile handle) {
        if (node == null) {
            return null;
        }
        long ptr = node.getPtr();
        // An offset beyond both known file lengths cannot point at an indexed line.
        if (ptr > mLength && ptr > mLengthOld) {
            return null;
        }
        String line = null;
        try {
            handle.seek(ptr);
            // Entries are decoded as UTF-8 here, because RandomAccessFile.readLine maps each byte
            // to one char. The index itself is built with readLine, which works because only the
            // leading date field is parsed there.
            line = readLineUTF(handle);
        } catch (Exception e) {
            return null;
        }
        if (line == null) {
            return null;
        }

        String[] parts = line.split("\t");
        if (parts.length == 0) {
            return null;
        }

        Date date = null;
        Date origdate = null;
        LogMessageType msgType = LogMessageType.INFORMATION;
        int msgTypeIndex = 0;
        StringBuilder descr = null;

        if ((mModule == LogViewerModule.FMS_EVENT) || (mModule == LogViewerModule.FMS_ACCESS)) {
            // From mMap
            origdate = node.getDate();

            // From the log
            date = getDate(parts[0], mModule);
            // Verify matching log date entries
            if (date != null && origdate.equals(date) && parts.length >= 5) {

                // Lines in these formats are expected to have at least five tab fields. Column 1
                // is matched against the localized level names, column 2 is the event id and
                // column 4 is the description.
                msgTypeIndex = 1;
                if (parts[msgTypeIndex].equalsIgnoreCase(InformationStr)) {
                    msgType = LogMessageType.INFORMATION;
                } else if (parts[msgTypeIndex].equalsIgnoreCase(WarningStr)) {
                    msgType = LogMessageType.WARNING;
                } else if (parts[msgTypeIndex].equalsIgnoreCase(ErrorStr)) {
                    msgType = LogMessageType.ERROR;
                }

                String eID = parts[2];
                long eid = 0;
                if (eID != null) {
                    try {
                        // A non-numeric event id is stored as 0.
                        eid = Long.parseLong(eID);
                    } catch (Exception e) {
                        eid = 0;
                    }
                }

                descr = new StringBuilder(parts[4]);
                return new LogEntry(mModule, date, msgType, eid, descr.toString());
            } else {
                return null;
            }

        } else if (mModule == LogViewerModule.WPE_LOG) {
            // check for required fields
            if (parts.length < 9) {
                return null;
            }

            // From mMap
            date = node.getDate();

            msgTypeIndex = 5;
            if (parts[msgTypeIndex].equalsIgnoreCase("INFO")) {
                msgType = LogMessageType.INFORMATION;
            } else if (parts[msgTypeIndex].equalsIgnoreCase("ERROR")) {
                msgType = LogMessageType.ERROR;
            }

            // Concatenate the columns
            descr = new StringBuilder();
            descr.append(parts[1]).append(" ").
                append(parts[2]).append(" ").
                append(parts[3]).append(" ").
                append(parts[4]).append(" ").
                append(parts[6]).append(" ").
                append(parts[7]).append(" ").
                append(parts[8]);
            return new LogEntry(mModule, date, msgType, descr.toString());

        } else if (mModule == LogViewerModule.FMDAPI_LOG) {
            // check for required fields
            if (parts.length < 7) {
                return null;
            }

            // From mMap
            date = node.getDate();

            // The level is in column 2. Columns 1 and 3 to 6 form the description, so lines need
            // at least seven fields.
            msgTypeIndex = 2;
            if (parts[msgTypeIndex].equalsIgnoreCase("INFO")) {
                msgType = LogMessageType.INFORMATION;
            } else if (parts[msgTypeIndex].equalsIgnoreCase("ERROR")) {
                msgType = LogMessageType.ERROR;
            }

            // Concatenate the columns
            descr = new StringBuilder();
            descr.append(parts[1]).append(" ").
                append(parts[3]).append(" ").
                append(parts[4]).append(" ").
                append(parts[5]).append(" ").
                append(parts[6]);
            return new LogEntry(mModule, date, msgType, descr.toString());

        } else { // Unknown module type
            return null;
        }
    }

    /**
     * Reads a line of text from the current file pointer, decoding it as UTF-8.
     *
     * @param handle The random access file handle
     * @return The character portion of the next line in the file
     * @throws IOException
     */
    String readLineUTF(RandomAccessFile handle) throws IOException {
        // Return value
        String output = null;

        // Retrieve previous pointer
        long curPos = handle.getFilePointer();
        if (curPos >= handle.length()) {
            return output;
        }

        // A line is read in one chunk of at most 2048 bytes. A longer line comes back cut at 2048
        // bytes. When no terminator is found, the pointer stays after the bytes read.
        byte[] buffer = new byte[LINEBUFFERSIZE];

        // Read from log file as byte array
        int len = handle.read(buffer);
        if (len < 0) {
            return output;
        }

        // Search buffer for EOL characters
        int i = 0;
        for (; i < len; i++) {
            // Check for line terminator
            if (buffer[i] == '\n' || buffer[i] == '\r') {
                // CRLF counts as one terminator, so the next read does not return an empty line
                // for the lone LF.
                if (buffer[i] == '\r' && i + 1 < len && buffer[i+1] == '\n') {
                    i += 1;
                }
                // Move pointer past the line terminator
                curPos += i + 1;
                handle.seek(curPos);
                break;
            }
        }

        // Decode the bytes before the line terminator
        output = new String(buffer, 0, i, CHARSET);
        return output;
    }

    /**
     * Returns a list of LogIndexNode given a calendar.
     *
     * @param cal The date of interest
     */
    public List<LogIndexNode> getLogIndexNodeList(Calendar cal) {
        return getLogIndexNodeList(new LogDate(cal));
    }

    /**
     * Returns a list of LogIndexNode for a given date.
     *
     * @param date The date of interest
     */
    public List<LogIndexNode> getLogIndexNodeList(Date date) {
        return getLogIndexNodeList(new LogDate(date));
    }

    /**
     * Returns a list of LogIndexNode for a given LogDate object.
     *
     * @param date The date of interest
     */
    public List<LogIndexNode> getLogIndexNodeList(LogDate date) {
        List<LogIndexNode> list = null;
        synchronized (mMap) {
            list = mMap.get(date);
            // A missing day yields a new empty list that is not added to the map.
            if (list == null) {
                list = new ArrayList<LogIndexNode>();
            }
        }
        return list;
    }

    /**
     * Returns the Java long milliseconds of numDays ago from CURRENT date.
     *
     * @param numDays A whole number of days
     * @return The time in milliseconds
     */
    private static long calculateNumDaysAgo(int numDays) {
        // End of today plus 1 ms is midnight at the start of tomorrow. Subtracting numDays + 1
        // days gives midnight numDays days before today. For example, with numDays 7 on the 20th,
        // the result is 00:00 on the 13th.
        long numDaysInMilliSec = 1000L * 60 * 60 * 24 * (numDays + 1);
        long oneMilliSec = 1;
        Calendar endOfToday = new GregorianCalendar();
        endOfToday.set(Calendar.HOUR_OF_DAY, 23);
        endOfToday.set(Calendar.MINUTE, 59);
        endOfToday.set(Calendar.SECOND, 59);
        endOfToday.set(Calendar.MILLISECOND, 999);
        return endOfToday.getTimeInMillis() + oneMilliSec - numDaysInMilliSec;
    }

    /**
     * Converts a Date to a Calendar.
     *
     * @param date The date object to convert
     * @return The calendar after stripping the time from the date
     */
    private static Calendar convertToCal(Date date) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        cal.clear(Calendar.HOUR_OF_DAY);
        cal.clear(Calendar.HOUR);
        cal.clear(Calendar.MINUTE);
        cal.clear(Calendar.SECOND);
        cal.clear(Calendar.MILLISECOND);
        return cal;
    }

    /**
     * Returns the HTTP error response code of a log line.
     *
     * @param line The log line in which to search for an HTTP response code
     * @return The HTTP response code, otherwise 0 if not present.
     */
    public static int getHTTPErrorCode(String line) {
        if ((line == null) || (line.trim().length() == 0)) {
            return 0;
        }

        String[] parts = line.split(" ");
        if (parts.length < 3) {
            return 0;
        }

        try {
            // The code is the second-to-last space-separated token. For example, in "... \"GET /
            // HTTP/1.1\" 404 512" it is 404. Fewer than three tokens, or a non-number, gives 0.
            return Integer.parseInt(parts[parts.length -2]);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns remote status of log.
     *
     * @return True if the log is remote, otherwise false
     */
    public boolean getRemote() {
        return mRemote;
    }

    /**
     * Returns the remote address (may not be set)
     *
     * @return The remote address of a log file
     */
    public String getModuleAddress() {
        return mAddress;
    }

    /**
     * Parses a date from a string using the module's date format, retrying
     * with an English locale if the first attempt fails.
     *
     * @param line The string to parse
     * @return The parsed Date object
     */
    private Date parseDate(String line) {
        Date date = null;
        try {
            date = parseDate(line, mSdf);
        } catch (ParseException ex) {
            // When parsing with the module's locale fails, for example on month names, English is
            // tried next. Null is returned only if both attempts fail.
            try {
                date = parseDate(line,
                        new SimpleDateFormat(mModule.getFormat(), Locale.ENGLISH));
            } catch (ParseException e) {
                logger.warn("parse error: " + ex.getMessage());
            }
        }
        return date;
    }

    /**
     * Parses a string using a provided format.
     *
     * @param line The string to parse
     * @param format The date format to apply to the parse
     * @return The new generated date object
     * @throws ParseException
     */
    private Date parseDate(String line, DateFormat format)
            throws ParseException {
        Date date = null;
        // Null or empty input gives null without parsing.
        if (line != null && line.length() != 0) {
            try {
                date = format.parse(line);
            } catch (NumberFormatException ex) {
                logger.warn("NumberFormatException: for \"" + line + "\", message: " + ex.getMessage());
            }
        }
        return date;
    }

    /**
     * Returns the OLD log filename
     *
     * @param fname The original file name
     * @return The new old file name
     */
    private String getOldFileName(String fname) {
        // For example, "Event.log" becomes "Event-old.log". A name without ".log" gets "-old"
        // appended.
        if (fname != null && fname.endsWith(".log")) {
            return fname.substring(0, fname.length()-4) + "-old.log";
        }
        else {
            return fname + "-old";
        }
    }

}
