/*
 * Tests the WPE, web server and configuration agents against a JDK HttpServer that runs on a
 * loopback port for each test. The server records every request's path and raw query in arrival
 * order and replies with canned XML chosen by path suffix or query. Each test points an agent at
 * that port, calls it, shuts it down, and then checks both the recorded query and what the agent
 * made of the reply. fms.home is set to a temporary directory before the server starts.
 */
package com.zendalix.adminserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sun.net.httpserver.HttpServer;
import com.zendalix.admin.common.Util;
import com.zendalix.adminserver.wpe.WPEAgent;
import com.zendalix.adminserver.ws.WSAgent;
import com.zendalix.fmslib.datatype.FMSProcess;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

/**
 * The WPE, web server and configuration agents reach a helper over HTTP: a small helper on a port
 * of its own answers the way the helper web app does.
 */
class HelperAgentsTest {
    @TempDir
    static Path home;
    private HttpServer helper;
    /**
     * The handler appends to this list and tests read it only after the agent call has returned,
     * so index 0 is the agent's first request.
     */
    private final List<String> queries = new ArrayList<String>();
    private int port;

    @BeforeEach
    void startHelper() throws Exception {
        System.setProperty("fms.home", home.toString());
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default.
        helper = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context is a prefix, so every path under /admin-server/ reaches this one handler.
        helper.createContext("/admin-server/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            // The raw query keeps its percent-encoding, so assertions compare encoded text; a
            // request with no query is recorded as "path?null".
            queries.add(exchange.getRequestURI().getPath() + "?" + query);
            String reply = answer(exchange.getRequestURI().getPath(), query);
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/xml");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        helper.start();
        // The real port is known only after binding, so it is read here rather than fixed.
        port = helper.getAddress().getPort();
    }

    @AfterEach
    void stopHelper() {
        helper.stop(0);
    }

    /**
     * Returns the decoded value of the first parameter written as name=value, or null when the
     * name is absent or appears bare, as with "-authenticate". For
     * "-authenticate&-auth_session=a%2Bb" and name "-auth_session" it returns "a+b".
     */
    private static String param(String query, String name) {
        for (String p : query.split("&")) {
            if (p.startsWith(name + "=")) {
                return URLDecoder.decode(p.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** What the helper answers: status documents, and the session key exchange. */
    private static String answer(String path, String query) {
        // JWPC carries error code 4 with iwp-enabled true and php-enabled false, and CWPC carries
        // code 0; the WPE test expects these to turn into the statuses it asserts.
        if (path.endsWith(".wpe")) {
            return "<wpe-config><component name='JWPC'><error code='4'/><parameters>"
                    + "<parameter name='iwp-enabled'>true</parameter><parameter name='php-enabled'>false</parameter>"
                    + "<parameter name='enabled'>true</parameter></parameters></component>"
                    + "<component name='CWPC'><error code='0'/></component></wpe-config>";
        }
        if (path.endsWith(".ws")) {
            return "<ws-config><error code='0'/></ws-config>";
        }
        // The worker-encrypted key is decrypted and sent back master-encrypted, so the test can
        // finish the round trip with decryptMasterSessionKey.
        if (query.startsWith("-authenticate")) {
            String key = Util.decryptWorkerSessionKey(param(query, "-auth_session"));
            return "<SessionKey>" + Util.encryptMasterSessionKey(key) + "</SessionKey>";
        }
        // All other requests, the start request among them, get a plain success document.
        return "<fmi-web-config version='1.0'><error code='0'/></fmi-web-config>";
    }

    @Test
    void wpeAgentReadsTheStatusOfEachComponent() throws Exception {
        WPEAgent agent = new WPEAgent("GUID-1", "wpe", "127.0.0.1", port, "http");
        Map<FMSProcess, FMSStatus> status = agent.getStatus();
        agent.shutdown();
        assertEquals("/admin-server/adminhelper.wpe?-status&-guid=GUID-1", queries.get(0));
        assertEquals(FMSStatus.OK, status.get(FMSProcess.CWPC));
        assertEquals(FMSStatus.OFF, status.get(FMSProcess.JWPC));
        assertEquals(FMSStatus.OK, status.get(FMSProcess.IWP));
        assertEquals(FMSStatus.OFF, status.get(FMSProcess.PHP));
        assertEquals(FMSStatus.OK, status.get(FMSProcess.XML));
    }

    @Test
    void wsAgentReadsTheWebServerStatus() throws Exception {
        WSAgent agent = new WSAgent("GUID-1", "127.0.0.1", port, "http");
        Map<FMSProcess, FMSStatus> status = agent.getStatus();
        agent.shutdown();
        assertEquals("/admin-server/adminhelper.ws?-status&-guid=GUID-1", queries.get(0));
        assertEquals(FMSStatus.OK, status.get(FMSProcess.WS));
    }

    @Test
    void configurationAgentSignsCommandsAndExchangesTheSessionKey() throws Exception {
        ConfigurationAgent agent = new ConfigurationAgent("127.0.0.1", port, "GUID-1", "http");
        String key = Util.generateSessionKey();
        Properties start = new Properties();
        start.put("-session_key", key);
        assertNotNull(agent.sendReqToComponent(AdminServerConstants.START_REQUEST, start));
        String query = queries.get(0).substring(queries.get(0).indexOf('?') + 1);
        // Splitting on "&-cksum=" gives the signed text in [0] and the checksum in [1]; this only
        // works while -cksum comes last.
        String[] signed = query.split("&-cksum=");
        // the key itself never travels; the helper checks the signature with its own copy
        assertNull(param(query, "-session_key"));
        // The checksum covers the query before -cksum with the session key appended, so the helper
        // needs its own copy of the key.
        assertEquals(Util.getCheckSum(signed[0] + key), signed[1]);

        Properties auth = new Properties();
        auth.put("-auth_session", Util.encryptWorkerSessionKey(key));
        Document reply = agent.sendReqToComponent(AdminServerConstants.AUTHENTICATE, auth);
        agent.shutdown();
        String back = reply.getDocumentElement().getTextContent();
        assertEquals(key, Util.decryptMasterSessionKey(back));
    }
}
