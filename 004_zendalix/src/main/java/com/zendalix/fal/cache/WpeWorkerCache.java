/*
 * Caches WpeWorker entries keyed by worker ID, loaded by a refresh command that asks for the
 * master list and stores the workers from its reply. An added, removed or state-changed worker
 * notification starts a full refresh instead of editing entries in place. The host-based helpers
 * scan the map while holding its lock to find, update or remove a worker by host name.
 */
package com.zendalix.fal.cache;

import com.zendalix.fal.AbstractCommand;
import com.zendalix.fal.Connection;
import com.zendalix.fal.DBSNotification;
import com.zendalix.fmslib.ComponentObjects;
import com.zendalix.fmslib.datatype.WpeWorker;
import com.zendalix.idl.FMS.Event;
import com.zendalix.idl.FMSTypes.WebPubEngInfo;
import com.zendalix.idl.FMSTypes.WebPubMasterListReplyHolder;
import com.zendalix.idl.FMSTypes.WebPubMasterListRequest;
import com.zendalix.idl.FMSTypes.WebPubMasterListRequestHelper;
import com.zendalix.idl.FMSTypes.eWebPubEngStatus;
import com.zendalix.util.FMSError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.omg.CORBA.Any;

public class WpeWorkerCache extends AbstractCacheMap<WpeWorker> {

	public WpeWorkerCache(Connection connection) {
		super(connection, CacheType.WPE_WORKERS);
	}

	@Override
	protected List<DBSNotification> createEventSubscriptions() {
		List<DBSNotification> subscriptions = super.createEventSubscriptions();
		subscriptions.add(DBSNotification.WPE_WORKER_ADDED);
		subscriptions.add(DBSNotification.WPE_WORKER_REMOVED);
		subscriptions.add(DBSNotification.WPE_WORKER_STATE_CHANGED);
		return subscriptions;
	}

	@Override
	protected AbstractCommand getRefreshCommand() {
		return new GetWpeWorkersRequest(connection.getProxy());
	}

	// workers are looked up by host name
	private boolean updateObject(String host, eWebPubEngStatus status) {
		synchronized (objectMap) {
			WpeWorker worker = getObject(host);
			if (worker != null) {
				worker.setStatus(status);
				setObject(worker.getId(), worker);
				return true;
			}
			logger.error("updateObject() Cannot find worker " + host + "in cache.");
			return false;
		}
	}
	
	/**
	 * Same pattern as updateObject: find by host under the map lock, then remove by the worker's
	 * ID. Returns false and logs when no worker matches.
	 */
	private boolean removeObject(String host) {
		// iterate through all the values in cache to find the matched host entry
		synchronized(objectMap) {
			WpeWorker worker = getObject(host);
			if (worker != null) {
				removeObject(worker.getId());
				return true;
			}
			logger.error("removeObject() Cannot find worker " + host + "in cache.");
			return false;
		}
	}
	
	/**
	 * Linear scan returning the first entry whose host is equal, with case counting, unlike the
	 * case-insensitive name lookup in the schedule cache. An empty map or no match gives null.
	 */
	private WpeWorker getObject(String host) {
        synchronized(objectMap) {
            for (Map.Entry<Integer, WpeWorker> entry : objectMap.entrySet()) {
                if(entry.getValue().getHost().equals(host)) {
                    return entry.getValue();
                }
            }
            return null;
        }
	}
	
	/**
	 * Keys come from each constructed WpeWorker's getId, in the same order as the values, so
	 * keys[i] belongs to the i-th worker.
	 */
	private void setObjects(WebPubEngInfo[] objects) {
		List<WpeWorker> newValues = new ArrayList<WpeWorker>();
		int[] keys = new int[objects.length];
		int i = 0;
		for (WebPubEngInfo w : objects) {
			WpeWorker newWorker = new WpeWorker(w);
			newValues.add(newWorker);
			keys[i++] = newWorker.getId();
		}
		super.setObjects(keys, newValues);
		// Debug output lists every cached worker after the new values are set.
		if (logger.isDebugEnabled()) {
			List<WpeWorker> allWorkers = getObjects();
			for (WpeWorker w : allWorkers) {
				logger.debug(w);
			}
		}
		
	}

	private class GetWpeWorkersRequest extends AbstractRefreshCommand {

		protected GetWpeWorkersRequest(ComponentObjects proxy) {
			super(proxy);
		}

		@Override
		public Event createRequest() {
			// The request payload is packed into a CORBA Any created by the connection's proxy and
			// attached to the outgoing event.
			Any any = WpeWorkerCache.this.connection.getProxy().createAny();
			WebPubMasterListRequest request = new WebPubMasterListRequest(0, true);
			WebPubMasterListRequestHelper.insert(any, request);
			return ComponentObjects.createEvent(7, 37, any);
		}

		@Override
		public FMSError handleResponse(Event event) {
			FMSError result = super.handleResponse(event);
			if (result.ok()) {
				WebPubMasterListReplyHolder holder = WpeWorker.getWebPubMasterListReply(event.mParameter);
				// The reply is checked at each level: holder, its value and the worker list. A
				// null at any level leaves the cache untouched.
				if ((holder != null) && (holder.value != null) && (holder.value.mWebPubEngInfoList != null)) {
					WpeWorkerCache.this.setObjects(holder.value.mWebPubEngInfoList);
					if (logger.isDebugEnabled()) {
						List<WpeWorker> allWorkers = WpeWorkerCache.this.getObjects();
						for (WpeWorker w : allWorkers) {
							logger.debug(w);
						}
					}
				}
			}
			return result;
		}
	}

	@Override
	public FMSError handleResponse(Event event) {
		FMSError result = super.handleResponse(event);
		if (!result.ok()) {
			return result;
		}

		switch (DBSNotification.getNotification(event)) {
		case WPE_WORKER_STATE_CHANGED:
		case WPE_WORKER_REMOVED:
		case WPE_WORKER_ADDED:
			// now that dataset has changed, do full refresh of all the workers
			refreshCache();
			break;
		default:
			break;
		}
		return result;
	}
}
