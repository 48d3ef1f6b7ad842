package com.elrorio.inet.bsd;

import com.elrorio.inet.util.TimedSocket;
import com.elrorio.util.LicenseCheck;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Vector;

/**This class offers BSD rexec functionality
 *
 * Connect to the remote host, get the appropriate streams and do
 * whatever you want with them.
 * When done you should disconnect.
 */
 public class Rexec implements Serializable {

    //List of Event listeners
    protected transient Vector bsdListeners = new Vector();

    //Destination port
    protected int port = 512;

    // Connection timeout in milliseconds
    protected int timeout;

    //Indicates whether the server sends a connection string to connect to the error stream
    protected boolean hasErrorStream = false;

    // Input and output streams
    protected transient InputStream input;
    protected transient OutputStream output;
    protected transient InputStream error;

    protected transient Socket rexecSocket, errSocket;

    /**
    * Host which we want to connect
    */
    protected String remoteHost = "";

    private String username = "";
    private String password = "";
    private String command = "";

    private static final int defaultProxyPort = 1080;
    private static final String defaultProxyType = decode("");
    private String proxyHost = null;
    private int proxyPort = defaultProxyPort;
    private String proxyUser = null;
    private String proxyPassword = null;
    private String proxyType = defaultProxyType;
    private static String portErrorMessage = decode("");

    // Decodes an XOR-encoded string constant
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int k = 0; k < chars.length; k++) {
            int key;
            switch (k % 5) {
                case 0:
                    key = 83;
                    break;
                case 1:
                    key = 111;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 51;
                    break;
                default:
                    key = 57;
                    break;
            }
            chars[k] = (char) (chars[k] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * default constructor
     *
     * @param err Indicates whether the BSD server sends a connection string to connect to the error stream
     *
     * @exception RuntimeException if the validation fails
     */
    public Rexec(boolean err) {
      LicenseCheck validator = new LicenseCheck();
      if (!validator.isValid()) {
        throw new RuntimeException(validator.getMessage());
      }
      hasErrorStream = err;
    }

    /**
     * constructor
     *
     * @param host Host to connect
     * @param user Username
     * @param pass Password
     * @param comm Command to execute
     * @param err Indicates whether the BSD server sends a connection string to connect to the error stream
     */
    public Rexec(String host, String user, String pass, String comm, boolean err) {
      this(err);
      setRemoteHost(host);
      setUsername(user);
      setPassword(pass);
      setCommand(comm);
    }

    private InputStream openErrorStream() throws IOException {
        ServerSocket ss = new ServerSocket(0);
				output.write(Integer.toString(ss.getLocalPort()).getBytes());
        output.write(0);
        output.flush();
        errSocket = ss.accept();
        ss.close();
        return errSocket.getInputStream();
    }

    /**
    * Get the Command Input Stream
    *<br>used to receive command output from the remote host
    */
    public InputStream getInputStream(){
      return input;
    }

    /**
    * Get the Command Output Stream
    *<br>used to send input to the remote host
    */
    public OutputStream getOutputStream(){
      return output;
    }

    /**
    * Get the Error Input Stream if there is
    */
    public InputStream getErrorStream(){
      return error;
    }

    /**
     * Execute a previously set up command. Call connect() before
     * this method.
     *
     * @exception BsdException
     */
    public void execute() throws BsdException
    {
      try{
        synchronized(this) {
          if(hasErrorStream) {
            error = openErrorStream();
          } else {
            output.write(0);
          }
          output.write(username.getBytes());
          output.write(0);
          output.write(password.getBytes());
          output.write(0);
          output.write(command.getBytes());
          output.write(0);
          output.flush();
      }
    }
    catch(IOException e){
			throw new BsdException(e.toString());
    }
    }

    // BSD connect method
    public void connect() throws BsdException
    {
      try{
        synchronized(this)
        {
          if(proxyHost==null)
            rexecSocket = TimedSocket.getSocket(remoteHost,port,timeout);
          else
            rexecSocket = TimedSocket.getSocket(remoteHost,port,timeout,proxyHost,proxyPort,proxyUser,proxyPassword,proxyType);
          input = rexecSocket.getInputStream();
          output = rexecSocket.getOutputStream();
          fireBsdConnected(getRemoteHost());
        }
      }
      catch(UnknownHostException e){
        throw new BsdException(e.toString());
      }
      catch(IOException e){
        throw new BsdException(e.toString());
      }
    }

    // BSD disconnect method
    public void disconnect() throws BsdException
    {
        try{
          synchronized(this)
          {
            if(error != null) {
              error.close();
              errSocket.close();
            }
            output.close();
            input.close();
            rexecSocket.close();
            error = null;
            fireBsdDisconnected(getRemoteHost());
          }
        }
        catch(IOException e){
          throw new BsdException(e.toString());
        }
    }

    /**
    * Adds a new BsdListener to the list of listeners.
    */
    public synchronized void addBsdListener(BsdListener listener) {
      bsdListeners.addElement(listener);
    }

    /**
    * Removes a BsdListener from the list of listeners.
    */
    public synchronized void removeBsdListener(BsdListener listener) {
      bsdListeners.removeElement(listener);
    }

    /**
    * Returns the list of BsdListeners.
    */
    public synchronized Vector getBsdListeners() {
    return bsdListeners;
    }

    /**
    * Notifies bsdListeners that a transmitter has disconnected.
    */
    protected void fireBsdDisconnected(String address) {
      Vector targets = new Vector();
      BsdDisconnectedEvent e;
      synchronized (this) {
        targets = (Vector)bsdListeners.clone();
      }
      e = new BsdDisconnectedEvent(this, address);
      for (int i = 0; i < targets.size(); i++) {
        ((BsdListener)targets.elementAt(i)).disconnected(e);
      }
    }

    /**
    * Notifies bsdListeners that a transmitter has connected.
    */
    protected void fireBsdConnected(String address) {
      Vector targets = new Vector();
      BsdConnectedEvent e;
      synchronized (this) {
        targets = (Vector)bsdListeners.clone();
      }
      e = new BsdConnectedEvent(this, address);
      for (int i = 0; i < targets.size(); i++) {
        ((BsdListener)targets.elementAt(i)).connected(e);
      }
    }

    /**
    *	Set the host we want to connect to.
		<br>This method should be called before connect().
   	*/
    public void setRemoteHost(String host){
       remoteHost = host;
    }

    /**
    *	Get the host we want to connect to
   	*/
    public String getRemoteHost(){
      return remoteHost;
    }

    /**
    *	Set the timeout (msecond) when connecting
   	*/
    public void setTimeout(int tout){
       timeout = tout;
    }

    /**
    *	Get the timeout when connecting
   	*/
    public int getTimeout(){
      return timeout;
    }

    /**
    *	Set the port we want to connect to.
		<br>This method should be called before connect().
		<br>Default port is 512
   	*/
    public void setPort(int p) throws BsdException {
      if( p <1 || p > 65534)
			  throw new BsdException(portErrorMessage);
      port = p;
    }

    /**
    *	Get the port we want to connect to
   	*/
    public int getPort(){
      return port;
    }

    /**
    *	Set username
		@param user The username
   	*/
    public void setUsername(String user){
       username = user;
    }

    /**
    *	Get username
   	*/
    public String getUsername(){
      return username;
    }

    /**
    *	Set password
		@param p The password
   	*/
    public void setPassword(String p){
       password = p;
    }

    /**
    *	Get password
   	* @return The password
   	*/
    public String getPassword(){
      return password;
    }

    /**
    *	Set command
		@param comm The command
   	*/
    public void setCommand(String comm) {
      synchronized(this) {
        command = comm;
      }
    }

    /**
    *	Get command
   	*/
    public String getCommand(){
      return command;
    }

    //proxy settings
    /**
    * Enables proxy authentication. Authentication may be required to use
    * a proxy.
    *
    * @see #setProxyHost
    * @see #setProxyType
    *
    * @param user Proxy user name
    * @param password Proxy password
    */
    public void setProxyAuthentication( String user, String password) {

			proxyUser = user;
      proxyPassword = password;
    }

    /**
    * Set proxy host. Using a host proxy enables connection to the remote
    * host via a proxy server. Setting a null host reenables direct connection.
    *
    * @see #setProxyAuthentication
    * @see #setProxyType
    *
    * @param host Proxy host name (may be null)
    * @param port Proxy port number
    */
    public void setProxyHost(String host, int port) {

        proxyHost = host;
        proxyPort = port;
    }

    /**
    * Sets the proxy type. The value provides the network layer details for the
    * proxy configuration.
    *
	  * @param type - Proxy type
  	*/
  	public void setProxyType(String type) {

    	proxyType = type;
  	}

	/**	Clears all proxy settings */
    public void clearProxySettings() {
      setProxyAuthentication(null, null);

      setProxyHost(null, defaultProxyPort);

      setProxyType(defaultProxyType);
    }

	/**Indicates whether the BSD server sends a connection string to connect to the error stream */
	public boolean hasErrorStream() {
		return hasErrorStream;
	}
}
