package com.elrorio.inet.util;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;

/** 
 *	The TimedSocket class utilizes the core Socket(InetAddress,int) and 
 *	Socket(InetAddress,int,InetAddress,int) constructors with timeouts.
 */

public class TimedSocket
{   
	public static int mode;	// affects multiple methods

    private static String[] strings;

    /**
     * getSocket - return a Socket that's connected using the specified 
     * connect parameters and connect timeout (in milliseconds).
     *
     * This method throws an IOException if the connection is not made 
     * within the timeout period, otherwise the Socket is returned.
     * 
     * The passed in address, port, and timeout specify to which location 
     * and port to make the connection and for how long. The localAddress and 
     * localPort specify the address and port to which this socket also binds.
     *
     */
    public static Socket getSocket(InetAddress address,int port,
                                   InetAddress localAddress,int localPort,
                                   int timeout) 
        throws IOException
    {
        TimedSocket$SocketThread socketThread ;
        String type = System.getProperty(strings[6]);
        boolean rc = usesProxy(type);
 		if (rc)
		{
            socketThread = new TimedSocket$SocketThread(address,port,
                                            localAddress,localPort,timeout);
            return connectWithTimeout(timeout,socketThread);
        } // if
        else
            return createSocket(address,port,timeout,0,0,
                                localAddress,localPort);
	}

    private static boolean usesProxy(String type)
    {
        boolean usesIt = false;
		if (type.startsWith(strings[7]) || 
			type.startsWith(strings[8]) ||
			type.startsWith(strings[10]) ||
			type.startsWith(strings[9]))
			usesIt = true;
		return usesIt;
    }


    /**
     * getSocket - return a Socket that's connected using the specified 
     * connect parameters and connect timeout (in milliseconds).
     *
     * This method throws an IOException if the connection is not made 
     * within the timeout period, otherwise the Socket is returned.
     * 
     * The passed in address, port, and timeout specify to which location 
     * and port to make the connection and for how long. The localAddress and 
     * localPort specify the address and port to which this socket also binds.
     *
     * @param sendSize the size of the send buffer
     * @param receiveSize the size of the receive buffer
     */
    public static Socket getSocket(InetAddress address,int port,
                                   InetAddress localAddress,int localPort,
                                   int timeout,
                                   int sendSize,int receiveSize) 
        throws IOException
    {
        TimedSocket$SocketThread socketThread;
        String type = System.getProperty(strings[6]);
        boolean rc = usesProxy(type);
 		if (rc)
		{
            socketThread = new TimedSocket$SocketThread(address,port,localAddress,
                                            localPort,timeout,
                                            sendSize,receiveSize);
            return connectWithTimeout(timeout,socketThread);
        } // if
        else
            return createSocket(address,port,timeout,sendSize,receiveSize,
                                localAddress,localPort);
	}
    private static Socket connectWithTimeout(int timeout,TimedSocket$SocketThread st) 
        throws IOException
    {
        TimedSocket$SleepThread sleepThread = new TimedSocket$SleepThread(false,timeout);
        st.attachSleepThread(sleepThread);

        st.start();
        sleepThread.start();

        while (sleepThread.getStop() == false)
            ;
        if (st.isConnected())
            return st.getSocket();
        else if (st.isError())
        {
            IOException ioe = st.getException();
            st.setRunning(false);
            throw ioe;
        } // if
        else
        {
            st.setRunning(false);
            throw new InterruptedIOException(strings[11] 
                                             +  timeout + strings[12]) ;
        } // else
    } // connectWithTimeout
	

    /**
     * getSocket - return a Socket that's connected using the specified 
     * connect parameters and connect timeout (in milliseconds).
     *
     * This method throws an IOException if the connection is not made 
     * within the timeout period, otherwise the Socket is returned.
     * 
     * The passed in address, port, and timeout specify to which location 
     * and port to make the connection and for how long.
     */
    public static Socket getSocket(InetAddress address,int port,int timeout) 
        throws IOException
    {
        TimedSocket$SocketThread socketThread;
        String type = System.getProperty(strings[6]);
        boolean rc = usesProxy(type);

		if (rc)
		{
            socketThread = new TimedSocket$SocketThread(address,port,timeout);
            return connectWithTimeout(timeout,socketThread);
        } // if
        else
            return createSocket(address,port,timeout,0,0,null,0);
	}

    /**
     * getSocket - return a Socket that's connected using the specified 
     * connect parameters and connect timeout (in milliseconds).
     *
     * This method throws an IOException if the connection is not made 
     * within the timeout period, otherwise the Socket is returned.
     * 
     * The passed in address, port, and timeout specify to which location 
     * and port to make the connection and for how long.
     *
     * @param sendSize the size of the send buffer
     * @param receiveSize the size of the receive buffer
     */
    public static Socket getSocket(InetAddress address,int port,int timeout,
                                   int sendSize,int receiveSize) 
    throws IOException
    {
        TimedSocket$SocketThread socketThread;
        String type = System.getProperty(strings[6]);
        boolean rc = usesProxy(type);

		if (rc)
		{
            socketThread = new TimedSocket$SocketThread(address,port,timeout,
                                            sendSize,receiveSize);
            return connectWithTimeout(timeout,socketThread);
		} // if
        else
            return createSocket(address,port,timeout,sendSize,receiveSize,
                                null,0);
    }


