package com.elrorio.inet.http;

import com.elrorio.inet.util.TimedSocket;
import com.elrorio.inet.util.URLParser;
import com.elrorio.util.LineReader;
import com.elrorio.util.LicenseCheck;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Provides support for the HTTP protocol.
 */
public class Http
    implements Serializable
{
    protected int timeout;
    protected transient Vector httpListeners = new Vector();
    protected HttpRequest request;
    protected transient Socket socket;
    protected transient InputStream inputStream;
    protected transient OutputStream outputStream;
    protected boolean debug;
    private transient PrintStream debugStream;
    private int writeBlockSize;
    private int readBlockSize;
    private static final int defaultProxyPort = 1080;
    private static final String defaultProxyType;
    private String proxyHost;
    private int proxyPort;
    private String proxyUser;
    private String proxyPassword;
    private String proxyType;
    private static String[] strings;
    
    static {
        defaultProxyType = decode("");
        strings = new String[] {
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")
        };
    }

    /**
     * Decodes a string constant stored in XOR-masked form.
     */
    private static String decode(String s)
    {
        int[] key = { 42, 113, 34, 3, 17 };
        char[] chars = s.toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            chars[i] ^= key[i % 5];
        }
        return new String(chars).intern();
    }

    /**
     * Constructor.
     */
    public Http()
    {
        debugStream = System.out;
        writeBlockSize = 1024;
        readBlockSize = 1024;
        proxyHost = null;
        proxyPort = defaultProxyPort;
        proxyUser = null;
        proxyPassword = null;
        proxyType = defaultProxyType;
        LicenseCheck license;
        if (!(license = new LicenseCheck()).isValid())
        {
            throw new RuntimeException(license.getMessage());
        }
    }

    /**
     * Restores the transient listener list and debug stream after deserialization.
     */
    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        httpListeners = new Vector();
        debugStream = System.out;
    }

    /**
     * Connects to the HTTP server given by request.
     */
    protected void connect()
        throws IOException
    {
        synchronized(this)
        {
            URLParser u = new URLParser(request.getURL());
            String host = u.getHost();
            int port = u.getPort();
            if (port == -1)
            {
                port = 80;
            }
            if (request.getProxyHost() != null)
            {
                if (proxyHost != null)
                {
                    socket = TimedSocket.getSocket(request.getProxyHost(), request.getProxyPort(), timeout, proxyHost, proxyPort, proxyUser, proxyPassword, proxyType);
                } else
                {
                    socket = TimedSocket.getSocket(request.getProxyHost(), request.getProxyPort(), timeout);
                }
            } else
            if (proxyHost != null)
            {
                socket = TimedSocket.getSocket(host, port, timeout, proxyHost, proxyPort, proxyUser, proxyPassword, proxyType);
            } else
            {
                socket = TimedSocket.getSocket(host, port, timeout);
            }
            if (timeout > 0)
            {
                socket.setSoTimeout(timeout);
            }
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            fireHttpConnected(request.getURL());
        }
    }

    /**
     * Disconnects from the HTTP server.
     */
    protected void disconnect()
    {
        synchronized(this)
        {
            try
            {
                socket.close();
            }
            catch(Exception e)
            {
                socket = null;
            }
            finally
            {
                fireHttpDisconnected(request.getURL());
            }
        }
    }

    /**
     * Adds an HTTP listener.
     *
     * @param httpListener listener to register
     */
    public synchronized void addHttpListener(HttpListener httpListener)
    {
        httpListeners.addElement(httpListener);
    }

    /**
     * Removes an HTTP listener.
     *
     * @param httpListener listener to deregister
     */
    public synchronized void removeHttpListener(HttpListener httpListener)
    {
        httpListeners.removeElement(httpListener);
    }

    /**
     * Fires an HTTP connected event.
     *
     * @param uri uri
     */
    protected void fireHttpConnected(String uri)
    {
        Vector listeners;
        synchronized(this)
        {
            listeners = (Vector)httpListeners.clone();
        }
        HttpConnectedEvent event = new HttpConnectedEvent(this, uri);
        for(int i = 0; i < listeners.size(); i++)
        {
            ((HttpListener)listeners.elementAt(i)).connected(event);
        }

    }

    /**
     * Fires an HTTP progress event.
     *
     * @param uri uri
     * @param total total
     * @param type type
     */
    protected void fireHttpProgress(String uri, long total, int type)
    {
        Vector listeners;
        synchronized(this)
        {
            listeners = (Vector)httpListeners.clone();
        }
        HttpProgressEvent event = new HttpProgressEvent(this, uri, total, type);
        for(int i = 0; i < listeners.size(); i++)
        {
            ((HttpListener)listeners.elementAt(i)).progress(event);
        }

    }

    /**
     * Fires an HTTP disconnected event.
     *
     * @param uri uri
     */
    protected void fireHttpDisconnected(String uri)
    {
        Vector listeners;
        synchronized(this)
        {
            listeners = (Vector)httpListeners.clone();
        }
        HttpDisconnectedEvent event = new HttpDisconnectedEvent(this, uri);
        for(int i = 0; i < listeners.size(); i++)
        {
            ((HttpListener)listeners.elementAt(i)).disconnected(event);
        }

    }

    /**
     * Posts an HTTP request.
     *
     * @param request request
     * @return HTTP response
     * @exception HttpException on errors
     */
    protected HttpResponse doPost(HttpRequest request)
        throws HttpException
    {
        byte message[];
        byte bytesRead[] = null;
        try
        {
            connect();
            outputStream.write((request.getRequestLine() + strings[0]).getBytes());
            int bytesLeft = (message = request.getMessage()).length;
            for(int bytesWritten = 0; bytesWritten < bytesLeft;)
            {
                if (bytesLeft - bytesWritten >= writeBlockSize)
                {
                    outputStream.write(message, bytesWritten, writeBlockSize);
                    bytesWritten += writeBlockSize;
                    fireHttpProgress(request.getURL(), bytesWritten, 1);
                } else
                {
                    outputStream.write(message, bytesWritten, bytesLeft - bytesWritten);
                    bytesWritten += bytesLeft - bytesWritten;
                    fireHttpProgress(request.getURL(), bytesWritten, 1);
                }
            }

            outputStream.flush();
            ByteArrayOutputStream bOutStream = new ByteArrayOutputStream();
            LineReader lineReader = new LineReader(inputStream);
            String statusLine = lineReader.readLine();
            debugLog(strings[3]);
            debugLog(statusLine);
            bytesRead = new byte[readBlockSize];
            long totalBytes = 0L;
            int readLength;
            while((readLength = inputStream.read(bytesRead)) != -1) 
            {
                bOutStream.write(bytesRead, 0, readLength);
                totalBytes += readLength;
                fireHttpProgress(request.getURL(), totalBytes, 0);
            }
            bytesRead = bOutStream.toByteArray();
            debugLog(strings[2]);
            debugLog((new String(bytesRead)));
            HttpResponse response = new HttpResponse(bytesRead);
            debugLog(strings[1]);
            response.setResponseCode(parseResponseCode(statusLine));
            debugLog(strings[5]);
            response.setHttpVersion(parseHttpVersion(statusLine));
            debugLog(strings[4]);
            return response;
        }
        catch(Exception e)
        {
            throw new HttpException(e.getMessage(), e);
        }
        finally
        {
            disconnect();
        }
    }

    /**
     * Sends an HTTP request using the "get" method.
     *
     * @param request request
     * @return HTTP response
     * @exception HttpException on errors
     */
    protected HttpResponse doGet(HttpRequest request)
        throws HttpException
    {
        byte bytesRead[] = null;
        try
        {
            connect();
            String requestText = request.getRequestLine();
            debugLog(requestText);
            outputStream.write(requestText.getBytes());
            outputStream.write(strings[0].getBytes());
            outputStream.write(request.getMessage());
            outputStream.flush();
            ByteArrayOutputStream bOutStream = new ByteArrayOutputStream();
            LineReader lineReader = new LineReader(inputStream);
            String statusLine = lineReader.readLine();
            bytesRead = new byte[readBlockSize];
            long totalBytes = 0L;
            int readLength;
            while((readLength = inputStream.read(bytesRead)) != -1) 
            {
                bOutStream.write(bytesRead, 0, readLength);
                totalBytes += readLength;
                fireHttpProgress(request.getURL(), totalBytes, 0);
            }
            bytesRead = bOutStream.toByteArray();
            HttpResponse response = new HttpResponse(bytesRead);
            response.setResponseCode(parseResponseCode(statusLine));
            response.setHttpVersion(parseHttpVersion(statusLine));
            return response;
        }
        catch(Exception e)
        {
            throw new HttpException(e.getMessage(), e);
        }
        finally
        {
            disconnect();
        }
    }

    /**
     * Returns the response code from a status line.
     *
     * @param statusLine status line
     * @return response code
     */
    private static int parseResponseCode(String statusLine)
    {
        int responseCode = -1;
        if (statusLine != null)
        {
            StringTokenizer st = new StringTokenizer(statusLine, " ");
            st.nextToken();
            responseCode = Integer.parseInt(st.nextToken());
        }
        return responseCode;
    }

    /**
     * Returns the http version from a status line.
     *
     * @param statusLine status line
     * @return http version
     */
    private static String parseHttpVersion(String statusLine)
    {
        String httpVersion = null;
        try
        {
            if (statusLine != null)
            {
                StringTokenizer st = new StringTokenizer(statusLine, " ");
                httpVersion = st.nextToken();
                st = new StringTokenizer(httpVersion, "");
                st.nextToken();
                httpVersion = st.nextToken();
            }
        }
        catch(Exception e) { }
        return httpVersion;
    }

    /**
     * Executes the specified request and returns the response.
     *
     * @param request request to execute
     */
    public HttpResponse getResponse(HttpRequest request)
        throws HttpException
    {
        synchronized(this)
        {
            this.request = request;
            if (request.getMethod().equals(strings[7]))
            {
                return doGet(request);
            }
            if (request.getMethod().equals(strings[6]))
            {
                return doPost(request);
            } else
            {
                return doGet(request);
            }
        }
    }

    /**
     * Executes the specified request and writes the response to a file.
     *
     * @param request request to execute
     * @param file file to write response to
     * @exception HttpException on errors
     */
    public HttpResponse getResponseToFile(HttpRequest request, File file)
        throws HttpException
    {
        HttpResponse response;
        synchronized(this)
        {
            FileOutputStream fileOutStream = null;
            try
            {
                response = getResponse(request);
                fileOutStream = new FileOutputStream(file);
                fileOutStream.write(response.getBodyData());
                fileOutStream.close();
            }
            catch(Exception e)
            {
                throw new HttpException(e.getMessage(), e);
            }
        }
        return response;
    }

    /**
     * Displays a debug string if the debug switch is set.
     *
     * @param line debug message
     */
    private void debugLog(String line)
    {
        if (debug)
        {
            debugStream.println(line);
        }
    }

    /**
     * Returns the debug stream.
     */
    public PrintStream getDebugStream()
    {
        return debugStream;
    }

    /**
     * Sets the debug stream.
     */
    public void setDebugStream(PrintStream debugStream)
    {
        this.debugStream = debugStream;
    }

    /**
     * Enables or disables debug messages.
     *
     * @param debug debug flag
     */
    public void setDebug(boolean debug)
    {
        this.debug = debug;
    }

    /**
     * Returns whether debug messages are enabled.
     */
    public boolean isDebug()
    {
        return debug;
    }

    /**
     * Sets the socket timeout.
     *
     * @param timeout timeout
     */
    public void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }

    /**
     * Returns the socket timeout.
     */
    public int getTimeout()
    {
        return timeout;
    }

    /**
     * Returns the block size used when writing.
     */
    public int getWriteBlockSize()
    {
        return writeBlockSize;
    }

    /**
     * Sets the block size used when writing.
     *
     * @param writeBlockSize write block size
     */
    public void setWriteBlockSize(int writeBlockSize)
    {
        this.writeBlockSize = writeBlockSize;
    }

    /**
     * Returns the block size used when reading.
     */
    public int getReadBlockSize()
    {
        return readBlockSize;
    }

    /**
     * Sets the block size used when reading.
     *
     * @param readBlockSize read block size
     */
    public void setReadBlockSize(int readBlockSize)
    {
        this.readBlockSize = readBlockSize;
    }

    /**
     * Sets proxy authentication info.
     *
     * @param user user name
     * @param password password
     */
    public void setProxyAuthentication(String user, String password)
    {
        proxyUser = user;
        proxyPassword = password;
    }

    /**
     * Sets the proxy host.
     *
     * @param host host
     * @param proxyPort port
     */
    public void setProxyHost(String host, int proxyPort)
    {
        proxyHost = host;
        this.proxyPort = proxyPort;
    }

    /**
     * Sets the proxy type.
     *
     * @param proxyType proxy type
     */
    public void setProxyType(String proxyType)
    {
        this.proxyType = proxyType;
    }

    /**
     * Clears any proxy info set previously.
     */
    public void clearProxySettings()
    {
        setProxyAuthentication(null, null);
        setProxyHost(null, 1080);
        setProxyType(defaultProxyType);
    }

}
