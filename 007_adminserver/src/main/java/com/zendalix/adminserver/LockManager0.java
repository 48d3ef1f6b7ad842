/*
 * Keeps exclusive edit locks for admin sessions, in memory only, in a synchronized map from Key to
 * Lock. A caller takes a lock with grabLock, checks it with isLockAvailable or getLock, and gives
 * it back with releaseLock, or with releaseLocks to drop every entry taken under one session id.
 * Keys compare only lock type and id, so two sessions asking for the same resource land on one map
 * entry and the second is refused. The owning session is kept in the Lock and is compared on check
 * and on release. The session manager and each lock's session are held through weak references, so
 * either may read back as null.
 */
package com.zendalix.adminserver;

import com.zendalix.util.TypeUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * LockManager
 * 
 * In order to prohibit concurrent editing of certain resources, it is possible to obtain an exclusive lock.
 * 
 * NOTE: Locks are kept in memory of this admin server only.
 *
 */
public class LockManager0 {

	private static Logger logger = Logger.getLogger(LockManager0.class);
	
	/**
	 * Id used by the overloads that take no id, and the session id a Lock reports once its session
	 * is gone.
	 */
	public final static int EMPTY_ID = -1;

	/**
	 * The map's own monitor is the mutex Collections.synchronizedMap uses for single calls.
	 * Holding it, as grabLock's check-then-put and dump's iteration do, keeps those compound steps
	 * from interleaving with other map calls.
	 */
	private Map<Key, Lock> lockMap;
	/**
	 * Weak, so this manager does not keep the session manager alive; once it is collected,
	 * getSession yields null.
	 */
	private Reference<SessionManager> smRef;
	
	public LockManager0(SessionManager sm) {
		smRef = new WeakReference<SessionManager>(sm);
		lockMap = Collections.synchronizedMap(new HashMap<Key, Lock>());
	}
	
	/**
	 * Scans every lock instead of using a Key, and matches on the id stored in the Lock, which is
	 * the raw id passed to grabLock. For a type whose Key ignores id, a lock taken with id 5 is
	 * found by getLock(type, 5) but not by getLock(type).
	 */
	public Lock getLock(LockType type, int id) {
		synchronized(lockMap) {
			Iterator<Lock> it = lockMap.values().iterator();
			while ( it.hasNext() ) {
				Lock l = it.next();

				if ( l.getType() == type && l.getId() == id ) {
					return l;
				}
			}
		}
		return null;
	}

	public Lock getLock(LockType type) {
		return getLock(type, EMPTY_ID);
	}
	
	public boolean isLockAvailable(LockType type, int sessionId) {
		return isLockAvailable(type, sessionId, EMPTY_ID);
	}

	/**
	 * Available means there is no entry for the key, or the entry's lock reports the caller's
	 * session id. A lock whose session was collected reports EMPTY_ID, so it blocks every caller
	 * passing another session id.
	 */
	public boolean isLockAvailable(LockType type, int sessionId, int id) {
		
		Key key = createKey(type, sessionId, id);
		Lock lock = getLock(key);
		if ( lock != null ) {
			boolean isAvailable = lock.getSessionId() == sessionId;
			if (logger.isDebugEnabled() && !isAvailable) {
				// The holder's session is looked up only on the debug path, for the log line.
				ClientSession s = getSession(lock.getSessionId());
				logger.debug(String.format("isLockAvailable(type=%s, sessionId=%s, id=%s)=%s. Held by %s",
						type, sessionId, id, false, s));
			}
			return isAvailable;
		}
		return true;
	}
	
	public boolean grabLock(LockType type, int sessionId) {
		return grabLock(type, sessionId, EMPTY_ID);		
	}
	
	/**
	 * Returns true when a new entry was stored or the caller already owns the entry, and false
	 * when another session holds it. The test and the put run under the map monitor, so two
	 * sessions cannot both pass isLocked for the same key.
	 */
	public boolean grabLock(LockType type, int sessionId, int id) {

		boolean result = false;
		Key key = createKey(type, sessionId, id);
		synchronized(lockMap) {
			if ( !isLocked(key) ) {
				ClientSession s = getSession(sessionId);
				result = grabLock(key, new Lock(type, s, id));
				if (logger.isDebugEnabled()) {
					logger.debug(String.format("grabLock(type=%s, sessionId=%s, id=%s): result=%s",
							type, sessionId, id, result));
				}
			}
			else {
				Lock lock = getLock(key);
				// The same session asking again counts as success and leaves the stored Lock, with
				// its original timestamp, in place.
				if ( lock != null && lock.getSessionId() == sessionId ) {
					result = true;
					logger.debug(String.format("grabLock(type=%s, sessionId=%s, id=%s) no-op: this session owns the lock",
							type, sessionId, id));
				} else {
					logger.warn(String.format("grabLock(type=%s, sessionId=%s, id=%s) NOT AVAILABLE",
							type, sessionId, id));
				}
			}
		}
		return result;
	}
	
	/**
	 * True only if nothing was mapped to an equal key before the put.
	 */
	private boolean grabLock(Key key, Lock lock) {
		return lockMap.put(key, lock) == null;
	}

	public boolean releaseLock(LockType type, int sessionId) {
		return releaseLock(type, sessionId, EMPTY_ID);		
	}