    public static Socket getSocket(String host,int iport,int timeOut,int sendSize,int receiveSize) throws IOException
    {
        InetAddress address = InetAddress.getByName(host);	
        return TimedSocket.getSocket(address,iport,timeOut,sendSize,receiveSize);		
	}
  

    public static Socket getSocket(String host,int iport,int timeOut) throws IOException
    {
        InetAddress address = InetAddress.getByName(host);			
        return TimedSocket.getSocket(address,iport,timeOut);
    }
    /**
     * Returns a socket connected to userHostName and userPort through the 
     * proxy at proxyHost and proxyPort, using proxyUser and proxyPassword as
     * credentials and proxyType to choose the kind of proxy.
     *
     * A connection within the specified timeout is returned, or an exception is
     * thrown.
     */  
	public static Socket getSocket(
                String userHostName,int userPort,int timeout,
				String proxyHost,int proxyPort,String proxyUser,
				String proxyPassword,String proxyType)
		throws IOException
	{
        TimedSocket$SocketThread socketThread;
        String type = System.getProperty(strings[6]);

		if (mode == 0 && usesProxy(type))
		{
			try
			{
                InetAddress address = InetAddress.getByName(userHostName);
                socketThread = new TimedSocket$SocketThread(address,userPort,
                                                    timeout,
                                                    proxyHost,proxyPort,
													proxyUser,proxyPassword,
													proxyType);
			}
			catch(Exception e)
			{
                // the host name could not be resolved locally
                socketThread = new TimedSocket$SocketThread(userHostName,userPort,timeout,
                                                    proxyHost,proxyPort,
													proxyUser,proxyPassword,
													proxyType);
			}

            return TimedSocket.connectWithTimeout(timeout,socketThread);
		} // if
		else
		{
			InetAddress address = InetAddress.getByName(userHostName);
			try
			{
                TimedSocket$SocketThread st = new TimedSocket$SocketThread(address,userPort,timeout,
                                                       proxyHost,proxyPort,
                                                       proxyUser,proxyPassword,
                                                       proxyType);
                Socket s = st.getSocketUsingProxy();
				if (s == null)
					throw new Exception(strings[13]);
				return s;
            } // try
            catch(Exception e)
            {
                throw new IOException(e.getMessage());
            } // catch
		} // else
	}

    private static Socket createSocket(InetAddress hostInetAddress,int port,
                                       int timeout,
                                       int sendSize,int receiveSize,
                                       InetAddress localAddress,int localPort)
        throws IOException
    {
        try
        {
            Class socketClass = Class.forName(strings[1]);
            Socket socket = (Socket) socketClass.newInstance();
            Class socketAddressClass = Class.forName(strings[0]);
            Class []inetAddClass = { socketAddressClass,int.class };
            Class []constructorClasses = { Class.forName(strings[3]),int.class };
            Constructor constructor = 
                    Class.forName(strings[5]).getConstructor(constructorClasses);
            Object []args = { localAddress,new Integer(localPort) } ;
            Object result = null;
            if (mode == 0 && localAddress != null)
            {
                result = constructor.newInstance(args);
                Object []bindArgs = new Object[1];
                bindArgs[0] = result ;
                Class[] inetAddClassTwo = { socketAddressClass };
                Method method = socketClass.getMethod(strings[2],
                                                      inetAddClassTwo );
                method.invoke(socket,bindArgs);
            }  // if
        	args[0] = hostInetAddress; 
        	args[1] = new Integer(port);
            result = constructor.newInstance(args);
            Object []connectArgs = new Object[2];
            connectArgs[0] = result;
            connectArgs[1] = new Integer(timeout);
            Method method = socketClass.getMethod(strings[4],inetAddClass);
            method.invoke(socket,connectArgs);
            if (sendSize > 0)
                socket.setSendBufferSize(sendSize);
            if (receiveSize > 0) 
                socket.setReceiveBufferSize(receiveSize);
            return socket;
        } // try
        catch(Exception e)
        {		
            throw new IOException(e.getMessage());
        } // catch
    } // createSocket

    static
    {
        int m = 0;
        strings=new String[14];
        (strings[m++ + 0*0])="".intern();
(strings[m++ + 0*0])="".intern();
(strings[m++ + 0*0])="".intern();
(strings[m++ + 0*0])="".intern();
(strings[m++ + 0*0])="".intern();
(strings[m++ + 0*0])="".intern();
(strings[m++ + 0*0])="".intern();
(strings[m++ + 0*0])="".intern();
(strings[m++ + 0*0])="".intern();
(strings[m++ + 0*0])="".intern();
(strings[m++ + 0*0])="".intern();
(strings[m++ + 0*0])="".intern();
(strings[m++ + 0*0])="".intern();
(strings[m++ + 0*0])="".intern();
    }
}
