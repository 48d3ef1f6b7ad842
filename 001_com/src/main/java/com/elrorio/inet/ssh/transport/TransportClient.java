package com.elrorio.inet.ssh.transport;

import com.elrorio.inet.ssh.transport.kex.DHKeyExchange;
import com.elrorio.inet.ssh.transport.keyformat.DSSKeyFormat;
import com.elrorio.inet.ssh.transport.messages.SshMsgIgnore;
import com.elrorio.inet.ssh.transport.messages.SshMsgKexInit;
import com.elrorio.inet.ssh.transport.messages.SshMsgNewKeys;
import com.elrorio.inet.ssh.types.SshNameList;
import com.elrorio.inet.util.ConnectionParameters;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The client side of an SSH transport: it connects, exchanges the
 * identifications and algorithm lists, and runs the Diffie-Hellman key
 * exchange with a DSS host key. The key exchange's names and group come from
 * DHKeyExchange and DSSKeyFormat, whose literals are hidden; the messages are
 * read by a method whose name is hidden (Message). Switching to the
 * negotiated cipher and MAC after NEWKEYS is not implemented: the transport
 * stops there with an error.
 */
public class TransportClient extends Transport {
    /** The cipher, MAC and compression lists; the key exchange and host key names are the code's own. */
    private static final String[][] PROPOSAL = {
        null, null, {"aes128-ctr"}, {"aes128-ctr"},
        {"hmac-sha1"}, {"hmac-sha1"}, {"none"}, {"none"}, {}, {}
    };

    private final TransportConfiguration configuration;

    public TransportClient(ConnectionParameters parameters, TransportConfiguration configuration) throws IOException {
        this.configuration = configuration;
        hostKeyVerifier = configuration.getHostKeyVerifier();
        socket = new Socket();
        socket.connect(new InetSocketAddress(parameters.getHost(), parameters.getPort()), configuration.getConnectTimeout());
        socket.setSoTimeout(configuration.getReadTimeout());
        in = socket.getInputStream();
        out = socket.getOutputStream();
        try {
            clientVersion = new ProtocolVersion("SSH-2.0-Java");
            serverVersion = new ProtocolVersion(exchangeVersions(clientVersion.toString()));
            negotiate();
        } catch (IOException | RuntimeException | Error e) {
            close();
            throw e;
        }
    }

    public TransportConfiguration getConfiguration() {
        return configuration;
    }

    private void negotiate() throws IOException {
        registerMessage(SshMsgIgnore.TYPE, SshMsgIgnore.class);
        registerMessage(SshMsgKexInit.TYPE, SshMsgKexInit.class);
        registerMessage(SshMsgNewKeys.TYPE, SshMsgNewKeys.class);
        SshNameList[] lists = new SshNameList[PROPOSAL.length];
        lists[0] = new SshNameList(new String[] {DHKeyExchange.ALGORITHM});
        lists[1] = new SshNameList(new String[] {DSSKeyFormat.ALGORITHM});
        for (int i = 2; i < lists.length; i++) {
            lists[i] = new SshNameList(PROPOSAL[i]);
        }
        SshMsgKexInit clientInit = new SshMsgKexInit(lists);
        sendMessage(clientInit);
        Message reply = receiveMessage();
        if (!(reply instanceof SshMsgKexInit)) {
            throw new TransportException("Expected the server's algorithm lists, got " + reply);
        }
        currentSuite = new AlgorithmSuite(clientInit, (SshMsgKexInit) reply);
        new DHKeyExchange(this).runClient(true, new DSSKeyFormat());
        sendMessage(new SshMsgNewKeys());
        Message newKeys = receiveMessage();
        if (!(newKeys instanceof SshMsgNewKeys)) {
            throw new TransportException("Expected NEWKEYS, got " + newKeys);
        }
        throw new TransportException("Cipher " + currentSuite.getClientServerCipher() + " is not available in this transport");
    }
}
