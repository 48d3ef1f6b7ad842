/*
 * Names each server event the client layer handles as a pair of an event class and an event ID. It
 * maps between those pairs, CORBA Subscription objects and incoming Event objects. A match needs
 * both numbers to agree, since many constants share a class and differ only by ID. Lookups scan
 * values() in declaration order, return the first match, and return null when nothing matches.
 */
package com.zendalix.fal;

import com.zendalix.fmslib.ComponentObjects;
import com.zendalix.idl.FMS.Event;
import com.zendalix.idl.FMSTypes.Subscription;

import java.util.ArrayList;
import java.util.List;

public enum DBSNotification {
    DBS_ONLINE							(8,  3),
    DBS_OFFLINE							(8,  4),
    DBS_STARTED							(8,  1),
    DBS_STOPPED							(8,  2),
    CATALOG_CHANGED						(8, 17),
    DATABASE_CHANGED					(8,  5),
    FILESET_CHANGED						(2, 14),
    STATS_SERVER						(12, 1),
    STATS_CLIENT						(12, 2),
    GUEST_CONNECT						(8,  6),
    GUEST_DISCONNECT					(8,  9),
    GUEST_CONSUMELICENSE				(8, 20),
    GUEST_OPEN_FILE						(8, 11),
    GUEST_CLOSE_FILE					(8, 12),
    SCHEDULE_NOTIFICATIONS				(9,  0),
    SCHEDULE_CREATED					(9,  4),
    SCHEDULE_DELETED					(9,  8),
    SCHEDULE_UPDATED					(9,  5),
    SCHEDULE_ENABLED					(9,  6),
    SCHEDULE_DISABLED					(9,  7),
    SCHEDULE_STARTED					(9,  1),
    SCHEDULE_ENDED						(9,  2),
    NEWSCHEDULE_NOTIFICATION			(2,  9),
    SCHEDULE_LIST						(15, 1),
    SCHEDULE_CREATE						(15, 2),
    SCHEDULE_DUPLICATE					(15, 3),
    SCHEDULE_DELETE						(15, 4),
    SCHEDULE_UPDATE						(15, 5),
    SCHEDULE_ENABLE						(15, 6),
    SCHEDULE_DISABLE					(15, 7),
    SCHEDULE_RUNNOW						(15, 8),
    PREFENCES_NEW_PREFS					(2,  8),
    WPE_WORKER_ADDED					(27, 0),
    WPE_WORKER_REMOVED					(27, 1),
    WPE_WORKER_STATE_CHANGED			(27, 2),


    PLUGIN_ACTIVATED					(8, 13),
    PLUGIN_DEACTIVATED					(8, 14),
    PLUGINS_ADDED						(2, 11),
    
    LICENSE_UPDATED						(2, 15),
    
    // script event notifications
	SCRIPT_START						(19,  2),
	SCRIPT_TERMINATE					(19,  3);


    private int eventClass;
    private int eventID;

    /**
     * Built on the first getSubscription call and reused by every later call.
     */
    private Subscription subscription;
    
    DBSNotification(int eventClass, int eventID){
        this.eventClass = eventClass;
        this.eventID = eventID;
    }

    public Subscription getSubscription(){
        if (subscription == null){
            subscription = new Subscription(eventClass, eventID);
        }
        return subscription;
    }

    /**
     * Matches event against this notification.
     */
    public boolean isNotification(Event event){
        // Compares the event's class and ID fields with this constant's pair.
        return isNotification(event.mClass, event.mID);
    }

    public boolean isBroadcast() {
        // A notification counts as a broadcast when its event class is 2, which holds for
        // FILESET_CHANGED, NEWSCHEDULE_NOTIFICATION, PREFENCES_NEW_PREFS, PLUGINS_ADDED and
        // LICENSE_UPDATED.
        return eventClass == 2;
    }
    public boolean isNotification(int eventClass,int eventID){
        boolean match = this.eventClass == eventClass 
                     && this.eventID == eventID;
        return match;
    }

    public static DBSNotification getNotification(Subscription subscription){
        for (DBSNotification n : DBSNotification.values()){
            // Depends on Subscription's equals to compare against each constant's cached
            // subscription.
            if (n.getSubscription().equals(subscription)){
                return n;
            }
        }
        return null;
    }

    public static List<DBSNotification> getNotifications(Subscription[] subscriptions){
        List<DBSNotification> subs = new ArrayList<DBSNotification>();
        for (Subscription s : subscriptions){
            // Subscriptions that match no constant are dropped, so the result can be shorter than
            // the input while keeping input order.
            DBSNotification d = getNotification(s);
            if (d != null)
                subs.add(d);
        }
        return subs;
    }

    public static DBSNotification getNotification(Event evt){
        for (DBSNotification n : DBSNotification.values()){
            if (n.isNotification(evt)){
                return n;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Shows the class and ID as names looked up through ComponentObjects rather than as raw
        // numbers.
        return String.format("[class=%s, event=%s]", ComponentObjects.getEventClass(eventClass),
                ComponentObjects.getEventID(eventClass, eventID));
    }


}
