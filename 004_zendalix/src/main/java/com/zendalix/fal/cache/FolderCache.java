/*
 * Keeps server folders keyed by the hash code of their path string. The refresh command fetches a
 * path-to-folder map and replaces the content, and getFolder finds an entry by hashing the
 * upper-cased path. propertyChange mirrors database additions and removals from a DatabaseCache
 * into the folder matching the database's directory and announces that folder as UPDATED.
 */
package com.zendalix.fal.cache;

import com.zendalix.fal.AbstractCommand;
import com.zendalix.fal.Connection;
import com.zendalix.fmslib.ComponentObjects;
import com.zendalix.fmslib.datatype.Database;
import com.zendalix.fmslib.datatype.Folder;
import com.zendalix.idl.FMS.Event;
import com.zendalix.idl.FMSTypes.ListFoldersRequest;
import com.zendalix.idl.FMSTypes.ListFoldersRequestHelper;
import com.zendalix.util.FMSError;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Map;

import org.omg.CORBA.Any;

/**
 * Folder cache.
 */
public class FolderCache extends AbstractCacheMap<Folder> {

	/**
	 * Constructor
	 */
	public FolderCache(Connection connection) {
		super(connection, CacheType.FOLDERS);
	}

	private void setObjects(Map<String, Folder> objects) {
		// Keys come from keySet and values from values of the same map, so key i matches folder i
		// only because both views iterate in the same order.
		int[] keys = new int[objects.size()];
		int i = 0;
		for (String key : objects.keySet()) {
			keys[i++] = key.hashCode();
		}
		setObjects(keys, new ArrayList<Folder>(objects.values()));
	}

	public Folder getFolder(String path) {
		// Upper-casing before hashing makes "/data/x" and "/DATA/X" give the same key; a null path
		// throws NullPointerException.
		return getObject(path.toUpperCase().hashCode());
	}

	private class GetFoldersRequest extends AbstractRefreshCommand {
		protected GetFoldersRequest(ComponentObjects proxy) {
			super(proxy);
		}

		@Override
		public Event createRequest() {
			Any any = connection.getProxy().createAny();
			ListFoldersRequest request =
				new ListFoldersRequest(true, 0, 0);
			ListFoldersRequestHelper.insert(any, request);
			return ComponentObjects.createEvent(6, 25, any);
		}

		@Override
		public FMSError handleResponse(Event event) {
			FMSError result = super.handleResponse(event);
			if (result.ok()) {
				Map<String, Folder> folders =
					Folder.getFolderMap(event.mParameter);
				if (folders != null) {
					setObjects(folders);
				}
			}
			return result;
		}

	}

	@Override
	protected AbstractCommand getRefreshCommand() {
		return new GetFoldersRequest(connection.getProxy());
	}

	public void propertyChange(PropertyChangeEvent evt) {
		String event = evt.getPropertyName();
		Object source = evt.getSource();
		Database newDb = null, oldDb = null;
		Folder folder = null;
		// Values from any source other than a DatabaseCache leave both databases null, so nothing
		// changes and no event fires.
		if (source instanceof DatabaseCache) {
			if (evt.getNewValue() instanceof Database) {
				newDb = (Database) evt.getNewValue();
			}
			if (evt.getOldValue() instanceof Database) {
				oldDb = (Database) evt.getOldValue();
			}
		}
		if (event.equals(Cache.CacheEvent.ADDED.toString()) && newDb != null) {
			folder = getFolder(newDb.getDirectory());
			if (folder != null) {
				folder.addFile(newDb);
			}
		}
		if (event.equals(Cache.CacheEvent.REMOVED.toString()) && oldDb != null) {
			folder = getFolder(oldDb.getDirectory());
			if (folder != null) {
				folder.removeFile(oldDb);
			}
		}
		// UPDATED is fired for the folder that received an added database or lost a removed
		// database.
		if (folder != null) {
			firePropertyChange(Cache.CacheEvent.UPDATED.toString(), null,
				folder);
		}
	}
}
