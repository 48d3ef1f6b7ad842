/*
 * A worker thread that keeps trying to open a TCP socket to a target address and port: directly,
 * bound to a given local address and port, or through a proxy helper of type ProxyHTTP or
 * ProxySOCKS5. The caller attaches a sleep thread, starts this thread and then polls isConnected,
 * isError and getException. When run finishes it stores the socket in a volatile field and tells
 * the sleep thread to stop. The running flag is shared: run clears it on success or on a
 * non-retryable error, and another thread may clear it through setRunning to end the retries.
 */
package com.elrorio.inet.util;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

class TimedSocket$SocketThread extends Thread
{

	/**
	 * Volatile so the socket written at the end of run is seen by the thread that polls
	 * isConnected and getSocket.
	 */
	private volatile Socket socket = null;
	private InetAddress address = null;
	/**
	 * The timeout is only passed on to the proxy connect; the direct Socket constructors in run
	 * take no timeout. A buffer size of -1 leaves the platform default, because applyBufferSizes
	 * only applies values above zero.
	 */
	private int port            = 0,			
		timeout        = 0,
		localPort      = 0,	
        sendBufferSize = -1,
        receiveBufferSize = -1;
	/**
	 * Holds the failure from an attempt that ended with something other than ConnectException;
	 * isError reports whether it is non-null.
	 */
	private IOException exception     = null;
	private InetAddress localAddress = null;
	private boolean running      = false;

	private boolean useProxy = false;
  // host of the proxy server
	private String proxyHost;
	private int proxyPort     = 1080;
  private String proxyUser;                                                                                         
	/**
	 * The default type is read from the static table, which the static initializer fills when the
	 * class is initialized, before any instance exists.
	 */
	private String proxyPassword, proxyType = strings[2];
	// target host name, used when no address is given
	private String hostName = null;

	// told to stop once the connection attempt has ended
	private TimedSocket$SleepThread sleepThread = null;

	private static String[] strings;

	public TimedSocket$SocketThread(InetAddress address,int port,
                        int timeout)
	{
		this.address      = address;
		this.port         = port;
		this.timeout      = timeout;
	}
    
	public TimedSocket$SocketThread(String hostName,int port,
                        int timeout)
	{
		this.hostName = hostName;
		this.port         = port;
		this.timeout      = timeout;
	}
    
    public TimedSocket$SocketThread(InetAddress address,int port,
                        int timeout,
                        int sendBufferSize,int receiveBufferSize)
    {
        this.address           = address;
		this.port              = port;
		this.timeout           = timeout;
        this.sendBufferSize    = sendBufferSize;
        this.receiveBufferSize = receiveBufferSize;
	} // SocketThread

	public TimedSocket$SocketThread(InetAddress address,int port,
                        InetAddress localAddress,int localPort,
                        int timeout)
	{
		this.address      = address;
		this.port         = port;
		this.localAddress = localAddress;
		this.localPort    = localPort;
		this.timeout      = timeout;
	}

	public TimedSocket$SocketThread(InetAddress address,int port,
                        InetAddress localAddress,int localPort,
                        int timeout,
                        int sendBufferSize,int receiveBufferSize)
    {
		this.address           = address;
		this.port              = port;
		this.localAddress      = localAddress;
		this.localPort         = localPort;
		this.timeout           = timeout;
        this.sendBufferSize    = sendBufferSize;
		this.receiveBufferSize = receiveBufferSize;
	}    	


  /**
   * Creates a SocketThread and sets the proxy params
   */
  public TimedSocket$SocketThread(
			InetAddress address,int port,
			int timeout,
			String proxyHost,int proxyPort,
			String proxyUser,String proxyPassword,
			String proxyType)
	{
		// Delegation leaves localAddress null, so run reaches the proxy branch and not the
		// local-bind branch.
		this(address,port,timeout);
		this.useProxy        = true;
		this.proxyHost       = proxyHost;
    this.proxyUser       = proxyUser;
    this.proxyPort       = proxyPort;
    this.proxyPassword   = proxyPassword;
    this.proxyType       = proxyType;
  } // SocketThread

	public TimedSocket$SocketThread(
		String hostName,int port,
		int timeout,
		String proxyHost,int proxyPort,
		String proxyUser,String proxyPassword,
		String proxyType)
	{
		this(hostName,port,timeout);
		this.useProxy        = true;
		this.proxyHost       = proxyHost;
		this.proxyUser       = proxyUser;
		this.proxyPort       = proxyPort;
		this.proxyPassword   = proxyPassword;
		this.proxyType       = proxyType;
	} // SocketThread
  
