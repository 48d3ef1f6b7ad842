/*
 * Owns one cache per CacheType, all built over a shared Connection, and offers typed, sorted or
 * filtered lookups of databases, folders, clients, schedules, plugins, workers and statistics.
 * initialize must run first. It creates and registers the caches and wires them to listen to each
 * other. It then subscribes each cache's responder with the NotificationManager and fills every
 * cache. A refresh waits on a CountDownLatch shared by the map-backed caches, then re-links
 * folders, databases and clients, which the query methods read afterwards. cleanup removes the
 * subscriptions that initialize made.
 */
package com.zendalix.fal;

import com.zendalix.fal.cache.AbstractCacheMap;
import com.zendalix.fal.cache.Cache;
import com.zendalix.fal.cache.CacheType;
import com.zendalix.fal.cache.ClientCache;
import com.zendalix.fal.cache.ClientStatisticsCache;
import com.zendalix.fal.cache.DatabaseCache;
import com.zendalix.fal.cache.FolderCache;
import com.zendalix.fal.cache.PluginCache;
import com.zendalix.fal.cache.ScheduleCache;
import com.zendalix.fal.cache.StatisticsCache;
import com.zendalix.fal.cache.WpeWorkerCache;
import com.zendalix.fmslib.datatype.AppType;
import com.zendalix.fmslib.datatype.Client;
import com.zendalix.fmslib.datatype.ClientStatsInfo;
import com.zendalix.fmslib.datatype.Database;
import com.zendalix.fmslib.datatype.FileStatus;
import com.zendalix.fmslib.datatype.Folder;
import com.zendalix.fmslib.datatype.PluginObj;
import com.zendalix.fmslib.datatype.ServerStatsInfo;
import com.zendalix.fmslib.datatype.WpeWorker;
import com.zendalix.fmslib.schedules.ScheduleTask;
import com.zendalix.idl.FMS.Event;
import com.zendalix.util.FMSError;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.apache.log4j.Logger;

public class CacheManager extends PropertyChangeNotifier {
	static Logger logger = Logger.getLogger(CacheManager.class);

	/**
	 * Keyed by the type each cache reports about itself, so registering two caches of one type
	 * keeps only the last. Every typed getter below reads from this map and yields null or an
	 * empty list when a type is absent.
	 */
	private Map<CacheType, Cache<?>> mCacheMap = new HashMap<CacheType, Cache<?>>();

	public void initialize(Connection connection, NotificationManager nm) {
		// create all the caches
		Cache<Database> dbCache = new DatabaseCache(connection);
		Cache<Client> clCache = new ClientCache(connection);
		Cache<Folder> flCache = new FolderCache(connection);
		Cache<ScheduleTask> shCache = new ScheduleCache(connection);
		Cache<PluginObj> plCache = new PluginCache(connection);
		Cache<ServerStatsInfo> stCache = new StatisticsCache(connection);
		// The client statistics cache receives the client cache instance itself, so it has to be
		// built after that cache.
		Cache<ClientStatsInfo> ctCache = new ClientStatisticsCache(connection, clCache);
		Cache<WpeWorker> wwCache = new WpeWorkerCache(connection);

		// add the caches to the map
		mCacheMap.put(dbCache.getCacheType(), dbCache);
		mCacheMap.put(clCache.getCacheType(), clCache);
		mCacheMap.put(flCache.getCacheType(), flCache);
		mCacheMap.put(shCache.getCacheType(), shCache);
		mCacheMap.put(plCache.getCacheType(), plCache);
		mCacheMap.put(stCache.getCacheType(), stCache);
		mCacheMap.put(ctCache.getCacheType(), ctCache);
		mCacheMap.put(wwCache.getCacheType(), wwCache);

		// add property change listeners for the caches
		clCache.addListener((PropertyChangeListener) dbCache);
		dbCache.addListener((PropertyChangeListener) clCache);
		shCache.addListener((PropertyChangeListener) dbCache);

		// With a null manager the caches are still built and filled, but no server event ever
		// reaches them.
		if (nm != null) {
			// subscribe each cache's responder to the events of that cache
			for (Cache<?> c : mCacheMap.values()) {
				nm.subscribe(c.getEventSubscriptions(), c.getEventResponder());
			}

			// subscribe for notifications that we DO NOT have a cache object
			// for, but we want to do something with when they occur
			Response responder = new EventResponder();
			nm.subscribe(DBSNotification.FILESET_CHANGED, responder);
			nm.subscribe(DBSNotification.NEWSCHEDULE_NOTIFICATION, responder);
		}

		// Filling happens last, after listeners and subscriptions are in place, and this call
		// blocks until every map-backed cache has finished.
		refreshCaches();
	}

