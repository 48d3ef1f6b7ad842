/*
 * Singleton that answers log-viewer queries by module and date range through per-module
 * LogViewerIndex objects, which are stored under the module's file name. Construction empties the
 * local Logs/cache directory and then starts a daemon LogViewerIndexThread; build and update tasks
 * are handed to that thread. A remote module's log is fetched from a helper agent, Base64-decoded
 * and written into the cache. Reads lock the index, then each day's node list, and walk the nodes
 * with a RandomAccessFile. When an entry can't be read, they retry once with the rotated -old.log
 * name.
 */
package com.zendalix.adminserver.logs;

import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.AdminServerConstants;
import com.zendalix.adminserver.ConfigurationAgent;
import com.zendalix.adminserver.Util;
import com.zendalix.deployment.DeploymentManager;
import com.zendalix.util.DateUtils;
import com.zendalix.util.FileUtils;
import com.fmi.net.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class LogEntryManager {
	
	private XPath mXPath;
	private static LogEntryManager INSTANCE = null;
	/**
	 * Source of deployment settings: the remote flag, the WPE address, the GUID and integer config
	 * values.
	 */
	private DeploymentManager mASM;
	private static Logger logger = Logger.getLogger( LogEntryManager.class );
	/**
	 * Null until putLVIndex first runs, so before then getLVIndex returns null for every module
	 * and every query returns empty or zero.
	 */
	private Hashtable< String, LogViewerIndex > mLogViewerIndexTable = null;
	private LogViewerIndexThread mLogViewerIndexThread = null;	
	
	/**
	 * These paths select the append attribute and the text content of the LOGFILE root in the
	 * agent's reply.
	 */
	private static final String XPATH_LOGFILE_APPEND	= "/LOGFILE/@append";
	private static final String XPATH_LOGFILE_DATA		= "/LOGFILE/child::text()";
	
	/**
	 * The cache is emptied before the index thread starts, so the thread's work begins against an
	 * empty cache.
	 */
	private LogEntryManager(DeploymentManager asm) {
		mASM = asm;
		clearLogCache(); // Clear cache of remote logs
		mXPath = XPathFactory.newInstance().newXPath();
		startLogViewerIndexThread();
	}
	
	/**
	 * Synchronized; the argument is used only by the first call and ignored afterwards.
	 */
	public static synchronized LogEntryManager getInstance(DeploymentManager asm) {
		if( INSTANCE == null ) {
			INSTANCE = new LogEntryManager( asm );
		}
		return INSTANCE;
	}
	

	
	/**
	 * Deletes the plain entries in Logs/cache. File.delete fails silently on a non-empty
	 * subdirectory, so such directories remain. If the path exists as a regular file, that file is
	 * removed instead.
	 */
	protected void clearLogCache() {
		String path = Util.getInstallPath() + "/Logs/cache/";
		File dir = new File(path);
		if( !dir.exists() ) {
			return;
		}
		
		if( !dir.isDirectory() ) {
			dir.delete();
			return;
		}
		
		String[] list = dir.list();
		for( String fname : list ) {
			File del = new File(dir, fname);
			del.delete();
		}
	}
	
	/**
	 * As a daemon, the thread does not keep the JVM alive. Priority 3 sits below
	 * Thread.NORM_PRIORITY (5).
	 */
	protected void startLogViewerIndexThread() {
		mLogViewerIndexThread = new LogViewerIndexThread( this );
		mLogViewerIndexThread.setDaemon(true);
		mLogViewerIndexThread.setPriority(3);
		mLogViewerIndexThread.start();
	}
	
	/**
	 * Creates the table on first use and ignores a null module. A second index for the same file
	 * name replaces the first.
	 */
	protected void putLVIndex(LogViewerModule module, LogViewerIndex idx) {
		if( mLogViewerIndexTable == null ) {
			mLogViewerIndexTable = new Hashtable< String, LogViewerIndex>();
		}
		
		if( module != null ) {
			mLogViewerIndexTable.put( module.getFile(), idx );
		}
	}
	
	/**
	 * FMS_EVENT and FMS_ACCESS are local in every case. Every other module is remote exactly when
	 * the deployment reports the WPE as remote.
	 */
	protected boolean isModuleRemote(LogViewerModule module) {
		if( module == LogViewerModule.FMS_EVENT || module == LogViewerModule.FMS_ACCESS ) {
			return false;
		}
		
		return mASM.isWPERemote();
	}
	
	/**
	 * Returns the loopback address for the two local modules, and also when the deployment's WPE
	 * address is null or empty.
	 */
	protected String getRemoteHostname(LogViewerModule module) {
		String ip = "127.0.0.1";
		if( module == LogViewerModule.FMS_ACCESS || module == LogViewerModule.FMS_EVENT ) {
			return ip;
		}
		
		ip = mASM.getWPEAddress();
		if( ip == null || ip.length() == 0 ) {
			return "127.0.0.1";
		}
		
		return ip;
	}

	protected int getLogViewerIndexInterval() {
		// Read from the deployment on every call, so a changed setting applies at the next call.
		return( mASM.getValueAsInteger( "admin.logviewer-index-interval" ) );
	}
	
	/**
	 * Copies the module's log from the helper agent into Logs/cache under the module's file name.
	 * The request is sent only if AdminServer0 authenticates the host first. The -log_file_reset
	 * property is added only when reset is true.
	 */
	protected void getRemoteLogFile(LogViewerModule module, boolean reset) {
		ConfigurationAgent agent = null; 
		InputStream stream	= null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		FileOutputStream fos = null;
		
		String addr		= getRemoteHostname(module);
		boolean auth	= AdminServer0.getInstance().authenticate(addr);
		
		try {
			logger.info("LogViewer: getRemoteLogFile(): auth=" + auth);
			// If authentication fails, nothing is requested and the cached file stays unchanged.
			if( auth ) {
				agent = new ConfigurationAgent(addr, AdminServerConstants.DEFAULT_HELPER_PORT, mASM.getGUID());
				//
				// Populate properties for request
				//
				Properties prop = new Properties();
				prop.put( "-remote_log_file", module.getFile() );
				if( reset ) {
					prop.put( "-log_file_reset", reset );
				}
				prop.put( "-session_key", AdminServer0.getInstance().getSessionKey() );
				Document doc = agent.sendReqToComponent( AdminServerConstants.GET_REMOTE_LOG_FILE, prop );
				String append = getXPathValue( XPATH_LOGFILE_APPEND, doc );
				String data = getXPathValue( XPATH_LOGFILE_DATA, doc );		
				if( data != null ) {
					String parent = Util.getInstallPath() + "/Logs/cache/";
					(new File(parent)).mkdirs();
					String fname = parent + "/" + module.getFile();
					br = new BufferedReader( new StringReader(data) );
					String line = "";
					// An append attribute of "false" overwrites the file and "true" appends to it;
					// any other value falls back to !reset. For example, with no attribute and
					// reset true, the file is opened with append false and replaced.
					if( append != null && append.equalsIgnoreCase("false") ) {
						fos = new FileOutputStream( fname, false );
					}
					else if( append != null && append.equalsIgnoreCase("true") ) {
						fos = new FileOutputStream( fname, true );
					}
						
					else {
						fos = new FileOutputStream( fname, reset == true ? false : true );
					}
					// Builds one Base64 string. Each non-blank line has &amp; turned into &, loses
					// a trailing encoded carriage return, and is joined to the others with no
					// separator.
					StringBuilder buf = new StringBuilder();
					String origAmp = "&amp;";
					String subAmp = "&";
					Pattern pattern = Pattern.compile( origAmp );
					while( line != null ) {
						line = br.readLine();
						if( line != null && line.trim().length() > 0) {
							Matcher matcher = pattern.matcher( line );
							line = matcher.replaceAll( subAmp );
							//
							// Strip a trailing encoded carriage return before decoding.
							//
							if( line.length() > 4 && line.endsWith("&#xd;") ) {
								line = line.substring(0, line.length() - 5);
							}
							buf.append( line );
						}
					}
					String result = buf.toString();
					// The decoded bytes are written in a single call. If the reply had no text
					// data, no file is opened or written.
					byte[] byArr = Base64.decode( result );
					fos.write( byArr, 0, byArr.length );
				}
			}
		}
		catch(Exception e) {
			// Any failure, whether in the request, decoding or writing, is only printed to stderr.
			// The caller gets no signal of it.
			e.printStackTrace();
		}
		finally {

			if( agent != null ) {
				agent.shutdown();
			}
			if( fos != null ) {
				try {
					fos.close();
				}
				catch( Exception e) {
					// Ignored
				}
			}

			if( br != null ) {
				try {
					br.close();
				} 
				catch( Exception e ) {
					// Ignored
				}
			}
			
			if( isr != null ) {
				try {
					isr.close();
				}
				catch( Exception e ) {
					// Ignored
				}
			}
		}
	}
	

	
	/**
	 * Returns the value of the first matching node, or null for a null document, no match or a bad
	 * expression, and logs a warning in each case. Because it asks for XPathConstants.NODE, the
	 * text() path yields only the first text child of LOGFILE.
	 */
	protected String getXPathValue( String path, Document doc ) {
		String value = null;
		
		if( doc != null ) {
			try {
				Node node = null;
				if( mXPath != null ) {
					node = (Node)mXPath.evaluate( path, doc, XPathConstants.NODE );
				}
				if( node != null ) {
					value = node.getNodeValue();
				}
				else {
					logger.warn( String.format( "LEM.getXPathValue(%s) returning null for Document=%s", path, doc ) );
				}
			}
			catch( XPathExpressionException e ) {
				logger.warn( String.format( "LEM.getXPathValue(%s) XPathExpressionException: %s", path, e.getMessage() ), e );
			}
		}
		else {
			logger.warn( String.format( "LEM.getXpathValue(%s) has null document", path ) );
		}
		
		return value;
	}
	
	/**
	 *  Schedules an index update for every LogViewerModule on the single index thread.
	 */
	public void updateAllIndexes() {
		// Modules with no registered index are skipped inside updateIndex, and each call passes
		// newthread as true.
		for( LogViewerModule m : LogViewerModule.values() ) {
			updateIndex( m );
		}
	}
	
	/**
	 * Replaces an index when its module's remote flag or host address no longer matches the
	 * current deployment. Locked indexes are left alone until a later call. The new index is
	 * registered before its build task is handed to the thread, so readers get it from then on.
	 */
	public void checkAllIndexes() {
		for( LogViewerModule m : LogViewerModule.values() ) {
			LogViewerIndex idx = getLVIndex( m );
			if( idx != null && !idx.isLocked() ) {
				boolean newRemote	= isModuleRemote( m );
				boolean oldRemote	= idx.getRemote();
				String newAddress	= getRemoteHostname( m );
				String oldAddress	= idx.getModuleAddress();
				if( (newRemote != oldRemote) || (!newAddress.equals(oldAddress)) ) {
					LogViewerIndex newidx = new LogViewerIndex( m, newRemote, this );
					putLVIndex( m, newidx );
					mLogViewerIndexThread.doWork( new LogViewerIndexThread.BuildTask(newidx) );
				}				
			}
		}
	}
	
	public void updateIndex(LogViewerModule module) {
		updateIndex(module, true);
	}
	
	/**
	 * Does nothing when the module has no index; otherwise the newthread flag is passed straight
	 * to doWork.
	 */
	public void updateIndex(LogViewerModule module, boolean newthread) {
		LogViewerIndex idx = getLVIndex( module );
		if( idx != null ) {
			mLogViewerIndexThread.doWork( new LogViewerIndexThread.UpdateTask( idx ), newthread );
		}
	}
	
	protected LogViewerIndex getLVIndex(LogViewerModule module) {
		if( mLogViewerIndexTable != null ) {
			// Lookup goes by module.getFile(), so two modules with the same file name share one
			// index.
			return  mLogViewerIndexTable.get( module.getFile() );
		}
		return null;
	}
	
	/**
	 * <p>Gets the number of log entries on the current date(s)
	 * given the module.  This does not do updateIndex() as its
	 * sister getLogEntries() does since getNumLogEntries() 
	 * should be as cheap as possible - this is the idea behind
	 * the {@link LogViewerIndex} class.</p>
	 * 
	 * @param module {@link LogViewerModule}
	 * @return number of log entries.
	 */
	public long getNumLogEntries( LogViewerModule module, Date fromDate, Date toDate ) 
	{
		if( logger.isInfoEnabled() )
		{
			logger.info("LogViewer: getNumLogEntries(" + module + ", " + fromDate + ", " + toDate + ")");
		}
		LogViewerIndex idx = getLVIndex(module);
		// Returns 0 when fromDate is null or the module has no index. A null toDate means now.
		if( fromDate != null && idx != null ) {
			if( toDate == null ) {
				toDate = new Date();
			}
			long size = 0;
			long daysize = 0;
			Calendar loop = DateUtils.dateToCal( fromDate, true );
			Calendar toCal = DateUtils.dateToCal( toDate, true );
			int count = 0;
			// Holds the index monitor for the whole walk. The read methods take the same lock, so
			// counting and reading never interleave on one index.
			synchronized( idx ) {
				// Counts day by day, both ends inclusive, for at most LOGVIEWER_MAX_DAYS days. For
				// example, 3/1 to 3/3 adds three daily list sizes.
				while( loop.compareTo( toCal ) <= 0 && count < AdminServerConstants.LOGVIEWER_MAX_DAYS ) {
					LogDate date = new LogDate(loop );
					List<LogIndexNode> list = idx.getLogIndexNodeList( date );
					if( list != null ) {
						daysize = list.size();
						size += daysize;
					}
					if( logger.isInfoEnabled() ) {
						logger.info("LogViewer: getNumLogEntries(): Number of entries on " + date + " = " + daysize);
					}
					loop.add( Calendar.DATE, 1 );
					count++;
				}
			}
			if( logger.isInfoEnabled() ) {
				logger.info("LogViewer: getNumLogEntries(): return " + size + " entries" );
			}
			return size;
		}
		return 0;
	}
	
	public long getNumLogEntries( LogViewerModule module, Date date ) {
		return getNumLogEntries( module, date, date );
	}
	
	/**
	 * <p>Retrieves a List of {@link LogEntry} objects given the 
	 * module from the current date(s).  This is done
	 * by using the primary index of {@link LogViewerIndex}).</p>
	 * 
	 * @param module {@link LogViewerModule}
	 * 
	 * @return {@link List<LogEntry>}
	 */
	public List<LogEntry> getLogEntries( LogViewerModule module, Date fromDate, Date toDate ) {
		if( logger.isInfoEnabled() ) {
			logger.info( "getLogEntries(" + module + ", " + fromDate + ", " + toDate + ")" ); 
		}
		List<LogEntry> logList = new ArrayList<LogEntry>();
		LogViewerIndex idx = getLVIndex( module );
		if( idx != null ) {
			if( fromDate == null ) {
				return logList;
			}
			// Unlike getNumLogEntries, this refreshes the index before reading. A null fromDate
			// returns the empty list before any refresh.
			idx.updateIndex();
			if( toDate == null ) {
				toDate = new Date();
			}
			Calendar loop = DateUtils.dateToCal( fromDate, true );
			Calendar toCal = DateUtils.dateToCal( toDate, true );
			int count = 0;
			synchronized( idx ) {
				while( loop.compareTo( toCal ) <= 0 && count < AdminServerConstants.LOGVIEWER_MAX_DAYS ) {
					List<LogIndexNode> list = idx.getLogIndexNodeList( loop );
					synchronized(list) {
						if( !list.isEmpty() ) {
							// Reads the whole day, positions 0 to size-1, through the private
							// overload. That overload locks idx and the list again, which works
							// because Java monitors are reentrant.
							List<LogEntry> l = getLogEntries( module, loop.getTime(), 0, list.size()-1 );
							logList.addAll(l);
						}
					}
					loop.add( Calendar.DATE, 1 );
					count++;
				}
			}
			if( logger.isInfoEnabled() ) {
				logger.info("getLogEntries() return list size " + logList.size() );
			}
		}
		return logList;
	}
	
	public List<LogEntry> getLogEntries( LogViewerModule module, Date date ) {
		return getLogEntries( module, date, date );
	}
	
	/**
	 * Reads nodes start through end of one day's list. It opens the file named by the start node
	 * and returns an empty list if that file is missing.
	 */
	private List<LogEntry> getLogEntries( LogViewerModule module, Date date, int start, int end ) {
		if( logger.isInfoEnabled() ) { 
			logger.info( "getLogEntries(" + module + ", " + date + ", " + start + ", " + end + ")" );
		}
		List<LogEntry> logList = new ArrayList<LogEntry>();
		LogViewerIndex idx = getLVIndex( module );
		
		if( date != null && idx != null ) {
			LogDate logdate = new LogDate( date );
			//
			// Each logdate should only be used by one thread.  Hence I
			// lock against the LogViewerIndex object here.
			//
			synchronized( idx ) {			
				List<LogIndexNode> list = idx.getLogIndexNodeList( logdate );
				if( list == null || list.isEmpty() ) {
					return logList;
				}
				if( logger.isDebugEnabled() ) {
					logger.info("LogViewer: getLogEntries() List<LogIndexNode> list.size()=" + list.size());
				}
				synchronized( list ) {
					int size = list.size();
					// Clamps an end beyond the list to the last position; for example, size 10 and
					// end 15 give end 9.
					if( end > size ) {
						end = size-1;
					}
					LogIndexNode n = list.get( start );
					String logfile = null;
					RandomAccessFile handle = null;
					if( n != null ) {
						logfile = n.getFile();
						try {
							handle = new RandomAccessFile( logfile, "r" );
						} catch( FileNotFoundException e ) {
							return logList;
						}
					}
					for( int i = start; i <= end; i++ ) {
						n = list.get( i );
						if( n != null ) {
							// A null entry means it could not be read from the current handle. The
							// name is then switched between x.log and x-old.log and read once
							// more, and later nodes keep using the new file.
							LogEntry entry = idx.getEntry( n, handle );
							if( entry == null ) {
								logfile = switchLogFile( logfile );
								FileUtils.closeQuietly( handle );
								handle = getRAFHandle( logfile );
								entry = idx.getEntry(n,handle);
							}
							if(entry != null) {
								logList.add( entry );
							}
						}
					}
					try {
						handle.close();
					} catch( Exception e ) {
						// Ignored
					}
				}
			}
		}
		return logList;
	}
	
	/**
	 * Concatenates the per-module results in EnumSet order, which is enum declaration order. The
	 * result is not sorted by date or event id.
	 */
	public List<LogEntry> getLogEntries( EnumSet<LogViewerModule> modules, Date fromDate, Date toDate ) {
		if( logger.isDebugEnabled() ) {
			logger.debug( "LogViewer: getLogEntries(" + modules + ", " + fromDate + ", " + toDate + ")" );
		}
		ArrayList<LogEntry> logList = new ArrayList<LogEntry>();

		for( LogViewerModule module : modules ) {
			List<LogEntry> list = getLogEntries( module, fromDate, toDate );
			logList.addAll( list );
		}
		
		if( logger.isDebugEnabled() ) {
			logger.debug("LogViewer: getLogEntries() return size: " + logList.size() );
		}
		return logList;
	}
	
	/**
	 * Switches between the current and the rotated name. "event.log" becomes "event-old.log", and
	 * "event-old.log" drops its last 8 characters, "-old.log", to become "event.log". A name not
	 * ending in .log comes back unchanged.
	 */
	private String switchLogFile( String fname ) {
		if( fname == null || !fname.endsWith(".log") ) {
			return fname;
		}
		
		String newname	= null; 
		if( fname.indexOf("-old") > 0 ) {
			newname = fname.substring(0, fname.length()-8) + ".log";
		}
		else {
			newname = fname.substring( 0, fname.length()-4 ) + "-old.log";
		}
		return newname;
	}
	
	/**
	 * Returns null instead of throwing when the file can't be opened; the caller passes that null
	 * on to getEntry.
	 */
	private RandomAccessFile getRAFHandle( String fname ) {
		RandomAccessFile handle = null;
		
		try {
			handle = new RandomAccessFile( fname, "r" );
		}
		catch( Exception e ) {
			handle = null;
		}
		return handle;
	}
}