	/**
	 * Returns false when there is no lock for the key or another session owns it; only the
	 * recorded owner can remove the entry this way.
	 */
	public boolean releaseLock(LockType type, int sessionId, int id) {
		boolean result = false;
		Key key = createKey(type, sessionId, id);
		Lock lock = getLock(key);
		if ( lock != null && lock.getSessionId() == sessionId) {
			result = releaseLock(key);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(String.format("releaseLock(type=%s, sessionId=%s, id=%s): result=%s",
					type, sessionId, id, result));
		}
		return result;
	}
	
	public void releaseLocks(int sessionId) {
		// Copies the keys first so entries can be removed while looping. It matches on the session
		// id stored in the Key when the lock was taken, and skips the owner check that the public
		// releaseLock makes.
		List<Key> keys = new ArrayList<Key>(lockMap.keySet());
		Iterator<Key> it = keys.iterator();
		while ( it.hasNext() ) {
			Key key = it.next();
			if ( key.sessionId == sessionId ) {
				releaseLock(key);
			}
		}	
	}
	
	private boolean releaseLock(Key key)
	{
		// TODO: consider verifying that the lock being released is being released by the
		// lock owner?
		return lockMap.remove(key) != null;
	}
	
	private boolean isLocked(Key key) {
		return getLock(key) != null;
	}
	
	private Lock getLock(Key key) {
		return lockMap.get(key);
	}
		
	/**
	 * A null type yields a null key instead of reaching the Key constructor, whose switch on a
	 * null enum would throw NullPointerException.
	 */
	private Key createKey(LockType type, int sessionId, int id) {
		if ( type == null ) {
			return null;
		}
		return new Key(type, sessionId, id);
	}
	
	private ClientSession getSession(int sessionId) {
		SessionManager sm = getSessionManager();
		if ( sm != null )
			return sm.getSession(sessionId);
		return null;
	}
	
	private SessionManager getSessionManager() {
		if ( smRef != null )
			return smRef.get();
		return null;
	}
	
	/**
	 * Map key whose equality and hash use only type and id. sessionId is carried for releaseLocks
	 * and toString.
	 */
	protected static class Key {
		LockType type;
		int sessionId;
		int id;

		public Key(LockType t, int s, int i) { 
			type = t;
			sessionId = s;

			// only these lock types are distinguished by id
			switch (type) { 
			case SCHEDULEWIZARD:
				id = i;
				break;
			case ADMINGROUPS:
				id = i;
				break;
			// For every other type, id keeps its default 0. So GENERAL with id 5 and GENERAL with
			// id 7 give equal keys and share one lock.
			default:
				break;
			}
		}

		@Override
		public boolean equals(Object obj) {
			if ( this == obj ) {
				return true;
			}
			else if ( obj instanceof Key ) {
				Key key = (Key)obj;
				return TypeUtils.isEquals(type, key.type)
				       && ( id == key.id );
			}
			
			return false;
		}

		@Override
		public int hashCode() {
			// Uses the same two fields as equals, so keys that are equal always hash alike.
			return type.hashCode() * 17 + id * 47;
		}
		
		@Override
		public String toString() {
			return String.format("Key:[type=%s, sessionId=%s, id=%s]", type, sessionId, id);
		}
	}
	
	/**
	 * The value kept in lockMap: the type, the raw id given to grabLock, the owner session through
	 * a weak reference, and the time the lock was created.
	 */
	public static class Lock {	
		private Reference<ClientSession> sessionRef;
		private LockType type;
		private transient Date timestamp;
		private int id = EMPTY_ID;
		
		public Lock(LockType t, ClientSession s, int id) { 
			timestamp = new Date();
			type = t;
			sessionRef = new WeakReference<ClientSession>(s);
			this.id = id;
		}
		
		public ClientSession getSession() {
			if ( sessionRef != null )
				return sessionRef.get();
			return null;
		}
		
		/**
		 * EMPTY_ID when the session was null at grab time or has since been collected.
		 */
		public int getSessionId() {
			ClientSession s = getSession();
			if ( s != null )
				return s.getSessionId();
			return EMPTY_ID;
		}
		
		public int getId() {
			return id;
		}
		
		public LockType getType() {
			return type;
		}
		
		public Date getDate() {
			return timestamp;
		}
		
		@Override
		public boolean equals(Object obj) {
			if ( this == obj ) {
				return true;
			}
			else if ( obj instanceof Lock ) {
				Lock lock = (Lock)obj;
				return TypeUtils.isEquals(getSession(), lock.getSession())
				       && TypeUtils.isEquals(getType(), lock.getType())
				       && ( getId() == lock.getId() );
			}
			
			return false;
		}

		@Override
		public int hashCode() {
			return 42 * (
					getId()
					+ getType().hashCode() * 17
					+ getSession().hashCode() * 23
					);
		}
		
		@Override
		public String toString() {
			return String.format("Lock:[type=%s, session=%s, id=%s, time=%s]", getType(), getSession(), getId(), getDate());
		}
		
	}

	public void dump() {
		logger.info("===== LockManager dump. Number of locks: " + lockMap.size());
		// Iterating a synchronized map's view needs the map's monitor held by hand. The count
		// logged above is read before the monitor is taken.
		synchronized(lockMap) {
			for (Key key : lockMap.keySet()) {
				logger.info(String.format("\tKey=%s Lock=%s", key, lockMap.get(key)));
			}
		}
	}

}
