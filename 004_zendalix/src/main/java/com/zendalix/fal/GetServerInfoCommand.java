/*
 * Asks the server for its information. createRequest builds an event with class 6 and ID 17. When
 * the response comes back without error, handleResponse extracts a ServerInfo from the event's
 * CORBA Any parameter and wraps it in a ServerInformation, which getServerInformation returns.
 */
package com.zendalix.fal;

import com.zendalix.fmslib.ComponentObjects;
import com.zendalix.fmslib.datatype.ServerInformation;
import com.zendalix.idl.FMS.Event;
import com.zendalix.idl.FMSTypes.ServerInfo;
import com.zendalix.idl.FMSTypes.ServerInfoHelper;
import com.zendalix.util.FMSError;

import org.omg.CORBA.Any;

/**
 * Retrieves the server information.
 */
public class GetServerInfoCommand extends AbstractCommand {
    /**
     * Stays null until a successful response is handled; a failed response leaves any earlier
     * value in place.
     */
    private ServerInformation serverInfo;

    public GetServerInfoCommand(ComponentObjects proxy) {
        super(proxy);
    }

    public ServerInformation getServerInformation(){
        return serverInfo;
    }


    @Override
    public Event createRequest() {
        return ComponentObjects.createEvent(6, 17);
    }

    @Override
    public FMSError handleResponse(Event event) {

        FMSError result = super.handleResponse(event);

        if (result.ok()) {
            Any param = event.mParameter;
            ServerInfo info = ServerInfoHelper.extract(param);
            serverInfo = new ServerInformation(info);
        }

        return result;
    }
}
