package com.zendalix.fal.cache;

import com.zendalix.fal.DBSNotification;
import com.zendalix.fal.Response;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * Interface implemented by Caches to read/modify events to keep data up to date.
 * <P>
 * A cache is updated when events for the registered data subscription occur.
 * For these updates Caches will subscribe to the event responder.
 */
public interface Cache<E> {

	/** The Cases that a PropertyChangeEvent can have. When a cache is refreshed or 
	 * a new object is added or removed from the cache. These are the aliases that
	 * are typically  used when matching off the PropertyChangeEvent property name
	 * field.
	 */
	public enum CacheEvent {
		/**
		 * Subclasses fire these through toString as property names, so listeners match on strings
		 * such as "ADDED" or "REFRESH". For REFRESH the old and new values are whole collections,
		 * not single objects.
		 */
		ADDED, REMOVED, UPDATED, REFRESH
	}


	/**
	 * If synchronization is required with the underlying 
	 * server this call will attempt to force it. 
	 */
	public void refreshCache();
	
	/**
	 * retrieves the object referenced by the id. 
	 */
	public E getObject( int id );
	
	/**
	 * obtain all the objects in this cache.
	 */
	public List<E> getObjects();


	/**
	 * obtain the number of objects in this cache.
	 */
	public int size();
	
	/**
	 * Type of data that this cache manages. 
	 */
	public CacheType getCacheType();
	
	/**
	 * Remove the object referenced by this id.
	 * @param id
	 * @return the old value, null if it didnt exist.
	 */
	public E removeObject( int id );

	/** 
	 * Set the object referenced to be this value. This is used when updating a value.
	 * @param id
	 * @param value
	 */
	public void setObject( int id, E value ); 
	
	
	/** 
	 * Each set call will wipe out the entire cache. The list must have an entry that aligns
	 * with the index/key of each int in the array keys.
	 * Type is parameterized with E. To decouple it from DBS specific data
	 * @param keys
	 * @param objects
	 */
	public void setObjects( int[] keys, List<E> objects ); 

	
	
	/** Get a list of all the DBSNotifications to which this Cache subscribes.
	 */
	public List<DBSNotification> getEventSubscriptions();
	
	/** Get the Response object from which this cache will receive all of its 
	 * response messages.
	 */
	public Response getEventResponder();
	
	/**
	 * Add a property change listener to this object.
	 * Classes should use the {@link com.zendalix.fal.PropertyChangeNotifier} to propagate changes
     * to the PropertyChangeListeners when data they maintain gets updated.
	 */
	public void addListener( PropertyChangeListener l );

	/** 
	 * Remove a property change listener. 
	 */
	public void removeListener( PropertyChangeListener l );

	/**
	 * Returns an array of all the listeners that were added to this object.
	 */
	public PropertyChangeListener[] getListeners();
}
