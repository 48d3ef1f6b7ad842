/*
 * A task that asks the server for a named service and fails unless the next message received is an
 * acceptance. Both setters must be called before the task runs, because execute uses the session
 * and the name without checking them.
 */
package com.elrorio.inet.ssh.transport;

import com.elrorio.inet.ssh.transport.messages.SshMsgServiceAccept;
import com.elrorio.inet.ssh.transport.messages.SshMsgServiceRequest;
import com.elrorio.util.task.AbstractTask;

/**
 * Asks the server for a service (RFC 4253, 10) and waits for its acceptance.
 */
public class ServiceRequest extends AbstractTask {
    private String serviceName;
    private TransportClient session;

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setSession(TransportClient session) {
        this.session = session;
    }

    protected void execute() throws Exception {
        // Registered before the request is sent, so that the acceptance can be decoded as
        // SshMsgServiceAccept for the instanceof check below.
        session.registerMessage(SshMsgServiceAccept.TYPE, SshMsgServiceAccept.class);
        session.sendMessage(new SshMsgServiceRequest(serviceName));
        // Only the very next message is checked. Any other type ends the task with a
        // TransportException.
        Message reply = session.receiveMessage();
        if (!(reply instanceof SshMsgServiceAccept)) {
            throw new TransportException("Service refused: " + reply);
        }
    }
}
