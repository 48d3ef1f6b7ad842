/*
 * Drives the singleton UploadManager through one upload's -info, -start, two -transfer and -end
 * requests. Requests and the response are dynamic proxies. A listener records each change event's
 * name together with the upload's byte count, and the response writer captures what the manager
 * writes back.
 */
package com.zendalix.adminserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.Test;

/** An upload's -info, -start, -transfer and -end requests reach the listeners with the bytes so far. */
class UploadManagerTest {

    /**
     * Parameters are split on the first '=' and are not URL-decoded; a bare flag such as "-info"
     * maps to "". Only getParameter, getQueryString and getRequestURL answer, and every other
     * method returns null.
     */
    private static HttpServletRequest request(String query) {
        Map<String, String> params = new HashMap<String, String>();
        for (String p : query.split("&")) {
            String[] kv = p.split("=", 2);
            params.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return (HttpServletRequest) Proxy.newProxyInstance(UploadManagerTest.class.getClassLoader(),
                new Class<?>[] { HttpServletRequest.class }, (proxy, m, args) -> {
                    switch (m.getName()) {
                    case "getParameter":
                        return params.get(args[0]);
                    case "getQueryString":
                        return query;
                    case "getRequestURL":
                        return new StringBuffer("http://127.0.0.1/upload");
                    default:
                        return null;
                    }
                });
    }

    @Test
    void listenersFollowTheUpload() throws Exception {
        // The instance is shared, so this listener stays on it after the test ends.
        UploadManager um = UploadManager.getInstance();
        List<String> events = new ArrayList<String>();
        um.addPropertyChangeListener(evt -> events.add(evt.getPropertyName() + ":"
                + ((UploadManager.UploadInfo) evt.getNewValue()).getBytes()));
        StringWriter echo = new StringWriter();
        // getWriter returns a fresh autoflushing PrintWriter on echo for each call, so everything
        // written lands in echo.
        HttpServletResponse res = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { HttpServletResponse.class },
                (proxy, m, args) -> m.getName().equals("getWriter") ? new PrintWriter(echo, true) : null);
        um.handleUploadRequest(request("-info&-size=5096&-filename=a.fmp12&-directory=x"), res);
        um.handleUploadRequest(request("-start"), res);
        um.handleUploadRequest(request("-transfer&-size=4096"), res);
        um.handleUploadRequest(request("-transfer&-size=1000"), res);
        um.handleUploadRequest(request("-end"), res);
        // Byte counts are cumulative: 0 after -info and -start, 4096 after the first transfer and
        // 4096 + 1000 = 5096 after the second, and -end still reports 5096.
        assertEquals(List.of("-info:0", "-start:0", "-transfer:4096", "-transfer:5096", "-end:5096"), events);
        assertTrue(echo.toString().contains("getQueryString=-end"));
    }
}
