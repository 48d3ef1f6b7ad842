/*
 * Runs the list view example on a free port and speaks Vaadin's bootstrap and UIDL protocol over
 * HttpClient as a browser would. After the init request it pulls the CSRF token and the table's
 * connector id from the JSON. It then sends scroll variables and a resize RPC, checking each
 * response's page length and the record numbers found in its "Record: n" labels. syncId counts the
 * UIDL requests from 0.
 */
package com.zendalix.jwpc.iwp.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.Test;

/**
 * The example's job, spoken to as a browser does: the list shows the first rows; scrolling and
 * then a taller window make the server load and send more rows.
 */
class ListViewExampleTest {

    /**
     * The cookie manager keeps the session cookie, so the later UIDL posts reach the UI created by
     * the init request.
     */
    private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    private String base;
    private String csrfToken;
    private int syncId;

    @Test
    void scrollingAndResizingLoadMoreRows() throws Exception {
        Server server = ListViewExample.start(0);
        try {
            base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
            send(HttpRequest.newBuilder(URI.create(base)).GET());
            // Reports an 800-pixel-high window; the JSON arrives with escaped quotes, and
            // unescaping them lets the regexes below match.
            String init = send(HttpRequest.newBuilder(URI.create(base + "?v-browserDetails=1&theme=valo"
                    + "&v-appId=ROOT-1&v-sw=1200&v-sh=800&v-cw=1200&v-ch=800&v-curdate=0&v-tzo=0"
                    + "&v-dstd=0&v-rtzo=0&v-dston=false&v-wn=w&v-loc=" + base))
                    .POST(HttpRequest.BodyPublishers.noBody())).replace("\\\"", "\"");
            csrfToken = find(init, "\"Vaadin-Security-Key\":\"([-0-9a-f]+)\"");
            // The table's connector id is taken from the first state object that has a selectmode
            // key.
            String table = find(init, "\\{\"id\":\"(\\d+)\",\"selectmode\"");
            // 800 pixels of window hold 20 rows of 40 pixels
            assertEquals("20", find(init, "\"pagelength\":(\\d+)"));
            assertEquals(range(1, 20), records(init));

            // The scroll variables use zero-based indexes 490 to 530, which are records 491 to
            // 531.
            String scrolled = rpc("[\"" + table + "\",\"v\",\"v\",[\"firstvisible\",[\"i\",500]]],"
                    + variable(table, "reqfirstrow", 490) + "," + variable(table, "reqrows", 40) + ","
                    + variable(table, "firstToBeRendered", 490) + ","
                    + variable(table, "lastToBeRendered", 530));
            assertEquals(range(491, 531), records(scrolled));

            // With a 1600-pixel window the page length becomes 1600 / 40 = 40, and the response is
            // expected to carry records 532 to 540.
            String resized = rpc("[\"0\",\"com.vaadin.shared.ui.ui.UIServerRpc\",\"resize\",[1200,1600,1200,1600]],"
                    + "[\"" + table + "\",\"com.zendalix.jwpc.iwp.widgetset.client.rpc.ListViewServerRpc\","
                    + "\"onBrowserWindowResized\",[]]");
            assertEquals("40", find(resized, "\"pagelength\":(\\d+)"));
            assertEquals(range(532, 540), records(resized));
        } finally {
            server.stop();
        }
    }

    /**
     * Builds a legacy variable-change call whose integer value is tagged "i".
     */
    private static String variable(String connector, String name, int value) {
        return "[\"" + connector + "\",\"v\",\"v\",[\"" + name + "\",[\"i\"," + value + "]]]";
    }

    private String rpc(String calls) throws Exception {
        // clientId and syncId both take the counter, which then advances for the next call.
        String body = "{\"csrfToken\":\"" + csrfToken + "\",\"rpc\":[" + calls + "],\"syncId\":" + syncId
                + ",\"clientId\":" + syncId + "}";
        syncId++;
        return send(HttpRequest.newBuilder(URI.create(base + "UIDL/?v-uiId=0"))
                .header("Content-Type", "application/json; charset=UTF-8")
                .POST(HttpRequest.BodyPublishers.ofString(body)));
    }

    private String send(HttpRequest.Builder request) throws Exception {
        HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, response.statusCode(), response.body());
        return response.body();
    }

    private static String find(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        assertTrue(matcher.find(), regex + " in " + text);
        return matcher.group(1);
    }

    /** The record numbers shown in the labels that a response sends. */
    private static SortedSet<Integer> records(String response) {
        // A sorted set merges repeated labels and makes the comparison ignore order.
        SortedSet<Integer> records = new TreeSet<>();
        Matcher matcher = Pattern.compile("Record: (\\d+)").matcher(response);
        while (matcher.find()) {
            records.add(Integer.parseInt(matcher.group(1)));
        }
        return records;
    }

    private static SortedSet<Integer> range(int first, int last) {
        SortedSet<Integer> range = new TreeSet<>();
        for (int i = first; i <= last; i++) {
            range.add(i);
        }
        return range;
    }
}
