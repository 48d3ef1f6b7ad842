/*
 * Keeps a map of ScheduleTask entries keyed by schedule index, loaded in full by a refresh request
 * and then kept current from server notifications. The refresh command's reply goes through
 * setObjects. The cache's own handleResponse applies per-event changes: create, update, enable,
 * disable, duplicate and ended events store each decoded task, delete events remove them, and a
 * started event marks an existing entry Running. Both paths change the cache only when the base
 * class handling reports success. Lookups by name scan the cached values one by one.
 */
package com.zendalix.fal.cache;

import com.zendalix.fal.AbstractCommand;
import com.zendalix.fal.Connection;
import com.zendalix.fal.DBSNotification;
import com.zendalix.fmslib.ComponentObjects;
import com.zendalix.fmslib.schedules.ScheduleTask;
import com.zendalix.fmslib.schedules.ScheduleTaskState;
import com.zendalix.idl.FMS.Event;
import com.zendalix.idl.FMSTypes.ScheduleNotification;
import com.zendalix.idl.FMSTypes.ScheduleNotificationHelper;
import com.zendalix.idl.FMSTypes.ScheduleOperation;
import com.zendalix.idl.FMSTypes.SchedulesData;
import com.zendalix.util.FMSError;
import com.zendalix.util.StringUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

public class ScheduleCache extends AbstractCacheMap<ScheduleTask> implements PropertyChangeListener {

	public ScheduleCache(Connection connection) {
		super(connection, CacheType.SCHEDULES);
	}

	@Override
	protected List<DBSNotification> createEventSubscriptions() {
		// The list starts from the base class subscriptions, so those stay in place and the
		// schedule events are appended to them.
		List<DBSNotification> subscriptions = super.createEventSubscriptions();
		subscriptions.add(DBSNotification.SCHEDULE_CREATED);
		subscriptions.add(DBSNotification.SCHEDULE_DELETED);
		subscriptions.add(DBSNotification.SCHEDULE_UPDATED);
		subscriptions.add(DBSNotification.SCHEDULE_ENABLED);
		subscriptions.add(DBSNotification.SCHEDULE_DISABLED);
		subscriptions.add(DBSNotification.SCHEDULE_STARTED);
		subscriptions.add(DBSNotification.SCHEDULE_ENDED);

		// list command
		subscriptions.add(DBSNotification.SCHEDULE_LIST);
		
		// other commands
		subscriptions.add(DBSNotification.SCHEDULE_CREATE);
		subscriptions.add(DBSNotification.SCHEDULE_DUPLICATE);
		subscriptions.add(DBSNotification.SCHEDULE_DELETE);
		subscriptions.add(DBSNotification.SCHEDULE_UPDATE);
		subscriptions.add(DBSNotification.SCHEDULE_ENABLE);
		subscriptions.add(DBSNotification.SCHEDULE_DISABLE);
		subscriptions.add(DBSNotification.SCHEDULE_RUNNOW);
		return subscriptions;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		
	}

	/**
	 * Builds two arrays that stay aligned by position: keys[i] is the mIndex of objects[i], and
	 * the i-th value is the task built from it. For example, operations with mIndex 4 and 9 give
	 * keys {4, 9} and two tasks in that order.
	 */
	private void setObjects(ScheduleOperation[] objects) {
		List<ScheduleTask> newValues = new ArrayList<ScheduleTask>();
		int[] keys = new int[objects.length];
		int i = 0;
		for (ScheduleOperation s : objects) {
			keys[i++] = s.mIndex;
			newValues.add(new ScheduleTask(s));
		}
		super.setObjects(keys, newValues);
	}
	
	/**
	 * Returns the first cached task whose name matches ignoring case, so "nightly" finds
	 * "NIGHTLY". Text that fails StringUtils.isValidText returns null without scanning, and null
	 * is also returned when nothing matches.
	 */
	public ScheduleTask getObject(String name) {
		if (StringUtils.isValidText(name)) {
			for (ScheduleTask s : getObjects()) {
				 if (s.getName().equalsIgnoreCase(name)) {
					 return s;
				 }
			}
		}
		return null;
	}

	@Override
	protected AbstractCommand getRefreshCommand() {
		return new GetSchedulesRequest(connection.getProxy());
	}

	/**
	 * The refresh command parses the reply only after the base command reports success, then
	 * stores the result through the enclosing cache's setObjects.
	 */
	private class GetSchedulesRequest extends AbstractRefreshCommand {

		protected GetSchedulesRequest(ComponentObjects proxy) {
			super(proxy);
		}

		@Override
		public Event createRequest() {
			return ComponentObjects.createEvent(15, 1);
		}

		@Override
		public FMSError handleResponse(Event event) {
			FMSError result = super.handleResponse(event);
			if (result.ok()) {
				SchedulesData data = ScheduleTask.getSchedulesData(event.mParameter);
				// A null SchedulesData leaves the cached entries unchanged.
				if (data != null) {
					ScheduleCache.this.setObjects(data.mList);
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
		
		// The tasks are decoded before the switch for every event, but the started case ignores
		// them and reads a ScheduleNotification from the same parameter instead.
		List<ScheduleTask> schedules = ScheduleTask.getScheduleTasks(event.mParameter);
		ScheduleNotification n;
		int scheduleId;
		ScheduleTask oldSched, newSched;
		
		switch (DBSNotification.getNotification(event)) {
		case SCHEDULE_CREATE:
		case SCHEDULE_CREATED:
		case SCHEDULE_ENABLE:
		case SCHEDULE_ENABLED:
		case SCHEDULE_DISABLE:
		case SCHEDULE_DISABLED:
		case SCHEDULE_UPDATE:
		case SCHEDULE_UPDATED:
		case SCHEDULE_DUPLICATE:
		case SCHEDULE_ENDED:
			// Each task is stored under its schedule ID, so a task whose ID is already cached
			// takes that ID's slot.
			for (ScheduleTask s : schedules) {
				setObject(s.getScheduleID(), s);
			}
			break;
			
		case SCHEDULE_DELETE:
		case SCHEDULE_DELETED:
			for (ScheduleTask s : schedules) {
				removeObject(s.getScheduleID());
			}
			break;
			
		// The started event carries only an index. An index that is not cached, or a task already
		// Running, leaves the cache as it is. Otherwise a new ScheduleTask built from the cached
		// one, set to Running, is stored under the same index.
		case SCHEDULE_STARTED:
			n = ScheduleNotificationHelper.extract(event.mParameter);
			scheduleId = n.mIndex;
			
			// mark the cached schedule as running, unless it already is
			oldSched = getObject(scheduleId);
			if ((oldSched != null) && (oldSched.getScheduleState() != ScheduleTaskState.Running)) {
				newSched = new ScheduleTask(oldSched);
				newSched.setScheduleState(ScheduleTaskState.Running);
				setObject(scheduleId, newSched);
			}
			break;
			
		// Other subscribed events, such as SCHEDULE_LIST and SCHEDULE_RUNNOW, leave the cache
		// unchanged here.
		default:
			break;
		}

		return result;
	}
}
