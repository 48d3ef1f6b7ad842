package com.zendalix.fal;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.apache.log4j.Logger;

/**
 * The PropertyChangeNotifier allows the FAL to propagate events up the stack
 * to presentation layers using PropertyChangeListeners.
 */
public class PropertyChangeNotifier {
	
	/** Property change event fired when the object has been fully initialized and 
	 * will soon be in a state where data is accessible from other calls.
	 */
	public static final String PROPERTY_INITIALIZED = "initialized";
	
	private static Logger logger = Logger.getLogger( PropertyChangeNotifier.class );
	
	protected PropertyChangeSupport propSupport;
	
	/**
	 * Listeners are stored in a PropertyChangeSupport built for the given source object.
	 */
	protected PropertyChangeNotifier( Object source ) {
		propSupport = new PropertyChangeSupport( source );
	}
	
	protected PropertyChangeNotifier() {
		propSupport = new PropertyChangeSupport( this );
	}
	
	/** 
	 * Add a property change listener to this object.
	 */
	public synchronized void addListener( PropertyChangeListener l ) {
		propSupport.addPropertyChangeListener( l );
	}

	/** 
	 * Add a property change listener for the given property to this object.
	 */
	public synchronized void addListener( String property, PropertyChangeListener l ) {
		propSupport.addPropertyChangeListener( property, l );
	}

	/** 
	 * Remove a property change listener. 
	 */
	public void removeListener( PropertyChangeListener l ) {
		propSupport.removePropertyChangeListener( l );
	}
	
	/** 
	 * Remove a property change listener for the given property. 
	 */
	public void removeListener( String property, PropertyChangeListener l ) {
		propSupport.removePropertyChangeListener( property, l );
	}
	
	/**
	 * Returns an array of all the listeners that were added to this object.
	 */
	public PropertyChangeListener[] getListeners() {
		return propSupport.getPropertyChangeListeners();
	}

	/**
	 * Returns an array of all the listeners that were added to this object
	 * for the given property.
	 */
	public PropertyChangeListener[] getListeners( String property ) {
		return propSupport.getPropertyChangeListeners( property );
	}


	/**
	 * Returns a count of all the listeners that were added to this object.
	 */
	public int getListenerCount() {
		// The array from getListeners includes per-property listeners as well as general ones, so
		// both kinds are counted.
		PropertyChangeListener[] l = getListeners();
		if( l != null ) {
			return l.length;
		} 
		return 0;
	}
	
	/**
	 * Returns a count of all the listeners that were added to this object
	 * for the given property.
	 */
	public int getListenerCount( String property ) {
		PropertyChangeListener[] l = getListeners( property );
		if( l != null ) {
			return l.length;
		}
		return 0;
	}
	
	/**
	 * Per-property listeners come back as proxies, which PropertyChangeSupport removes by property
	 * name, so this clears both kinds.
	 */
	protected synchronized void removeAllListeners() {
		for( PropertyChangeListener l : propSupport.getPropertyChangeListeners() ) {
			propSupport.removePropertyChangeListener( l );
		}
	}

	/**
	 * Primitives are boxed and passed to the Object overload. PropertyChangeSupport skips the
	 * event when old and new are equal and non-null, so firing 3 to 3 notifies no one.
	 */
	protected void firePropertyChange( final String property, boolean oldValue, boolean newValue ) {
		firePropertyChange( property, Boolean.valueOf( oldValue ), Boolean.valueOf( newValue ) );
	}
	protected void firePropertyChange( final String property, int oldValue, int newValue ) {
		firePropertyChange( property, Integer.valueOf( oldValue ), Integer.valueOf( newValue ) );
	}
	
	/**
	 * An event is built only if a listener exists for this property or for all properties. Its
	 * source is always this object, whatever source was given to the constructor.
	 */
	protected void firePropertyChange( final String property, Object oldValue, Object newValue ) {
		if( propSupport.hasListeners( property ) ) {
			logger.debug( String.format( "%s.firePropertyChange() property = %s, old=%s, new=%s", getClass().getSimpleName(), property, oldValue, newValue ) );
			PropertyChangeEvent evt = new PropertyChangeEvent( this, property, oldValue, newValue );
			propSupport.firePropertyChange( evt );
		} else {
			logger.debug( String.format( "%s.firePropertyChange() there is no listener for this property %s", getClass().getSimpleName(), property ) );
		}
	}
}
