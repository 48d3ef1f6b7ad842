package com.zendalix.adminhelper.wpe;

import com.zendalix.admin.common.Util;
import com.zendalix.admin.common.XMLService;
import com.zendalix.adminhelper.HelperContextInfo;
import com.zendalix.adminhelper.MessageHandler;
import com.zendalix.adminhelper.Service;
import com.zendalix.deployment.ConfigResult;
import com.zendalix.fmslib.datatype.FMSProcess;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>
 * <code>AbstractComponent</code> abstract FileMaker Server XDBC component for CWPC and WPE.
 * </p>
 */
public abstract class AbstractComponent extends XMLService implements MessageHandler, Service {

    protected HelperContextInfo mContext;

    protected FMSProcess        mProcess;

    protected HttpClient        mClient;

    private String              mHost;

    private String              mUsername;

    private String              mPassword;

    private int                 mPort;

    private String              mUrlPattern;

    /**
     * Socket read timeout in milliseconds (15 s) for every request made through mClient.
     */
    private static final int    PING_TIMEOUT = 15000;

    public AbstractComponent(String username, String password, String host, int port, String urlPattern,
            DocumentBuilder responseBuilder) {
        super();
        // Set a specific timeout for ping.
        HttpClientParams param = new HttpClientParams();
        param.setSoTimeout(PING_TIMEOUT);
        mClient = new HttpClient(param);
        mHost = host;
        mUsername = username;
        mPassword = password;
        mPort = port;
        mUrlPattern = urlPattern;
        if (mHost != null) {
            // With no host, the client gets no default host. The two-argument constructor always
            // takes this path.
            mClient.getHostConfiguration().setHost(mHost, mPort, "http");
        }
        // Credentials are registered even when the host is null.
        mClient.getState().setCredentials(new AuthScope(mHost, mPort),
                new UsernamePasswordCredentials(mUsername, mPassword));
        // Get the shared instance of the HelperContext object.
        mContext = HelperContextInfo.getInstance();
    }

    public AbstractComponent(String username, String password, DocumentBuilder responseBuilder) {
        this(username, password, null, 0, null, responseBuilder);
    }

    public String getComponentBaseURL() {
        StringBuilder buf = new StringBuilder();
        buf.append("http://");
        buf.append(mHost);
        buf.append(":");
        buf.append(Integer.toString(mPort));
        return buf.toString();
    }

    /**
     * Only the first value of each parameter is used, appended as given without URL encoding.
     * Example: {a:["1"], b:["2","3"]} gives "...?a=1&b=2", with order following the map.
     */
    public String getComponentURL(Map<String, String[]> messages) {
        StringBuilder buf = new StringBuilder();
        buf.append(getComponentBaseURL());
        buf.append(mUrlPattern);
        // A null or empty map adds no "?". If every entry is skipped, the URL ends in a bare "?".
        if (messages != null && messages.size() > 0) {
            buf.append("?");
            boolean firstTime = true;
            for (Map.Entry<String, String[]> entry : messages.entrySet()) {
                // firstTime stays true until an entry is written, so the first usable entry gets
                // no "&" even when earlier ones were skipped.
                if (firstTime && entry.getValue() != null && entry.getValue()[0] != null) {
                    buf.append(entry.getKey());
                    buf.append("=");
                    buf.append(entry.getValue()[0]);
                    firstTime = false;
                } else if (!firstTime && entry.getValue() != null && entry.getValue()[0] != null) {
                    buf.append("&");
                    buf.append(entry.getKey());
                    buf.append("=");
                    buf.append(entry.getValue()[0]);
                    firstTime = false;
                }
            }
        }
        return buf.toString();
    }

    public abstract Document createErrorResponseDocument(int error);

    /**
     * <p>MessageHandler implementation method. Takes the given cgi message and creates an appropriate response.
     * @param messages the CGI message as a Map object.
     * @return A response to the given cgi message wrapped in a Document object.
     */
    @Override
    public abstract Document handleCGIMessages(Map<String, String[]> messages, Properties headers);

    /**
     * <p>
     * Adds a runtime value that lists the administration actions plus error codes to the given original response
     * document.
     * </p>
     * 
     * @param response
     *            the response document to add the runtime value. If <code>null</code> nothing is added.
     * @param action
     *            the action code that describes the action requested in response to the received cgi message.
     * @param error
     *            the error code that indicates the success of the action attempt.
     */
    public void addRuntimeResponse(Document response, String action, int error) {
        // The runtime element is added only if /fmi-web-config/product exists; otherwise the
        // document is unchanged. Each call appends another runtime element.
        if (response != null) {
            Node product = getNode("/fmi-web-config/product", response);
            if (product != null) {
                Element runtime = response.createElement("runtime");
                product.appendChild(runtime);
                Element request = response.createElement("request");
                request.setAttribute("query", action);
                request.setAttribute("result", Integer.toString(error));
                runtime.appendChild(request);
            }
        }
    }

    /**
     * <p>Restart the service component.</p>
     * @return command result including the return status of the restart attempt.
     */
    public abstract ConfigResult restart();
    
    /**
     * <p>Stop the service component.</p>
     * @return command result including the return status of the stop attempt.
     */
    public abstract ConfigResult stop();
    
    /**
     * <p>Start the service component.</p>
     * @return command result including the return status of the start attempt.
     */
    public abstract ConfigResult start();
    
    
    /**
     * The base version has no configuration document and returns null.
     */
    protected Document getConfigDocument() {
        return null;
    }

    protected String getHost() {
        return mHost;
    }

    protected String getUsername() {
        return mUsername;
    }

    protected String getPassword() {
        return mPassword;
    }

    protected int getPort() {
        return mPort;
    }

    /**
     * <p>Performs an HTTP ping to the URL referenced by this component.</p>
     * @return the InputStream object returned from the ping.  If no input stream was returned,
     * then this method returns <code>null</code>.
     */
    protected InputStream pingComponent() {
        // Null messages give the bare URL from host, port and pattern, with no query string.
        String url = getComponentURL(null);
        return Util.httpConnect(this.getHost(), this.getPort(), this.getUsername(), this.getPassword(), url);
    }
}
