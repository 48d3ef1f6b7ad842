/*
 * Keeps the server's databases keyed by ID. A refresh command replaces the whole content, and
 * CATALOG_CHANGED and DATABASE_CHANGED notifications update single entries. It also listens to a
 * ClientCache, adjusting the client IDs recorded in affected databases and re-announcing them as
 * one UPDATED event, and to a ScheduleCache, setting each added or updated schedule's database
 * folder from the matching database's directory.
 */
package com.zendalix.fal.cache;

import com.zendalix.fal.AbstractCommand;
import com.zendalix.fal.Connection;
import com.zendalix.fal.DBSNotification;
import com.zendalix.fmslib.ComponentObjects;
import com.zendalix.fmslib.datatype.Client;
import com.zendalix.fmslib.datatype.Database;
import com.zendalix.fmslib.schedules.ScheduleTask;
import com.zendalix.idl.FMS.Event;
import com.zendalix.idl.FMSTypes.DatabaseFile;
import com.zendalix.idl.FMSTypes.DatabaseListHolder;
import com.zendalix.idl.FMSTypes.ListFilesRequest;
import com.zendalix.idl.FMSTypes.ListFilesRequestHelper;
import com.zendalix.util.FMSError;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.omg.CORBA.Any;

/**
 * Database cache.
 */
