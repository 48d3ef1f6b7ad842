/*
 * Bounded, ordered cache that keeps objects in insertion order and drops the oldest once the limit
 * is reached, so it holds the latest entries. Objects enter only through addObject, which fires
 * ADDED with the evicted object, or null, as the old value. Reads take the list lock and return
 * copies or single items. Access by id, bulk set and refresh are not offered.
 */
package com.zendalix.fal.cache;

import com.zendalix.fal.Connection;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public abstract class AbstractCacheList<E> extends AbstractCache<E> {
    protected static Logger logger = Logger.getLogger( AbstractCacheList.class );

    protected List<E> objectList = new ArrayList<E>();
    
    /**
     * Largest number of objects kept; fixed at construction.
     */
    private int limit;

	public AbstractCacheList( final Connection connection, final CacheType type, int limit ) {
		super( connection, type );
		this.limit = limit;
	}
	
	@Override
	public List<E> getObjects() {
		List<E> objs;
		synchronized( objectList ) {
			// A copy is returned so callers can iterate without holding the lock while addObject
			// changes the list.
			objs = new ArrayList<E>( objectList.size() );
			objs.addAll( objectList );
		}
		return objs;
	}
	
	@Override
	public int size() {
		int size = 0;
		synchronized( objectList ) {
			size = objectList.size();
		}
		return size;
	}

	/**
	 * @return the limit
	 */
	public int getLimit() {
		return limit;
	}
	

	@Override
	public E getObject( int id ) {
		throw new UnsupportedOperationException( "Not supported" );
	}

	@Override
	public E removeObject( int id ) {
		throw new UnsupportedOperationException( "Not supported" );
	}
	
	public void addObject(  E value ) {
		E oldValue = null;
		synchronized( objectList ) {
			// With limit 3 and three objects, adding a fourth removes index 0, the oldest, and the
			// size stays 3.
			if( objectList.size() >= getLimit() ) {
				oldValue = objectList.remove( 0 );
			}
			objectList.add( value );
		}
		// Fired outside the lock, so listeners that read the cache do not block other writers.
		firePropertyChange( CacheEvent.ADDED.toString(), oldValue, value );
	}

	/**
	 * @return the most recently added object, or null if the list is empty
	 */
	public E getLastObject() {
		E value = null;
		synchronized( objectList ) {
			if( objectList.size() != 0 ) {
				value = objectList.get( objectList.size()-1);
			}
		}
		return value;
	}

	@Override
	public void setObject( int id, E value ) {
		throw new UnsupportedOperationException( "Not supported" );
	}

	
	@Override
	public void setObjects( int[] keys, List<E> objs ) {
	}

	
	@Override
	public void refreshCache() {
		throw new UnsupportedOperationException( "Not supported" );
	}

}
