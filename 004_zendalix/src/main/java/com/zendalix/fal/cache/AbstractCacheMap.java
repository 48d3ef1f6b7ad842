/*
 * Cache keyed by int id whose writes fire property changes: ADDED or UPDATED on set, REMOVED on
 * removal, REFRESH when setObjects replaces the whole content. refreshCache sends the subclass's
 * refresh command over the connection. An optional latch is counted down once, when setObjects
 * runs, when sending fails, or when a refresh response reports an error, so a thread waiting on it
 * is released whether the load succeeds or fails.
 */
package com.zendalix.fal.cache;

import com.zendalix.fal.AbstractCommand;
import com.zendalix.fal.Connection;
import com.zendalix.fmslib.ComponentObjects;
import com.zendalix.idl.FMS.Event;
import com.zendalix.util.FMSError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public abstract class AbstractCacheMap<E> extends AbstractCache<E> {

	/**
	 * Cleared after one countdown, so each latch passed to setLatch is counted down at most once.
	 */
	private CountDownLatch done;
	protected Map<Integer, E> objectMap = new HashMap<Integer, E>();
	
	
	public AbstractCacheMap( final Connection connection, final CacheType type ) {
		super( connection, type );
	}
	
	public void setLatch( CountDownLatch done ) {
		this.done = done;
	}
	
	protected void decrementLatch() {
		if( done != null ) {
			done.countDown();
			// Dropping the reference keeps later refreshes or errors from counting the same latch
			// again.
			done = null;
		}
	}
	
	@Override
	public E getObject( int key ) {
		E obj = null;
		synchronized( objectMap ) {
			obj = objectMap.get( key);
		}
		return obj;
	}
	
	@Override
	public List<E> getObjects() {
		List<E> objs;
		synchronized( objectMap ) {
			objs = new ArrayList<E>(  objectMap.values() );
		}
		return objs;
	}

	@Override
	public int size() {
		int size = 0;
		synchronized( objectMap ) {
			size = objectMap.size();
		}
		return size;
	}

	@Override
	public E removeObject( int key ) {
		E obj = null;
		synchronized( objectMap ) {
			obj = objectMap.remove( Integer.valueOf( key ) );
		}
		if( obj != null ) { 
			firePropertyChange( CacheEvent.REMOVED.toString(), obj, null );
		}
		return obj;
	}

	@Override
	public void setObject( int key, E value ) {
		E oldValue = null;
		synchronized( objectMap ) {
			oldValue = objectMap.put( key, value );
		}
		// put returns the previous value: null means a new key, so ADDED; otherwise UPDATED, with
		// the old object as the old value.
		firePropertyChange( ( oldValue == null ) ? CacheEvent.ADDED.toString() : CacheEvent.UPDATED.toString(), oldValue, value );
	}
	
	@Override
    public void setObjects( int[] keys, List<E> objs ) {
        Collection<E> oldValues;
        synchronized( objectMap ) {
            // The old values are copied before clear so the REFRESH event can report them.
            oldValues = new ArrayList<E>( objectMap.values() );
            objectMap.clear();
            int i = 0;
            for( E obj : objs ) {
                // The i-th object is stored under keys[i], so keys must be at least as long as
                // objs; extra keys are ignored.
                objectMap.put( keys[ i++ ], obj );
            }
        }
        
        if( logger.isDebugEnabled() ) {
            logger.debug( String.format( "setObjects(...) called on cache %s",  this ) );
        }
        // The latch is released after the map is filled, so a waiter that wakes reads the new
        // content.
        decrementLatch();
        firePropertyChange( CacheEvent.REFRESH.toString(), oldValues, objs );
    }

	
	@Override
	public void refreshCache() {
		AbstractCommand cmd = getRefreshCommand();
		// With no command or no connection, nothing is sent and the latch is left as it is.
		if( cmd != null && connection != null  ) {
			FMSError e = connection.sendRequest( cmd, cmd );
			// Any result other than None counts as a failed send and releases the latch, since no
			// response will come.
			if( e != FMSError.None ) {
				logger.error( "refreshCache() Error sending refresh request ") ;
				decrementLatch();
			}
		}
	}
	
	protected abstract AbstractCommand getRefreshCommand();
	
	/**
	 * Base for refresh commands: an error response releases the latch, while a successful one
	 * leaves it for setObjects.
	 */
	protected abstract class AbstractRefreshCommand extends AbstractCommand {

		protected AbstractRefreshCommand( final ComponentObjects proxy ) {
			super( proxy );
		}
		
		@Override
		public FMSError handleResponse( Event event ) {
			FMSError result = super.handleResponse( event );
			if( !result.ok() ) {
				AbstractCacheMap.this.decrementLatch();
			}
			return result;
		}
		
	}

}