	/**
	 * Needs the same manager that was passed to initialize. The caches stay in the map with their
	 * data; only the subscriptions are removed.
	 */
	public void cleanup(NotificationManager nm) {
		if (nm != null) {
			for (Cache<?> c : mCacheMap.values()) {
				// unsubscribe each cache's responder from its events
				nm.unsubscribe(c.getEventSubscriptions(), c.getEventResponder());
			}

			nm.unsubscribe(DBSNotification.FILESET_CHANGED);
			nm.unsubscribe(DBSNotification.NEWSCHEDULE_NOTIFICATION);
		}
	}

	/**
	 * Response class that handles custom notifications that call custom
	 * functions
	 */
	private class EventResponder extends BasicResponse {
		@Override
		public FMSError handleResponse(Event event) {
			// The base result is computed first and returned unchanged, whichever branch runs.
			FMSError result = super.handleResponse(event);

			if (DBSNotification.FILESET_CHANGED.isNotification(event)) {
				// A fileset change rebuilds and relinks every cache. Because refreshCaches blocks
				// on its latch, this responder does not return until that work is done.
				CacheManager.this.refreshCaches();
			} else if (DBSNotification.NEWSCHEDULE_NOTIFICATION.isNotification(event)) {
				// no action taken here
			}
			return result;
		}
	}

	/**
	 * This method will re-link the clients and files (one two way) after the
	 * file list has been refreshed
	 */
	private void reLinkFilesAndClients() {

		// relink folders to the files
		for (Database d : getDatabases()) {
			// Each database is added to the folder whose path equals its directory; databases
			// whose folder is not cached are skipped.
			Folder f = getFolder(d.getDirectory());
			if (f != null) {
				// Locks the folder object while it is changed, so other code that locks the same
				// object never sees a half-done update.
				synchronized (f) {
					f.addFile(d);
				}
			}
		}

		// relink clients to the files
		for (Client c : getClients()) {
			for (Integer dbId : c.getDatabaseIDSet()) {
				Database db = getDatabase(dbId);
				if (db != null) {
					synchronized (db) {
						db.addClient(c.getClientId());
					}
				}
			}
		}
	}

	/**
	 * This method will force the Folders, Databases, and Clients cache to
	 * refresh.
	 */
	public void refreshFolderCache() {
		// Only the folder, database and client caches take part, and the casts assume all three
		// are registered and map-backed.
		List<AbstractCacheMap<?>> mapCaches = new ArrayList<AbstractCacheMap<?>>();

		// get the list of caches we need to refresh
		mapCaches.add((AbstractCacheMap<?>) mCacheMap.get(CacheType.FOLDERS));
		mapCaches.add((AbstractCacheMap<?>) mCacheMap.get(CacheType.DATABASES));
		mapCaches.add((AbstractCacheMap<?>) mCacheMap.get(CacheType.CLIENTS));

		// With three caches the latch starts at 3. await returns only once it reaches zero, so
		// each refresh must count it down when it ends, or this call waits forever.
		CountDownLatch done = new CountDownLatch(mapCaches.size());

		// iterate through the map caches
		for (AbstractCacheMap<?> c : mapCaches) {
			// tell the cache about the count down latch, refresh the cache
			c.setLatch(done);
			// The latch is handed over before the refresh starts, so the cache's countdown lands
			// on this call's latch.
			c.refreshCache();
		}

		try {
			// wait for all the cache threads to finish
			done.await();
		} catch (InterruptedException e) {
			// On interrupt the flag is restored and relinking is skipped, so the caches may be
			// refreshed but left unlinked.
			logger.info("refreshFolderCache() caught an InterruptedException.");
			Thread.currentThread().interrupt();
			return;
		}

		reLinkFilesAndClients();
	}