	/**
	 * Keeps trying to connect until a socket is made, an error other than a 
	 * refused connection occurs, or another thread clears the running flag.
	 */
	public void run()
	{
		// A refused connection (ConnectException) is retried at once with no delay. Any other
		// IOException is stored and ends the loop. Any other exception is printed and wrapped in
		// an IOException with the same message.
		running = true;
        Socket s=null;
        while (running)
		{
            try
            {
		        // The local-bind case is checked first and leaves the loop straight after one
		        // successful connect.
		        if (localAddress != null)
		        {
                    s = new Socket(address,port,localAddress,localPort);
                    applyBufferSizes(s);
                    running = false;
                    break;
		        } // if
                else if (useProxy)
			s = getSocketUsingProxy();
                else
		    s = new Socket(address,port);
                // getSocketUsingProxy returns null on failure, so this case retries until the
                // running flag is cleared.
                if (s == null) 
		    continue;
                applyBufferSizes(s);
                running = false;
            }
            catch (ConnectException ce){ continue; }
            catch (IOException ioe)    
            { 
        		exception = ioe;
        	    running   = false;
    	    }
            catch (Exception e)
            { 
				e.printStackTrace();
				exception = new IOException(e.getMessage());                                                                                    
				running   = false;
			}
        }
		// s stays null if the loop ended without a connection, so isConnected then reports false.
		socket = s;
		// Stopping the sleep thread ends the caller's wait on getStop; a sleep thread must be
		// attached before start.
		sleepThread.setStop(true);
	}

  // Returns a socket connected to the target host and port through an HTTP
  // or SOCKS5 proxy, or null if the connection could not be made.
  public Socket getSocketUsingProxy() throws Exception
  {
    Proxy proxy = null;
		// A null type falls back to the default entry. A type matching neither entry throws, and
		// run's generic catch turns that into the stored IOException.
		if (proxyType == null)
			proxyType = strings[2];
    if (proxyType.equals(strings[1]))
    {
      ProxyHTTP proxyHTTP = new ProxyHTTP(proxyHost,proxyPort);
      proxyHTTP.setUserPasswd(proxyUser,proxyPassword);
      proxy = proxyHTTP;
    }
		else if (proxyType.equals(strings[2]))
    {
      ProxySOCKS5 proxySOCKS5 = new ProxySOCKS5(proxyHost,proxyPort);
      proxySOCKS5.setUserPasswd(proxyUser,proxyPassword);
      proxy = proxySOCKS5;
    }
    else
      throw new Exception(strings[0]);

		// With no resolved address, the host name goes to the proxy as given; otherwise the
		// numeric form from getHostAddress is sent.
		String ip = null;
		if (address == null)
			ip = hostName;
		else
			ip = address.getHostAddress();
    try
    {
      // Any failure in connect or getSocket is swallowed here, so the caller only ever sees null.
      proxy.connect(null,ip,port,timeout);
      return proxy.getSocket();
    }
    catch(Exception e)
    {
      // a failed proxy connection is reported as null
    }
		return null;
	}    
  
    public boolean isConnected()
    {
	    if (socket==null)
		    return false;
	    else
                return true;
    }
	  
    public boolean isRunning()
	{
	    return running;
	}

    public void setRunning(boolean running)
	{
        this.running = running;
    }

    public boolean isError()
	{ 
    	return (exception != null);
	}
	  
    public Socket getSocket()
	{ 
        return(socket);  
    }
	
    public IOException getException()
	{ 
        return exception;  
    }

    /**
     * Called only after a connect succeeds; a SocketException from either setter reaches run's
     * IOException handler and ends the loop.
     */
    private void applyBufferSizes(Socket s) throws SocketException
    {
        // apply socket sizes if specified
        if (sendBufferSize > 0)
            s.setSendBufferSize(sendBufferSize);
        if (receiveBufferSize > 0) 
            s.setReceiveBufferSize(receiveBufferSize);
    }

    private void setSleepThread(TimedSocket$SleepThread sleepThread)
    {
        this.sleepThread = sleepThread;
    }
    
    /**
     * Package-level entry point used before start, so that run can call setStop when it ends.
     */
    void attachSleepThread(TimedSocket$SleepThread st)
    {
        setSleepThread(st);
    }
    /**
     * Fills the three-entry string table used for the proxy type checks and the error message.
     */
    static
    {
        int m = 0;
strings=new String[3];
(strings[m++ + 0*0])="".intern();
(strings[m++ + 0*0])="".intern();
(strings[m++ + 0*0])="".intern();
}
}
