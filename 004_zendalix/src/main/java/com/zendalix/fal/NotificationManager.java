package com.zendalix.fal;

import com.zendalix.fmslib.ComponentObjects;
import com.zendalix.idl.FMS.Event;
import com.zendalix.idl.FMSTypes.Subscription;
import com.zendalix.idl.FMSTypes.SubscriptionData;
import com.zendalix.idl.FMSTypes.SubscriptionDataHelper;
import com.zendalix.util.FMSError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.omg.CORBA.Any;

/**
 * The central handler for subscriptions and propagation of notifications. All
 * objects interested in subscriptions must use this class to subscribe. The
 * Responder for the subscriptions must also be maintained and destroyed.
 */
public class NotificationManager implements Response {
    private static Logger logger = Logger.getLogger( NotificationManager.class );
    private FMSError lastResult;
    
    private Connection connection;
    /**
     * Maps each notification to its handlers in registration order, with each handler at most once
     * per list. The map is locked to look up, add or remove a list, and while a handler is added to
     * or removed from a list.
     */
    private Map<DBSNotification, ArrayList<Response>> handlerMap = new HashMap<DBSNotification, ArrayList<Response>>();
    /**
     * Notifications whose subscription request the server acknowledged. subscribe() leaves
     * broadcast notifications out, but initialize(connection, true) requests every value.
     */
    private List<DBSNotification> subscribedNotifications;

    public NotificationManager() {
    	lastResult = FMSError.None;
        subscribedNotifications = new ArrayList<DBSNotification>();
    }

    public void dump() {
        logger.info( String.format( "===== NotificationManager dump. # responders: %s, # subscriptions: %s", handlerMap.size(), subscribedNotifications.size() ) );
        for( DBSNotification n : handlerMap.keySet() ) {
            logger.info( String.format( "\tHandlers: DBSNotification=%s, response=%s", n, handlerMap.get( n ) ) );
        }
        for( DBSNotification n : subscribedNotifications ) {
            logger.info( "\tSubscribed DBSNotification: " + n );
        }
    }

    private Connection getConnection() {
        return this.connection;
    }
    
    /**
     * Initialize the notification manager by registering with the 
     * Connection's default event handling.
     */
    public void initialize( Connection connection ) {
    	this.initialize( connection, false );
    }
    

    /**
     * Initialize the notification manager by registering with the 
     * Connection's default event handling.
     */
    public void initialize( Connection connection, boolean subscribe ) {
        // The field is assigned before the optional subscription because subscribeToNotifications
        // reads it through getConnection.
        connection.addDefaultResponse( this );
        this.connection = connection;
        if( subscribe ) {
        	// Requests every DBSNotification, broadcast ones included, without registering any
        	// handler.
        	subscribeToNotifications( Arrays.asList( DBSNotification.values() ) );
        }
    }
    
    /**
     * Only detaches from the connection; the handler map and subscribed list keep their contents.
     */
    public void cleanup( Connection connection ) {
    	connection.removeDefaultResponse( this );
    }

    /**
     * Registers the handler for every notification, then sends one request covering only those not
     * yet subscribed and not broadcast. Returns None when nothing needed sending or when an
     * argument was null (that case is only logged); otherwise returns the send result.
     */
    public FMSError subscribe( List<DBSNotification> notifications, Response handler ) {
        if( handler != null && notifications != null ) {
            List<DBSNotification> subList = new ArrayList<DBSNotification>();
            for( DBSNotification sub : notifications ) {
                registerHandler( sub, handler );
                // do not subscribe for notifications that are broadcast events
                if( !sub.isBroadcast() && !subscribedNotifications.contains( sub ) ) {
                    subList.add( sub );
                } 
            }
            if( !subList.isEmpty() ) {
                return subscribeToNotifications( subList );
            }
        } else { 
            logger.warn( String.format( "invalid parameters for subscribe(%s, %s)", notifications, handler ) );
        }
        return FMSError.None;
    }

    public FMSError subscribe( DBSNotification subscription, Response handler ) {
        return subscribe( Arrays.asList( subscription), handler ); 
    }

    /**
     * Notifications are recorded as subscribed only when the server's response is ok, so a failed
     * request leaves them to be requested again by a later subscribe. Without a live connection
     * nothing is sent and InternalError is returned.
     */
    private FMSError subscribeToNotifications( final List<DBSNotification> subscriptions ) {
    	Connection c = getConnection();
    	if( c != null && c.isConnected() ) {
    		SubscriptionCommand cmd = new SubscriptionCommand( subscriptions, c.getProxy(), c.getLinkID() ) {

				@Override
				public FMSError handleResponse( Event event ) {
					FMSError result = super.handleResponse( event );
					if( result.ok() ) {
						NotificationManager.this.connection.setHasSubscription( true );
						NotificationManager.this.subscribedNotifications.addAll( subscriptions );
					} 
					if( logger.isTraceEnabled() ) {
						logger.trace( String.format( "subscribeToNotifications(subscriptions=%s), result=%s", subscriptions, result ) );
					}
					return result;
				}
    		};
    		// The command serves as both request and response. lastResult holds the result of
    		// sending, not the server's later reply.
    		lastResult = c.sendRequest( cmd, cmd );
    	} else {
    		logger.error( "subscribeToNotifications: Connection is null or not connection is: " + 
    				( connection == null ?"null" :connection.isConnected() ) );
    		lastResult = FMSError.InternalError;
    	}
    	return lastResult;
    }

    
    /**
     * Null arguments are ignored. The list is found or made, and the handler added, under the map
     * lock, so a removal or copy of the list cannot run in between.
     */
    private void registerHandler( DBSNotification subscription, Response handler ) {
        ArrayList<Response> handlers = null;
        
        if( subscription == null || handler == null ) {
            return;
        }
        
        synchronized( handlerMap ) {
            handlers = handlerMap.get( subscription );
            if( handlers == null ) {
                // this is the first responder for this notification
                handlers = new ArrayList<Response>();
                handlerMap.put( subscription, handlers );
            }

            if( !handlers.contains( handler ) ) {
                handlers.add( handler );
            }
        }
    }
    
