/*
 * Base for caches that listen for server notifications: it holds the cache type and connection,
 * builds the list of notifications it accepts once through the createEventSubscriptions hook, and
 * serves as its own event responder. Each incoming event's error data is stored as the last
 * result, and the event is accepted only if its notification is in that list. Change events reach
 * listeners through the inherited property change support.
 */
package com.zendalix.fal.cache;

import com.zendalix.fal.Connection;
import com.zendalix.fal.DBSNotification;
import com.zendalix.fal.PropertyChangeNotifier;
import com.zendalix.fal.Response;
import com.zendalix.fmslib.ComponentObjects;
import com.zendalix.idl.FMS.Event;
import com.zendalix.util.FMSError;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public abstract class AbstractCache<E> extends PropertyChangeNotifier implements Cache<E>, Response {
    protected static Logger logger = Logger.getLogger( AbstractCache.class );
    
	private CacheType cacheType;
	protected Connection connection;
	/**
	 * Null until the first getEventSubscriptions call, then holds the same list for the life of
	 * the cache.
	 */
	private List<DBSNotification> subscriptions;
	private FMSError lastResult;

	public AbstractCache( final Connection connection, final CacheType type ) {
		this.connection = connection;
		this.cacheType = type;
	}
	
	@Override
	public CacheType getCacheType() {
		return cacheType;
	}
	
	@Override
	public List<DBSNotification> getEventSubscriptions() {
		// The hook runs only once, and handleResponse checks events against this same list
		// instance.
		if( subscriptions == null ) {
			subscriptions = createEventSubscriptions();
		}
		return subscriptions;
	}
	
	/**
	 * With this default the list is empty, so handleResponse rejects every event unless a subclass
	 * overrides it.
	 */
	protected List<DBSNotification> createEventSubscriptions() {
		return new ArrayList<DBSNotification>(); 
	}
	
	@Override
	public Response getEventResponder() {
		return this;
	}
	
	@Override
	public FMSError handleResponse( final Event event ) {
    	// Set before the check, so getResult holds the event's error data even when the event is
    	// rejected below.
    	this.lastResult = ComponentObjects.getErrorData( event );
    	DBSNotification note = DBSNotification.getNotification( event );
    	// A null notification or one not in the list takes the else branch.
    	if( note != null && getEventSubscriptions().contains( note ) ) {
        	if( !lastResult.ok() ) {
                logger.warn( String.format( "handleResponse(%s):FMSError=%s", ComponentObjects.printEvent( event ), lastResult ) );
        	} else if( logger.isTraceEnabled() ) {
                logger.trace( String.format( "%s.handleResponse(%s) result=FMSError=%s", getClass().getSimpleName(), ComponentObjects.printEvent( event ), lastResult  ) );
	    	}
    	} else {
            logger.warn( String.format( "handleResponse(%s):FMSError=%s doesnt handle notification: %s", ComponentObjects.printEventSummary( event ), lastResult, note ) );
    		// Only the return value is InvalidCommand; lastResult keeps the event's own error
    		// data.
    		return FMSError.InvalidCommand;
    	}
    	return lastResult;	
	}
	
    @Override
    public FMSError getResult() {
        return lastResult;
    }
    
    
    @Override
    public String toString() {
    	return String.format( "Cache:[cacheType=%s, numItems=%s]",  getCacheType(), size() );
    }

}