	/**
	 * This method will call the refreshCache() method on all caches
	 */
	public void refreshCaches() {
		List<AbstractCacheMap<?>> mapCaches = new ArrayList<AbstractCacheMap<?>>();

		// Only AbstractCacheMap caches are refreshed and waited on here; any other cache in the
		// map is left untouched.
		for (Cache<?> c : mCacheMap.values()) {
			if (c instanceof AbstractCacheMap) {
				mapCaches.add((AbstractCacheMap<?>) c);
			}
		}

		// The count equals the number of map-backed caches, for example 8 if all eight caches
		// qualify. With none it is 0 and await returns at once.
		CountDownLatch done = new CountDownLatch(mapCaches.size());

		for (AbstractCacheMap<?> c : mapCaches) {
			c.setLatch(done);
			c.refreshCache();
		}

		try {
			done.await();
		} catch (InterruptedException e) {
			logger.info("refreshCaches() caught an InterruptedException.");
			Thread.currentThread().interrupt();
			return;
		}

		reLinkFilesAndClients();

		// link the schedules to the files
		for (ScheduleTask s : getSchedules()) {
			getDatabaseCache().setDatabaseFolder(s);
		}

		// REFRESH fires only on the success path, after all linking, with old value FALSE and new
		// value TRUE.
		firePropertyChange(Cache.CacheEvent.REFRESH.toString(), Boolean.FALSE, Boolean.TRUE);
	}

	/**
	 * This will force a schedule refresh and relink the schedules to the
	 * files.
	 */
	void refreshScheduleCache() {
		// Unlike refreshCaches, no latch is set and nothing waits. The schedules are relinked as
		// soon as refreshCache returns, and no REFRESH event is fired.
		getScheduleCache().refreshCache();

		// link the schedules to the files
		for (ScheduleTask s : getSchedules()) {
			getDatabaseCache().setDatabaseFolder(s);
		}
	}

	public Cache<?> getCache(CacheType type) {
		return mCacheMap.get(type);
	}

	public int getNumCaches() {
		return mCacheMap.size();
	}

	/**
	 * This will return all the caches from the CacheManager
	 * 
	 * @return a Collection (from values()) of all the caches
	 */
	Collection<Cache<?>> getCaches() {
		return mCacheMap.values();
	}

	/**
	 * Each private getter casts the map entry for its type and returns null when that type was
	 * never registered. A different class under the key would throw ClassCastException.
	 */
	private DatabaseCache getDatabaseCache() {
		Cache<?> c = mCacheMap.get(CacheType.DATABASES);
		if (c != null)
			return ((DatabaseCache) c);
		return null;
	}

	private ClientCache getClientCache() {
		Cache<?> c = mCacheMap.get(CacheType.CLIENTS);
		if (c != null)
			return ((ClientCache) c);
		return null;
	}

	private FolderCache getFolderCache() {
		Cache<?> c = mCacheMap.get(CacheType.FOLDERS);
		if (c != null)
			return ((FolderCache) c);
		return null;
	}

	private ScheduleCache getScheduleCache() {
		Cache<?> c = mCacheMap.get(CacheType.SCHEDULES);
		if (c != null)
			return ((ScheduleCache) c);
		return null;
	}

	private PluginCache getPluginCache() {
		Cache<?> c = mCacheMap.get(CacheType.PLUGINS);
		if (c != null)
			return ((PluginCache) c);
		return null;
	}
	
	private WpeWorkerCache getWpeWorkerCache() {
		Cache<?> c = mCacheMap.get(CacheType.WPE_WORKERS);
		if (c != null)
			return ((WpeWorkerCache) c);
		return null;
	}
	
	private StatisticsCache getStatisticsCache() {
		Cache<?> c = mCacheMap.get(CacheType.SERVER_STATS);
		if (c != null)
			return ((StatisticsCache) c);
		return null;
	}

	private ClientStatisticsCache getClientStatisticsCache() {
		Cache<?> c = mCacheMap.get(CacheType.CLIENT_STATS);
		if (c != null)
			return ((ClientStatisticsCache) c);
		return null;
	}