    /**
     * When the handler's list becomes empty, the notification is dropped from the map and from
     * subscribedNotifications, but no request is sent to the server. Returns false if the handler
     * was not registered.
     */
    public boolean unsubscribe( DBSNotification notification, Response handler ) {
        boolean result = false;
        List<Response> handlers = null;
        synchronized( handlerMap ) {
            handlers = handlerMap.get( notification );
            if( handlers != null ) {
                // get rid of the notification handler
                result = handlers.remove( handler  );
            }
        
            // check if there are any more handlers, if not then remove from subscription
            if( handlers != null && handlers.size() == 0 ) {
                unsubscribe( notification );
            }
        }
        return result;
    }
    
    /**
     * Every notification is tried even after a failure; the result is true only if the handler was
     * removed from all of them, and true for an empty list.
     */
    public boolean unsubscribe(  List<DBSNotification> notifications, Response handler ) {
        boolean result = true;
        for( DBSNotification s : notifications ) {
            boolean r = unsubscribe(  s, handler );
            if( !r ) result = false;
        }
        return result;
    }
    
    
    /**
     * Local bookkeeping only. Returns the removed handler list, or null if none was registered.
     * The list is removed under the map lock, as it is added.
     */
    public List<Response> unsubscribe( DBSNotification notification ) {
        if( subscribedNotifications.contains( notification ) ) {
            subscribedNotifications.remove( notification );
        }
        synchronized( handlerMap ) {
            return handlerMap.remove( notification );
        }
    }
    
    public boolean hasResponders( DBSNotification notification ) {
        return handlerMap.containsKey( notification );
    }
    
    /**
     * The map's live key set, so later subscribe and unsubscribe calls show through it.
     */
    public Set<DBSNotification> getRegisteredNotifications() {
        return handlerMap.keySet();
    }


    /**
     * Returns null when no handler is registered for the event's notification; otherwise returns
     * the result of the last handler called.
     */
    @Override
    public FMSError handleResponse( final Event event ) {
    	this.lastResult = ComponentObjects.getErrorData( event );

    	// we'll need a copy so its not concurrent
    	ArrayList<Response> responders = null;
        // The handlers are copied under the map lock so a handler may subscribe or unsubscribe
        // during dispatch without disturbing the loop.
        synchronized( handlerMap ) {
        	responders = handlerMap.get( DBSNotification.getNotification( event ) );
        	if( responders != null ) {
        		responders = new ArrayList<Response>();
        		responders.addAll( handlerMap.get( DBSNotification.getNotification( event ) ) );
        	}
        }
        
        if( responders != null ) {
        	for( Response r : responders ) {
        		// Each handler overwrites lastResult, so earlier handlers' results are not kept.
        		lastResult = r.handleResponse( event );
                if( logger.isTraceEnabled() ) {
                    logger.trace( String.format( "handleResponse(%s):FMSError=%s, Responder:%s", 
                            ComponentObjects.printEventSummary( event ), lastResult, r ) );
                }
        	}
        } else {
        	// no responder is registered for this notification
        	lastResult = null;
        }
        return lastResult;
    }


    @Override
    public FMSError getResult() {
        return lastResult;
    }
    
    
    /**
     * Asks the server to deliver the given notifications for one link ID. Both constructors build
     * the same kind of Subscription list.
     */
    public static class SubscriptionCommand extends AbstractCommand {
       
        private List<Subscription> subscriptions;
        private int linkID;
        
        public SubscriptionCommand( final List<DBSNotification> notifications, final ComponentObjects proxy, int linkID ) {
            super( proxy);
            this.linkID = linkID;
            List<Subscription> subs = new ArrayList<Subscription>( notifications.size() );
            for( DBSNotification n : notifications ) {
            	subs.add( n.getSubscription() );
            }
            this.subscriptions = subs;
        }
       
        public SubscriptionCommand( final DBSNotification notification, final ComponentObjects proxy, int linkID ) {
            super( proxy  );
            this.linkID = linkID;
            subscriptions = new ArrayList<Subscription>( 1 );
            subscriptions.add( notification.getSubscription() );
        }

        @Override
        public Event createRequest() {
            Any any = getProxy().createAny();
            SubscriptionData subData = new SubscriptionData();
            subData.mSubscription = subscriptions.toArray( new Subscription[ subscriptions.size()]);
            subData.mServerId = this.linkID;
            SubscriptionDataHelper.insert( any, subData );
            // event type 4, command id 2: event subscription request
            return ComponentObjects.createEvent( 4, 2, any );
        }

        @Override
        public FMSError handleResponse( Event event ) {
            FMSError result = ComponentObjects.getErrorData( event );
            // The type is checked before extracting, since extract expects SubscriptionData. The
            // extracted data is only logged.
            if( result.ok() && event.mParameter != null && 
                    SubscriptionDataHelper.type().equal( event.mParameter.type() ) ) {
                SubscriptionData data = SubscriptionDataHelper.extract( event.mParameter );
                if( logger.isTraceEnabled() ) {
                    logger.trace( String.format( "subscribed to events: %s",  DBSNotification.getNotifications( data.mSubscription ) ) );
                }
            }
            return result;
        }
    }

}
