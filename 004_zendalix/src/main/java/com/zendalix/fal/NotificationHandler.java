package com.zendalix.fal;

import java.util.List;

/**
 * A BasicResponse that knows which notifications it handles. The list of
 * notifications is only generated when it is requested for the first time.
 */
public abstract class NotificationHandler extends BasicResponse{
    private List<DBSNotification> notifications;

    /**
     * 
     * @return notifications that this event will handle.
     */
    public List<DBSNotification> getNotifications(){
        // Unsynchronized lazy init. If createNotificationList() returns null, it is called again
        // on every request.
        if (notifications == null){
            notifications = createNotificationList();
        }
        return notifications;
    }
    
    /**
     * Defines which notifications this responder handles.  This method
     * is called when the list is first requested.
     * 
     * @return notifications that this event will handle.
     */
    public abstract List<DBSNotification> createNotificationList();
    
}