	public List<Database> getDatabases() {
		DatabaseCache c = getDatabaseCache();
		if (c != null) {
			// The list the cache returns is sorted by file name in place and handed back as is.
			List<Database> list = c.getObjects();
			Collections.sort(list, new Database.FileNameComparator());
			return list;
		}
		return new ArrayList<Database>();
	}

	public int getDatabaseCount() {
		int databaseCount = 0;
		DatabaseCache c = getDatabaseCache();
		if (c != null) {
			databaseCount = c.size();
		}
		return databaseCount;
	}
	
	public List<Database> getDatabases(FileStatus status) {
		DatabaseCache c = getDatabaseCache();
		if (c != null) {
			List<Database> list = new ArrayList<Database>();
			
			// Keeps databases whose status is the same enum constant as status, then sorts them by
			// file name.
			for (Database d : c.getObjects()) {
				if (d.getStatus() == status)
					list.add(d);
			}
			
			Collections.sort(list, new Database.FileNameComparator());
			
			return list;
		}
		return new ArrayList<Database>();
	}

	public Database getDatabase(int id) {
		DatabaseCache c = getDatabaseCache();
		if (c != null)
			return c.getObject(id);
		return null;
	}

	public List<String> getFileNames() {
		List<String> results = new ArrayList<String>();
		for (Database d : getDatabases()) {
			results.add(d.getFileName());
		}
		return results;
	}

	public int getNumOfOpenedFiles() {
		int count = 0;
		List<Database> fileList = getDatabases();
		if (fileList == null)
			return count;

		for (Database file : fileList) {
			// A database counts as opened unless its status is Closed or Invalid. With statuses
			// Closed, Invalid and two others, the result is 2.
			if (file != null && file.getStatus() != FileStatus.Closed && file.getStatus() != FileStatus.Invalid) {
				count++;
			}
		}
		return count;
	}

	public List<Database> getDatabases(List<Integer> ids) {
		List<Database> results = new ArrayList<Database>();

		for (Database d : getDatabases()) {
			// Keeps only cached databases whose id appears in ids; ids with no database are
			// dropped. Each candidate costs a linear contains over ids.
			if (ids.contains(d.getID()))
				results.add(d);
		}

		Collections.sort(results, new Database.FileNameComparator());

		return results;
	}
	
	public List<Integer> getSortedDatabaseIds(List<Integer> ids) {
		List<Integer> sortedIds = new ArrayList<Integer>();
		// Returns the given ids in file-name order, without ids that have no cached database. For
		// ids [5, 9] where 9 is not cached, the result is [5].
		for (Database db : this.getDatabases(ids)) {
			sortedIds.add(db.getID());
		}
		return sortedIds;
	}

	public Database getDatabase(String name) {
		DatabaseCache c = getDatabaseCache();
		if (c != null)
			return c.getObject(name);
		return null;
	}

	public List<Database> getDatabasesByFolderName(String folder) {
		return getDatabasesByFolderName(folder, true);
	}

	public List<Database> getDatabasesByFolderName(String folder, boolean recursive) {
		return getDatabasesByFolder(getFolder(folder), recursive);
	}

	public List<Database> getDatabasesByFolder(Folder folder, boolean recursive) {
		List<Database> list = new ArrayList<Database>();

		if (folder != null) {
			// The folder's own files come first. With recursion, each cached subfolder adds its
			// files, and then the whole list is sorted by file name. For a folder holding ids 1
			// and 2 with one subfolder holding id 3, all three databases are returned.
			List<Integer> ids = folder.getFileIDs();

			list.addAll(getDatabases(ids));

			if (recursive) {
				for (String path : folder.getSubFolderPaths()) {
					Folder f = getFolder(path);

					// Subfolder paths with no cached folder are skipped rather than recursed into.
					if (f != null) {
						list.addAll(getDatabasesByFolder(f, recursive));
					}
				}
			}

			Collections.sort(list, new Database.FileNameComparator());
		}

		return list;
	}

	public List<Folder> getSubFolders(String path) {
		return getSubFolders(getFolder(path), false);
	}

	public List<Folder> getSubFolders(Folder folder) {
		return getSubFolders(folder, false);
	}

