/*
 * Keeps the server's connected clients keyed by client ID. A refresh command fetches the full
 * guest list and replaces the content, while guest notifications in handleResponse add, remove or
 * change single entries. A cached client is changed under a lock on it after being copied, and the
 * copy is fired as the old value of an UPDATED event. As a listener it takes updated databases
 * from a DatabaseCache and records in each the IDs of cached clients whose database ID sets
 * contain it.
 */
package com.zendalix.fal.cache;

import com.zendalix.fal.AbstractCommand;
import com.zendalix.fal.Connection;
import com.zendalix.fal.DBSNotification;
import com.zendalix.fmslib.ComponentObjects;
import com.zendalix.fmslib.datatype.Client;
import com.zendalix.fmslib.datatype.Database;
import com.zendalix.idl.FMS.Event;
import com.zendalix.idl.FMSTypes.ClientNotification;
import com.zendalix.idl.FMSTypes.GuestConnection;
import com.zendalix.idl.FMSTypes.GuestConnectionListHolder;
import com.zendalix.idl.FMSTypes.ListGuestRequest;
import com.zendalix.idl.FMSTypes.ListGuestRequestHelper;
import com.zendalix.util.FMSError;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.omg.CORBA.Any;

/**
 * Client Cache.
 */
public class ClientCache extends AbstractCacheMap<Client> implements PropertyChangeListener {

	/**
	 * Constructor
	 */
	public ClientCache(Connection connection) {
		super(connection, CacheType.CLIENTS);
	}

	/**
	 * Builds parallel arguments for the base setObjects: the key at index i is the mID of the
	 * connection wrapped at index i, so both are filled in the same loop. For connections with IDs
	 * 4, 9 and 12, keys becomes {4, 9, 12}.
	 */
	private void setObjects(GuestConnection[] objects) {
		int[] keys = new int[objects.length];
		List<Client> clients = new ArrayList<Client>(objects.length);
		int i = 0;
		for (GuestConnection c : objects) {
			keys[i++] = c.mID;
			clients.add(new Client(c));
		}
		setObjects(keys, clients);
	}

	@Override
	protected List<DBSNotification> createEventSubscriptions() {
		List<DBSNotification> notes = super.createEventSubscriptions();
		notes.add(DBSNotification.GUEST_CONNECT);
		notes.add(DBSNotification.GUEST_DISCONNECT);
		notes.add(DBSNotification.GUEST_CONSUMELICENSE);
		notes.add(DBSNotification.GUEST_OPEN_FILE);
		notes.add(DBSNotification.GUEST_CLOSE_FILE);
		return notes;
	}

	@Override
	public FMSError handleResponse(Event event) {
		// Base handling runs first; if it reports an error the notification is not applied to the
		// cache.
		FMSError result = super.handleResponse(event);
		if (!result.ok()) {
			return result;
		}
		switch (DBSNotification.getNotification(event)) {
		case GUEST_CONNECT: {
			// A parameter that cannot be read as a client is only logged, and the cache stays
			// unchanged.
			Client newClient = Client.getClient(event.mParameter);
			if (newClient != null) {
				setObject(newClient.getID(), newClient);
			} else {
				logger.
					warn("handleResponse: GUEST_CONNECT null Client for "
							+ event.mParameter);
			}
			break;
		}
		case GUEST_DISCONNECT: {
			int clientId = Client.getClientID(event.mParameter);
			removeObject(clientId);
			break;
		}
		case GUEST_CONSUMELICENSE: {
			int consumerId = Client.getClientID(event.mParameter);
			Client consumer = this.getObject(consumerId);
			if (consumer != null) {
				Client oldClient = null;
				// The copy is taken under the same lock as the change, so listeners get the exact
				// state before setTeamLicensed; the event is fired after the lock is released.
				synchronized (consumer) {
					oldClient = new Client(consumer);
					consumer.setTeamLicensed();
				}
				firePropertyChange(CacheEvent.UPDATED.toString(), oldClient,
					consumer);
			}
			break;
		}
		case GUEST_OPEN_FILE: {
			ClientNotification cNote =
				Client.getClientNotification(event.mParameter);
			// The event is dropped when the parameter cannot be read or the client is not cached.
			if (cNote != null) {
				Client client = getObject(cNote.mClientID);
				if (client != null) {
					Client oldClient = null;
					synchronized (client) {
						oldClient = new Client(client);
						client.addDatabase(cNote);
					}
					firePropertyChange(CacheEvent.UPDATED.toString(),
						oldClient, client);
				}
			}
			break;
		}
		case GUEST_CLOSE_FILE: {
			ClientNotification cn =
				Client.getClientNotification(event.mParameter);
			if (cn != null) {
				Client client = getObject(cn.mClientID);
				if (client != null) {
					Client oldClient = null;
					synchronized (client) {
						oldClient = new Client(client);
						client.removeDatabase(cn);
					}
					propSupport.firePropertyChange(
						CacheEvent.UPDATED.toString(), oldClient, client);
				}
			}
			break;
		}
		}
		return result;
	}

	/**
	 * Acts only on UPDATED events from a DatabaseCache whose new value is a single Database. Every
	 * cached client whose database ID set contains that database's ID is added to it under a lock
	 * on the database; if clients 3 and 7 list database 12, an update of database 12 adds 3 and 7
	 * to it.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		String event = evt.getPropertyName();
		Object source = evt.getSource();
		Object newValue = evt.getNewValue();
		if (source instanceof DatabaseCache
			&& event.equals(CacheEvent.UPDATED.toString())
			&& newValue instanceof Database) {
			Database newDB = (Database) newValue;
			for (Client c : getObjects()) {
				for (Integer dbId : c.getDatabaseIDSet()) {
					if (newDB.getID() == dbId) {
						synchronized (newDB) {
							newDB.addClient(c.getID());
						}
					}
				}
			}
		}

	}

	private class GetClientsRequest extends AbstractRefreshCommand {
		protected GetClientsRequest(ComponentObjects proxy) {
			super(proxy);
		}

		@Override
		public Event createRequest() {
			Any any = connection.getProxy().createAny();
			ListGuestRequest request =
				new ListGuestRequest(true, 0, 0);
			ListGuestRequestHelper.insert(any, request);
			return ComponentObjects.createEvent(6, 8, any);
		}

		@Override
		public FMSError handleResponse(Event event) {
			FMSError result = super.handleResponse(event);
			if (result.ok()) {
				GuestConnectionListHolder holder =
					Client.getGuestConnectionList(event.mParameter);
				// A response whose list cannot be read leaves the cache as it is.
				if (holder != null) {
					setObjects(holder.value);
				}
			}
			return result;
		}

	}

	@Override
	protected AbstractCommand getRefreshCommand() {
		return new GetClientsRequest(connection.getProxy());
	}

}
