/*
 * Holds the settings for an SSH client and turns them into a ready ConnectionClient. The logger
 * setters push their values into whichever transport and connection configurations are current at
 * that moment; configurations installed later do not get earlier logger settings.
 * createConnectionClient works in stages: open a TransportClient, run a service request on it,
 * authenticate with a copy of the stored authentication request, then wrap the transport in a
 * ConnectionClient. The transport is closed when either request reports an error.
 */
package com.elrorio.inet.ssh;

import com.elrorio.inet.ssh.authentication.AuthenticationException;
import com.elrorio.inet.ssh.authentication.AuthenticationRequest;
import com.elrorio.inet.ssh.authentication.requests.UserDataBasedRequest;
import com.elrorio.inet.ssh.connection.ConnectionClient;
import com.elrorio.inet.ssh.connection.ConnectionConfiguration;
import com.elrorio.inet.ssh.transport.ServiceRequest;
import com.elrorio.inet.ssh.transport.TransportClient;
import com.elrorio.inet.ssh.transport.TransportConfiguration;
import com.elrorio.inet.ssh.util.User;
import com.elrorio.inet.util.ConnectionParameters;
import com.elrorio.util.Counter;
import com.elrorio.util.Level;
import com.elrorio.util.Logger;

import java.io.IOException;
import java.io.PrintStream;

public class SshConfiguration {
    /**
     * The logger and configuration fields are volatile, so a new value set on one thread is seen
     * by others. The authentication request is not volatile.
     */
    private volatile Level loggerLevel = Level.DEFAULT;
    private volatile PrintStream loggerStream = System.out;
    private volatile TransportConfiguration transportConfiguration = new TransportConfiguration();
    private volatile ConnectionConfiguration connectionConfiguration = new ConnectionConfiguration();
    /**
     * Acts as a template. createConnectionClient clones it on every call and sets the user and
     * transport on the clone, not on this instance.
     */
    private AuthenticationRequest authenticationRequest = new UserDataBasedRequest();
    private static String[] decodedStrings;

    public Level getLoggerLevel() {
        return this.loggerLevel;
    }

    /**
     * Only the two configurations held right now receive the level.
     */
    public void setLoggerLevel(Level loggerLevel) {
        this.loggerLevel = loggerLevel;
        this.transportConfiguration.setLoggerLevel(loggerLevel);
        this.connectionConfiguration.setLoggerLevel(loggerLevel);
    }

    public PrintStream getLoggerStream() {
        return this.loggerStream;
    }

    public void setLoggerStream(PrintStream loggerStream) {
        this.loggerStream = loggerStream;
        this.transportConfiguration.setLoggerStream(loggerStream);
        this.connectionConfiguration.setLoggerStream(loggerStream);
    }

    /**
     * Builds a new Logger on every call, from the level and stream current at that moment.
     */
    public Logger createLogger() {
        return new Logger(this.loggerLevel, this.loggerStream);
    }

    public TransportConfiguration getTransportConfiguration() {
        return this.transportConfiguration;
    }

    /**
     * The null check runs before assignment. The new configuration does not receive logger
     * settings made earlier.
     */
    public void setTransportConfiguration(TransportConfiguration transportConfiguration) {
        Counter.checkNotNull(transportConfiguration);
        this.transportConfiguration = transportConfiguration;
    }

    public ConnectionConfiguration getConnectionConfiguration() {
        return this.connectionConfiguration;
    }

    /**
     * Unlike the transport and authentication setters, no null check is made here. The logger
     * setters later call into whatever is stored.
     */
    public void setConnectionConfiguration(ConnectionConfiguration configuration) {
        this.connectionConfiguration = configuration;
    }

    public AuthenticationRequest getAuthenticationRequest() {
        return this.authenticationRequest;
    }

    public void setAuthenticationRequest(AuthenticationRequest authenticationRequest) {
        Counter.checkNotNull(authenticationRequest);
        this.authenticationRequest = authenticationRequest;
    }

    /**
     * Either returns a connected client or throws. When a stage reports an error, the transport is
     * closed before the exception leaves.
     */
    public ConnectionClient createConnectionClient(ConnectionParameters parameters, User user) throws IOException {
        TransportClient transportClient = new TransportClient(parameters, this.transportConfiguration);
        // The service name comes from index 0. A failure is read from getError after run returns
        // and rethrown as IOException with only its message.
        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setServiceName(decodedStrings[0]);
        serviceRequest.setSession(transportClient);
        serviceRequest.run();
        if (serviceRequest.getError() != null) {
            transportClient.close();
            throw new IOException(serviceRequest.getError().getMessage());
        }
        // Each connection authenticates on its own clone. The clone gets the user, the service
        // name from index 1 and the transport.
        AuthenticationRequest authenticationRequest = (AuthenticationRequest)this.authenticationRequest.clone();
        authenticationRequest.setUser(user);
        authenticationRequest.setServiceName(decodedStrings[1]);
        authenticationRequest.setTransportSession(transportClient);
        authenticationRequest.run();
        // One close covers every error. An AuthenticationException is then rethrown unchanged;
        // other errors become IOException with only their message, so the cause is lost.
        Throwable e = authenticationRequest.getError();
        if (e != null) {
            transportClient.close();
        }
        if (e instanceof AuthenticationException) {
            throw (AuthenticationException)e;
        }
        if (e != null) {
            throw new IOException(e.getMessage());
        }
        // Reached only when both stages succeeded. The live transport passes to the
        // ConnectionClient.
        return new ConnectionClient(transportClient, this.connectionConfiguration);
    }

    // Decodes the XOR-masked string constants.
    static {
        // Index 0 holds the service name used in the service request, and index 1 the service name
        // given to authentication.
        String[] stringArray = new String[2];
        char[] cArray = "".toCharArray();
        int n = cArray.length;
        char[] cArray2 = cArray;
        int n2 = 0;
        while (n > n2) {
            int key;
            switch (n2 % 5) {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 110;
                    break;
                case 2:
                    key = 97;
                    break;
                case 3:
                    key = 26;
                    break;
                default:
                    key = 20;
                    break;
            }
            cArray2[n2] = (char)(cArray2[n2] ^ key);
            n2++;
        }
        stringArray[0] = new String(cArray2).intern();
        cArray = "".toCharArray();
        n = cArray.length;
        cArray2 = cArray;
        n2 = 0;
        while (n > n2) {
            int key;
            switch (n2 % 5) {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 110;
                    break;
                case 2:
                    key = 97;
                    break;
                case 3:
                    key = 26;
                    break;
                default:
                    key = 20;
                    break;
            }
            cArray2[n2] = (char)(cArray2[n2] ^ key);
            n2++;
        }
        stringArray[1] = new String(cArray2).intern();
        decodedStrings = stringArray;
    }
}
