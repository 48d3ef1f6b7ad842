/*
 * Pairs a timestamp with a list of per-client statistics. It also converts a CORBA stats list into
 * ClientStatsItem objects, filling in a client's name from a client cache when the server sent
 * none.
 */
package com.zendalix.fmslib.datatype;

import com.zendalix.fal.cache.Cache;
import com.zendalix.idl.FMSTypes.ClientStatsListHelper;
import com.zendalix.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.omg.CORBA.Any;

public class ClientStatsInfo {
    private Calendar timeStamp;
    private List<ClientStatsItem> statistics;
    
    /**
     * Uses the current time and a new empty list, which callers can fill through getStatistics().
     */
    public ClientStatsInfo() {
        this(Calendar.getInstance(), new ArrayList<ClientStatsItem>());
    }
    
    public ClientStatsInfo(Calendar time, List<ClientStatsItem> stats) {
        this.timeStamp = time;
        this.statistics = stats;
    }
    public Calendar getTimeStamp() {
        return timeStamp;
    }
    /**
     * Returns the stored list itself, so changes the caller makes show up in this object.
     */
    public List<ClientStatsItem> getStatistics() {
        return statistics;
    }
    
    @Override
    public String toString() {
        return String.format("ClientStatsInfo:[time=%s, stats=%s]", DateUtils.calendarToString(timeStamp), statistics);
    }

    /**
     * Extracts the IDL stats array from the Any with no TypeCode check and converts each entry in
     * order.
     */
    public static List<ClientStatsItem> getClientStatsItems(Any param, Cache<Client> cache) {
                
        List<ClientStatsItem> list = new ArrayList<ClientStatsItem>();
        
        com.zendalix.idl.FMSTypes.ClientStatsItem[] stats = ClientStatsListHelper.extract(param);

        if (stats != null) {
            for (com.zendalix.idl.FMSTypes.ClientStatsItem s : stats) {
                ClientStatsItem item = new ClientStatsItem(s);
                // Only entries with a nonzero client ID and no name are looked up. The cached
                // Client's session name becomes the item's name. If the cache is null or has no
                // client for that ID, the item is still added, with a null name.
                if (item.getClientID() != 0 && item.getClientName() == null) {
                    if (cache != null) {
                        Client client = cache.getObject(item.getClientID());
                        if (client != null) {
                            item.setClientName(client.getSessionName());
                        }
                    }
                }
                list.add(item);
            }
        }
        return list;
    }
   
}