	public List<Folder> getSubFolders(Folder folder, boolean recursive) {
		List<Folder> list = new ArrayList<Folder>();

		if (folder != null) {
			for (String s : folder.getSubFolderPaths()) {
				Folder sf = getFolder(s);
				if (sf != null) {
					list.add(sf);
				}

				// When a path has no cached folder, the recursive call receives null and adds an
				// empty list.
				if (recursive)
					list.addAll(getSubFolders(sf, recursive));
			}
		}

		// Uses Folder's natural ordering; the list is empty when folder is null.
		Collections.sort(list);

		return list;
	}

	/**
	 * Returns the clients, filtering out the admin (II) connections
	 */
	public List<Client> getClients() {
		ClientCache c = getClientCache();
		if (c != null) {
			List<Client> clients = new ArrayList<Client>();
			for (Client client : c.getObjects()) {
				if (!client.isAdmin()) {
					clients.add(client);
				}
			}
			return clients;
		}
		return new ArrayList<Client>();
	}

	/**
	 * This returns the client count, excluding II connections
	 */
	public int getClientCount() {
		int clientCount = 0;
		ClientCache c = getClientCache();
		if (c != null) {
			for (Client client : c.getObjects()) {
				if (!client.isAdmin()) {
					clientCount++;
				}
			}
		}
		return clientCount;
	}
	
	/**
	 * This will return the number of currently logged in team-licensed clients
	 */
	public int getTeamLicenseCount() {
		// Unlike getClientCount, admin clients are not excluded from this count.
		int clientCount = 0;
		ClientCache c = getClientCache();
		if (c != null) {
			for (Client client : c.getObjects()) {
				if (client.isTeamLicensed()) {
					clientCount++;
				}
			}
		}
		return clientCount;
	}

	/**
	 * Counts the non-admin clients of the given app types.
	 * 
	 * @param includeAppTypeList
	 *            - the types of apps to include
	 * @return the number of clients of the appropriate types
	 */
	public int getClientCount(List<AppType> includeAppTypeList) {
		int clientCount = 0;
		ClientCache c = getClientCache();
		if (c != null) {
			for (Client client : c.getObjects()) {
				// A client counts only if it is non-admin and its app type is in the list. For
				// example, with the list holding one type, a non-admin client of another type is
				// not counted.
				if (!client.isAdmin() && includeAppTypeList.contains(client.getAppType())) {
					clientCount++;
				}
			}
		}
		return clientCount;
	}

	/**
	 * Counts the team-licensed clients of the given app types.
	 * 
	 * @param includeAppTypeList
	 *            - the types of apps to include
	 * @return the number of team-licensed clients of the appropriate types
	 */
	public int getTeamLicenseCount(List<AppType> includeAppTypeList) {
		int clientCount = 0;
		ClientCache c = getClientCache();
		if (c != null) {
			for (Client client : c.getObjects()) {
				// Admin clients are not excluded here; only the team-license flag and the app type
				// decide.
				if (client.isTeamLicensed() && includeAppTypeList.contains(client.getAppType())) {
					clientCount++;
				}
			}
		}
		return clientCount;
	}

	/**
	 * Returns the client ids, filtering out the admin (II) connections
	 */
	public List<Integer> getClientIds() {
		ClientCache c = getClientCache();
		if (c != null) {
			List<Integer> clients = new ArrayList<Integer>();
			for (Client client : c.getObjects()) {
				if (!client.isAdmin()) {
					clients.add(client.getClientId());
				}
			}
			return clients;
		}
		return new ArrayList<Integer>();
	}

	public Client getClient(int id) {
		ClientCache c = getClientCache();
		if (c != null)
			return c.getObject(id);
		return null;
	}

	public List<Folder> getFolders() {
		FolderCache c = getFolderCache();
		if (c != null) {
			return c.getObjects();
		}

		return new ArrayList<Folder>();
	}

	public Folder getFolder(String folder) {
		FolderCache c = getFolderCache();
		if (c != null) {
			// Looks up by path string through the folder cache's own lookup, not by id.
			return c.getFolder(folder);
		}
		return null;
	}

	public PluginObj getPlugin(int id) {
		PluginCache c = getPluginCache();
		if (c != null)
			return c.getObject(id);
		return null;
	}

