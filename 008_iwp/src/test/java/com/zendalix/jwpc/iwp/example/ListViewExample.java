package com.zendalix.jwpc.iwp.example;

import com.vaadin.annotations.Theme;
import com.vaadin.server.VaadinRequest;
import com.vaadin.server.VaadinServlet;
import com.zendalix.jwpc.iwp.IWPApplication;
import com.zendalix.jwpc.iwp.ui.layout.list.LayoutListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * The list view example: a Vaadin 8 UI, in Jetty on 127.0.0.1, that shows a list view over rows
 * it makes. Scrolling the list or resizing the window loads more rows through the list's
 * container. Port: the system property iwp.example.port, 8088 if unset.
 */
public final class ListViewExample {

    static final int ROWS = 1000;

    private ListViewExample() {
    }

    /** The example's UI: a list of ROWS made-up records. */
    @Theme("valo")
    public static class ExampleUI extends IWPApplication {
        @Override
        protected void init(VaadinRequest request) {
            List<Map<String, Object>> records = new ArrayList<>();
            for (int i = 1; i <= ROWS; i++) {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("Record", i);
                record.put("Name", "Customer " + i);
                record.put("City", i % 2 == 0 ? "Oslo" : "Lyon");
                records.add(record);
            }
            setContent(new LayoutListView(this, records));
        }
    }

    /** Starts the example on 127.0.0.1 at the given port (0 picks a free one). */
    public static Server start(int port) throws Exception {
        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        ServletHolder vaadin = new ServletHolder(new VaadinServlet());
        vaadin.setInitParameter("UI", ExampleUI.class.getName());
        vaadin.setInitParameter("widgetset", "com.zendalix.jwpc.iwp.widgetset.IWPWidgetset");
        vaadin.setAsyncSupported(true);
        context.addServlet(vaadin, "/*");
        server.setHandler(context);
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        Server server = start(Integer.getInteger("iwp.example.port", 8088));
        System.out.println("List view example at " + server.getURI());
        server.join();
    }
}
