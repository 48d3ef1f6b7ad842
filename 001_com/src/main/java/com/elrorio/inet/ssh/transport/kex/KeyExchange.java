/*
 * Base for key exchange algorithms that holds the algorithm name and the transport, both checked
 * non-null, and declares client and server runs that each return a KeyCreator.
 */
package com.elrorio.inet.ssh.transport.kex;

import com.elrorio.inet.ssh.transport.KeyCreator;
import com.elrorio.inet.ssh.transport.Transport;
import com.elrorio.inet.ssh.transport.keyformat.KeyFormat;
import com.elrorio.util.Counter;

import java.io.IOException;
import java.security.KeyPair;

public abstract class KeyExchange {
    protected final Transport transport;
    protected final String algorithm;
    /**
     * Static, so a single flag is shared by every instance and read by subclasses at the start of
     * their methods.
     */
    public static boolean enabled;

    protected KeyExchange(String algorithm, Transport transport) {
    	Counter.checkNotNull( (Object) algorithm );
    	Counter.checkNotNull( transport );
    	this.algorithm = algorithm;
    	this.transport = transport;
    }

    public String getAlgorithm() {
        return this.algorithm;
    }

    public abstract KeyCreator runClient(boolean recognizedClient, KeyFormat keyFormat) throws IOException;

    public abstract KeyCreator runServer(KeyPair grantedKeyPair, KeyFormat keyFormat) throws IOException;
}