public class DatabaseCache extends AbstractCacheMap<Database> implements
		PropertyChangeListener {

	/**
	 * Constructor
	 */
	public DatabaseCache(Connection connection) {
		super(connection, CacheType.DATABASES);
	}

	@Override
	protected java.util.List<DBSNotification> createEventSubscriptions() {
		List<DBSNotification> subscriptions =
			super.createEventSubscriptions();
		subscriptions.add(DBSNotification.CATALOG_CHANGED);
		subscriptions.add(DBSNotification.DATABASE_CHANGED);
		return subscriptions;
	}

	@Override
	public FMSError handleResponse(Event event) {
		FMSError result = super.handleResponse(event);
		if (!result.ok()) {
			return result;
		}
		Database newDb = null;
		switch (DBSNotification.getNotification(event)) {
		// Only the extended privileges are taken from the notification: a copy of the cached
		// database gets them and is stored in its place, so the cached object itself is not
		// mutated. Databases not yet cached are ignored.
		case CATALOG_CHANGED:
			newDb = Database.getDatabase(event.mParameter);
			if (newDb != null) {
				Database oldDb = getObject(newDb.getID());
				if (oldDb != null) {
					Database database = new Database(oldDb);
					database.setExtendedPrivs(newDb.getExtendedPrivs());
					setObject(database.getID(), database);
				}
			}
			break;
		case DATABASE_CHANGED:
			// Here the parsed database is stored whole under its ID.
			newDb = Database.getDatabase(event.mParameter);
			if (newDb != null) {
				setObject(newDb.getID(), newDb);
			}
		}
		return result;
	}

	/**
	 * keys[i] is the mID of the file wrapped at index i, so the key array and value list stay in
	 * step for the base setObjects.
	 */
	private void setObjects(DatabaseFile[] objects) {
		List<Database> newValues = new ArrayList<Database>();
		int[] keys = new int[objects.length];
		int i = 0;
		for (DatabaseFile f : objects) {
			keys[i++] = f.mID;
			newValues.add(new Database(f));
		}
		setObjects(keys, newValues);
	}

	/**
	 * Finds a database by file name with a linear search. A prefix up to the first colon is
	 * dropped only if that colon is neither the first nor the last character: "abc:Orders" becomes
	 * "Orders", while ":Orders" and "abc:" are searched as given. Matching is exact and case
	 * sensitive, and the first match wins.
	 */
	public Database getObject(String name) {
		/* Strip any "prefix:" in front of the file name */
		if (name == null) {
			return null;
		}
		int index = name.indexOf(':');
		if (index > 0 && (index + 1) < name.length()) {
			name = name.substring(index + 1);
		}
		for (Database d : getObjects()) {
			if (name.equals(d.getFileName())) {
				return d;
			}
		}
		return null;
	}

	private class GetDatabasesRequest extends AbstractRefreshCommand {
		protected GetDatabasesRequest(ComponentObjects proxy) {
			super(proxy);
		}

		@Override
		public Event createRequest() {
			Any any = getProxy().createAny();
			ListFilesRequest request =
				new ListFilesRequest(true, 0, 0, 0);
			ListFilesRequestHelper.insert(any, request);
			return ComponentObjects.createEvent(6, 8, any);
		}

		@Override
		public FMSError handleResponse(Event event) {
			FMSError result = super.handleResponse(event);
			if (result.ok()) {
				DatabaseListHolder holder =
					Database.getDatabaseList(event.mParameter);
				if (holder != null) {
					setObjects(holder.value);
				}
			}
			return result;
		}

	}

	@Override
	protected AbstractCommand getRefreshCommand() {
		return new GetDatabasesRequest(connection.getProxy());
	}

	public void propertyChange(PropertyChangeEvent evt) {
		String event = evt.getPropertyName();
		Object source = evt.getSource();
		// Events are routed by source type; old or new values of an unexpected type are passed on
		// as null.
		if (source instanceof ClientCache) {
			Client newClient = null;
			if (evt.getNewValue() instanceof Client) {
				newClient = (Client) evt.getNewValue();
			}
			Client oldClient = null;
			if (evt.getOldValue() instanceof Client) {
				oldClient = (Client) evt.getOldValue();
			}
			handleClientCacheEvent((ClientCache) source, event, oldClient,
				newClient);
		} else if (source instanceof ScheduleCache) {
			ScheduleTask newSched = null;
			if (evt.getNewValue() instanceof ScheduleTask) {
				newSched = (ScheduleTask) evt.getNewValue();
			}
			ScheduleTask oldSched = null;
			if (evt.getOldValue() instanceof ScheduleTask) {
				oldSched = (ScheduleTask) evt.getOldValue();
			}
			handleScheduleCacheEvent((ScheduleCache) source, event, oldSched,
				newSched);
		}
	}

	private void handleScheduleCacheEvent(ScheduleCache schedCache,
			String event, ScheduleTask oldSched, ScheduleTask newSched) {
		// Only ADDED and UPDATED with a new schedule set the folder; removals are ignored.
		if ((newSched != null)
			&& (event.equals(CacheEvent.ADDED.toString()) || event
				.equals(CacheEvent.UPDATED.toString()))) {
			setDatabaseFolder(newSched);
		}
	}

	/**
	 * An empty target leaves the folder untouched; getFromTarget must not return null, since
	 * equals is called on it.
	 */
	public void setDatabaseFolder(ScheduleTask schedule) {
		String name = schedule.getFromTarget();
		if (!name.equals("")) {
			Database db = getObject(name);
			/* The database may not have been discovered yet, so if it
			   wasn't found the target name is used instead. */
			if (db != null) {
				schedule.setDatabaseFolder(db.getDirectory());
			} else {
				schedule.setDatabaseFolder(schedule.getFromTarget());
			}
		}
	}

	private void handleClientCacheEvent(ClientCache clientCache, String event,
			Client oldClient, Client newClient) {
		// Collects the databases touched so a single UPDATED event carries all of them; as a set
		// it holds each database once.
		Collection<Database> modifiedDbs = new CopyOnWriteArraySet<Database>();
		if (event.equals(CacheEvent.ADDED.toString()) && newClient != null) {
			for (Integer dbId : newClient.getDatabaseIDSet()) {
				Database db = getObject(dbId.intValue());
				if (db != null) {
					synchronized (db) {
						db.addClient(newClient.getClientId());
					}
					modifiedDbs.add(db);
				}
			}
		} else if (event.equals(CacheEvent.REMOVED.toString())
			&& oldClient != null) {
			for (Integer dbId : oldClient.getDatabaseIDSet()) {
				Database db = getObject(dbId.intValue());
				if (db != null) {
					synchronized (db) {
						db.removeClient(oldClient.getClientId());
					}
					modifiedDbs.add(db);
				}
			}
		} else if (event.equals(CacheEvent.UPDATED.toString())
			&& newClient != null) {
			// Only the difference between the old and new database sets is applied. If the old set
			// is larger, the client is removed from databases in old minus new; otherwise it is
			// added to those in new minus old. For old {1, 2} and new {1, 2, 5}, diff is {5} and
			// the client is added to database 5; equal sizes also take the add branch.
			Set<Integer> oldDBs = oldClient.getDatabaseIDSet();
			Set<Integer> newDBs = newClient.getDatabaseIDSet();
			int clientid = newClient.getClientId();
			boolean remove = oldDBs.size() > newDBs.size();
			Set<Integer> diff =
				new HashSet<Integer>(remove ? oldDBs : newDBs);
			diff.removeAll(remove ? newDBs : oldDBs);
			for (Integer id : diff) {
				Database db = getObject(id.intValue());
				if (db != null) {
					synchronized (db) {
						if (remove) {
							db.removeClient(clientid);
						} else {
							db.addClient(clientid);
						}
					}
					modifiedDbs.add(db);
				}
			}
		}
		// No event fires when no cached database changed; the old value is null and the new value
		// is the collection, not a single Database.
		if (!modifiedDbs.isEmpty()) {
			firePropertyChange(CacheEvent.UPDATED.toString(), null,
				modifiedDbs);
		}
	}

}