	public List<PluginObj> getPlugins() {
		PluginCache c = getPluginCache();
		if (c != null)
			return c.getObjects();
		return new ArrayList<PluginObj>();
	}

	/**
	 * 
	 * @return all of the currently known worker processes
	 */
	public List<WpeWorker> getWpeWorkers() {
		WpeWorkerCache c = getWpeWorkerCache();
		if (c != null) {
			return c.getObjects();
		}
		return new ArrayList<WpeWorker>();
	}

	public List<ServerStatsInfo> getStatistics() {
		StatisticsCache c = getStatisticsCache();
		if (c != null)
			return c.getObjects();
		return new ArrayList<ServerStatsInfo>();
	}

	public ServerStatsInfo getLatestStatistics() {
		StatisticsCache c = getStatisticsCache();
		if (c != null)
			return c.getLastObject();
		return null;
	}

	public List<ClientStatsInfo> getClientStatistics() {
		ClientStatisticsCache c = getClientStatisticsCache();
		if (c != null)
			return c.getObjects();
		return new ArrayList<ClientStatsInfo>();
	}

	public List<ScheduleTask> getSchedules() {
		ScheduleCache c = getScheduleCache();
		if (c != null)
			return c.getObjects();
		return new ArrayList<ScheduleTask>();
	}
	
	public int getEnabledScheduleCount() {
		int enabledCount = 0;
		List<ScheduleTask> schedules = getSchedules();
		// Counts only the schedules whose isScheduleEnabled returns true; the result is 0 when the
		// schedule cache is absent.
		for (ScheduleTask schedule : schedules) {
			if (schedule.isScheduleEnabled()) {
				enabledCount++;
			}
		}
		return enabledCount;
	}
	
	public List<Integer> getAllScheduleIDs() {
		List<Integer> ids = new ArrayList<Integer>();
		
		ScheduleCache c = getScheduleCache();
		if (c != null) {
			for (ScheduleTask t : c.getObjects()) {
				ids.add(t.getScheduleID());
			}
		}
		
		return ids;
	}

	public ScheduleTask getSchedule(int id) {
		ScheduleCache c = getScheduleCache();
		if (c != null)
			return c.getObject(id);
		return null;
	}

	public ScheduleTask getSchedule(String name) {
		ScheduleCache c = getScheduleCache();
		if (c != null)
			return c.getObject(name);
		return null;
	}

	public void addListener(CacheType type, PropertyChangeListener l) {
		// Registering on a type with no cache is silently ignored, and so is removal.
		Cache<?> c = mCacheMap.get(type);
		if (c != null)
			c.addListener(l);
	}

	public void removeListener(CacheType type, PropertyChangeListener l) {
		Cache<?> c = mCacheMap.get(type);
		if (c != null)
			c.removeListener(l);
	}

	public PropertyChangeListener[] getListeners(CacheType type) {
		Cache<?> c = mCacheMap.get(type);
		if (c != null)
			return c.getListeners();
		// Callers get an empty array rather than null for an unregistered type.
		return new PropertyChangeListener[] {};
	}

	/**
	 * Use for debugging purposes.
	 */
	public void dump() {
		logger.info("===== CacheManager dump. Number of caches: " + getNumCaches());
		for (Cache<?> c : getCaches()) {
			CacheType type = c.getCacheType();

			logger.info(String.format("Cache: type=%s, class=%s, numItems=%s", type,
					c.getClass().getCanonicalName(), c.size()));

			// SERVER_STATS and CLIENT_STATS usually have a lot of entries,
			// so only the first few are logged
			if (type == CacheType.SERVER_STATS || type == CacheType.CLIENT_STATS) {
				// i counts the items logged. Since the test is i <= 10, up to eleven items are
				// logged before a single "etc...." line.
				int i = 0;
				for (Object obj : c.getObjects()) {
					if (i <= 10) {
						logger.info("\tItem: " + obj);
						i++;
					} else {
						logger.info("\tetc....");
						break;
					}
				}
			} else {
				for (Object obj : c.getObjects()) {
					logger.info("\tItem: " + obj);
				}
			}
		}
	}
}
