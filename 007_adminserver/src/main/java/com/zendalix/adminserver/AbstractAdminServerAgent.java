/*
 * Talks to an AdminServer helper over HTTP or HTTPS on behalf of concrete agents. It builds a
 * client by reflection, turns integer commands plus optional properties into form-style queries,
 * posts them to the path in HELPERQUERYSTRING and reads the reply as an XML Document, a string or
 * a stream. Subclasses set HELPERQUERYSTRING and supply a fallback command mapping plus parsers
 * for error codes, runtime results and status. Every request and reply goes through the one shared
 * connection in mConn, which setConnection and downgradeConnection replace. HELPERQUERYSTRING must
 * be set before any request, because createQuery and sendRequestToComponent both read it.
 */
package com.zendalix.adminserver;

import com.zendalix.admin.common.ErrorCode;
import com.zendalix.deployment.DeploymentData;
import com.zendalix.fmslib.datatype.FMSProcess;
import com.zendalix.httpconn.ConnectionItf;
import com.zendalix.util.FMSError;
import com.zendalix.util.StringUtils;
import com.zendalix.util.TypeUtils;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public abstract class AbstractAdminServerAgent implements AdminServerAgent,
		AdminServerConstants, ConfigMap {

	/**
	 * The logger
	 */
	protected Logger logger;
	/**
	 * Path placed before "?" in every query built by createQuery; sendRequestToComponent also
	 * checks whether it ends with ".wpe". It is not assigned here, so a subclass must set it.
	 */
	protected String HELPERQUERYSTRING;

	/**
	 * Label of the form "SimpleName[host:port]", used in debug output and toString.
	 */
	private String mWhoami = null;
	/**
	 * Sent as the -guid or -lock value by most commands in commandToString.
	 */
	protected String mGuid = null;

	private String mIPAddress = null;

	private int mPort = 80;
	/**
	 * Compared with each attribute's component in saveSettings, so that only this agent's
	 * attributes are sent.
	 */
	private int mAttributeType = -1;

	/**
	 * Shared connection used by every public request and response method; it is replaced, not
	 * mutated, when the protocol or TLS mode changes.
	 */
	private ConnectionItf mConn = null;
	/**
	 * Reset to "post" whenever a connection is built and passed to every postRequest call.
	 */
	private String mRequestMethod = "post";

	/**
	 * Decides which preference port setConnection reads and which way sendRequest switches on a
	 * failed retry.
	 */
	private String mProtocol = "http";

  /**
   * Can stay null in the second constructor if the factory is null, which is why getXPathValue
   * checks it.
   */
  private  XPath xpath;

	/**
	 * This object is used to perform an action on a target via the AdminServer
	 * helper.
	 *
	 * @param host
	 *            - the name of the host agent
	 * @param port
	 *            - the port the helper is listening on
	 * @param clz
	 *            - the class the logger will be instantiated for
	 * @throws AdminServerException
	 */
    protected AbstractAdminServerAgent(String host, int port, String guid,
                                       Class<?> clz, int type, String id, String protocol)
            throws AdminServerException {
        logger = Logger.getLogger(clz);
        XPathFactory factory = XPathFactory.newInstance();
        xpath = factory.newXPath();
		mIPAddress = host;
		mPort = port;
		mGuid = guid;
		mProtocol = protocol;
		// For example, class Foo with host "h1" and port 16000 gives "Foo[h1:16000]".
		mWhoami = String.format("%s[%s:%s]", clz.getSimpleName(), host, port);
		mAttributeType = type;

		// Built last because getConnection reads mProtocol, mIPAddress, mPort and the logger set
		// above.
		mConn = getConnection();
	}

	/**
	 * Same as the first constructor except that the protocol is always "https".
	 */
	protected AbstractAdminServerAgent(String host, int port, String guid,
			Class<?> clz, int type, String id) throws AdminServerException {
		logger = Logger.getLogger(clz);
		XPathFactory factory = XPathFactory.newInstance();
		if( factory != null ) {
		  xpath = factory.newXPath();
    }
		mIPAddress = host;
		mPort = port;
		mGuid = guid;
		mProtocol = "https";
		mWhoami = String.format("%s[%s:%s]", clz.getSimpleName(), host, port);
		mAttributeType = type;

		mConn = getConnection();
	}

	/**
	 * Any protocol other than "https" takes the "ws.http-port" preference. The connection is
	 * rebuilt, so later requests use the new protocol and port.
	 */
	public void setConnection(String protocol) throws AdminServerException {
		mProtocol = protocol;
		AdminServer0.getPreferencesManager();

		if (mProtocol.equals("https"))
			mPort = AdminServer0.getPreferencesManager().getAttributeAsInteger(
					"ws.https-port");
		else
			mPort = AdminServer0.getPreferencesManager().getAttributeAsInteger(
					"ws.http-port");
		mConn = getConnection();
	}

	private ConnectionItf getConnection() throws AdminServerException {
		return getConnection(true);
	}

	/**
	 * Loads the client class by name and initialises it with the current protocol, host, port and
	 * TLS flag. An invalid address only logs a warning, while any loading or init failure becomes
	 * AdminServerException code -12.
	 */
	private ConnectionItf getConnection(boolean tls12support) throws AdminServerException {
		if (!StringUtils.isValidText(mIPAddress)) {
			logger.warn("ipAddress is invalid for " + toString());
		}
		Class<?> connLib = null;
		ConnectionItf connection = null;
		try {
			connLib = Class.forName("com.zendalix.httpconn.JakartaClient");
			connection = (ConnectionItf) connLib.newInstance();
			connection.init(mProtocol, mIPAddress, mPort, tls12support);
		} catch (Exception x) {
			String msg = Messages.getMessage("ERROR_CREATECONN", x.getMessage());
			logger.warn(msg, x);
			throw new AdminServerException(-12, msg);
		}

		mRequestMethod = "post";

		// The form content type matches the "post" method set just above. "Connection: close" is
		// always added.
		Properties headers = new Properties();
		if (mRequestMethod != null && mRequestMethod.equalsIgnoreCase("post"))
			headers.setProperty("Content-Type",
					"application/x-www-form-urlencoded");

		headers.setProperty("Connection", "close");
		connection.setHeaders(headers);
		return connection;
	}

	/**
	 * Rebuilds the shared connection with tls12support false; every later request uses this
	 * connection until it is rebuilt again.
	 */
	public ConnectionItf downgradeConnection() throws AdminServerException {
		mConn = getConnection(false);
		return mConn;
	}

	private int getComponent() {
		return mAttributeType;
	}

	@Override
	public void shutdown() {
		closeConnection(mConn);
	}

	/**
	 * Exceptions are swallowed so that shutdown never throws.
	 */
	private void closeConnection(ConnectionItf conn) {
		try {
			conn.closeResponse();
			conn.close();
		} catch (Exception e) {
		}
	}

	private void closeConnectionResponse(ConnectionItf conn) {
		try {
			conn.closeResponse();
		} catch (Exception e) {
		}
	}

	public void closeConnectionResponse() {
		closeConnectionResponse(mConn);
	}

	@Override
	public int sendRequestToComponent(String cgi) throws AdminServerException {
		return sendRequestToComponent(mConn, cgi);
	}

	@Override
	public int sendRequestToComponent(int command) throws AdminServerException {
		// With null properties the query holds only the command, with no extra pairs and no
		// checksum.
		return sendRequestToComponent(mConn, commandToString(command, null));
	}

	@Override
	public int sendRequestToComponent(int command, Properties p)
			throws AdminServerException {
		return sendRequestToComponent(commandToString(command, p));
	}

	/**
	 * Fallback mapping used when the two-argument version produces no usable text, for example an
	 * unknown command with no properties.
	 */
	protected abstract String commandToString(int command);

	/**
	 * Builds the query part without the leading "?". CHANGE_DBS_DATA_PORT and USE_SECURE_CONNECTION
	 * read prop, so they need a non-null prop. Example: START_REQUEST with {-session_key=k, -x=1} gives
	 * "-start&-guid=G&-x=1&-cksum=C", where C is the checksum of "-start&-guid=G&-x=1k".
	 */
	protected String commandToString(int command, Properties prop) {
		StringBuilder cgi = new StringBuilder();
		// Shared suffix for the commands that place the guid after their own flag.
		String guidStr = "&-guid=" + mGuid;
		switch (command) {
		case ENABLE_WPE1_HELPER:
			cgi.append("-lock=" + mGuid + "&-role_enable=wpe1");
			break;
		case ENABLE_WPE2_HELPER:
			cgi.append("-lock=" + mGuid + "&-role_enable=wpe2");
			break;
		case ENABLE_WS_HELPER:
			cgi.append("-lock=" + mGuid + "&-role_enable=ws");
			break;
		case DISABLE_WPE_HELPER:
			cgi.append("-lock=" + mGuid + "&-role_disable=wpe");
			break;
		case DISABLE_WS_HELPER:
			cgi.append("-lock=" + mGuid + "&-role_disable=ws");
			break;
		case PING_HELPER:
		case SAVE_SETTINGS:
			cgi.append("-guid=" + mGuid);
			break;
		case PRECONFIG_WS:
			cgi.append("-preconfig_ws=on&-guid=" + mGuid);
			break;
		case UNPRECONFIG_WS:
			cgi.append("-preconfig_ws=off&-guid=" + mGuid);
			break;
		case DBS_AUTO_START_ON:
			cgi.append("-dbs_autostart_enable=yes&-guid=" + mGuid);
			break;
		case DBS_AUTO_START_OFF:
			cgi.append("-dbs_autostart_enable=no&-guid=" + mGuid);
			break;
		case WPE_AUTO_START_ON:
			cgi.append("-wpe_autostart_enable=yes&-guid=" + mGuid);
			break;
		case WPE_AUTO_START_OFF:
			cgi.append("-wpe_autostart_enable=no&-guid=" + mGuid);
			break;
		case DBS_STARTUP_MANUAL:
			cgi.append("-dbs_autostart_startup=manual&-guid=" + mGuid);
			break;
		case DBS_STARTUP_AUTO:
			cgi.append("-dbs_autostart_startup=auto&-guid=" + mGuid);
			break;
		case WPE_STARTUP_MANUAL:
			cgi.append("-wpe_autostart_startup=manual&-guid=" + mGuid);
			break;
		case WPE_STARTUP_AUTO:
			cgi.append("-wpe_autostart_startup=auto&-guid=" + mGuid);
			break;
		case STATUS_REQUEST:
			cgi.append("-status").append("&-guid=").append(mGuid);
			break;
		case START_REQUEST:
			cgi.append("-start" + guidStr);
			break;
		case STOP_REQUEST:
			cgi.append("-stop" + guidStr);
			break;
		case RESTART_REQUEST:
			cgi.append("-restart" + guidStr);
			break;
		case GRACEFUL_REQUEST:
			cgi.append("-graceful").append("&-guid=").append(mGuid);
			break;
		case ENABLE_JMDNS:
			cgi.append("-enable_jmdns&-guid=" + mGuid);
			break;
		case ENABLE_PHP:
			cgi.append("-php=true&-guid=" + mGuid);
			break;
		case DISABLE_PHP:
			cgi.append("-php=false&-guid=" + mGuid);
			break;
		case DISABLE_WPE_HELPER_W_REDEPLOY:
			cgi.append("-lock=" + mGuid + "&-role_disable=wpe&-redeployWPE=yes");
			break;
		case DISABLE_WS_HELPER_W_REDEPLOY:
			cgi.append("-lock=" + mGuid + "&-role_disable=ws&-redeployWS=yes");
			break;
		case XDBC_AUTO_START_ON:
			cgi.append("-xdbc_autostart_enable=yes&-guid=" + mGuid);
			break;
		case XDBC_AUTO_START_OFF:
			cgi.append("-xdbc_autostart_enable=no&-guid=" + mGuid);
			break;
		// Only -dataport is read. If it is absent nothing is appended, the query ends up empty and
		// the one-argument mapping is used instead.
		case CHANGE_DBS_DATA_PORT:
			String portStr = prop.getProperty("-dataport");
			if (portStr != null)
				cgi.append("-dataport=" + portStr + "&-guid=" + mGuid);
			// Dropping prop here skips the property loop below, so no other pairs and no checksum
			// are added.
			prop = null;
			break;
		case INSTALL_CERTIFICATE:
			cgi.append("-initialize_certificate&-guid=" + mGuid);
			break;
		case USE_SECURE_CONNECTION:
			String conn = prop.getProperty("-use_secure_conn");
			if (conn == null)
				conn = "false";
			cgi.append("-use_secure_conn=" + conn + "&-guid=" + mGuid);
			// Same as CHANGE_DBS_DATA_PORT: the remaining properties and any session key are dropped.
			prop = null;
			break;
		// This command and the ones up to GET_REMOTE_LOG_FILE carry no guid; any guid or session
		// key must come from prop.
		case SEND_MASTER_KEY:
			cgi.append("-send_master_key");
			break;
		case AUTHENTICATE:
			cgi.append("-authenticate");
			break;
		case SET_STANDBY_WPE:
			cgi.append("-standby_wpe").append("=true");
			break;
		case UNSET_STANDBY_WPE:
			cgi.append("-standby_wpe").append("=false");
			break;
		case GET_REMOTE_LOG_FILE:
			cgi.append("-get_remote_log_file");
			break;
		case FMDAPI_ENABLE:
			cgi.append("-fmdapi_eabled=yes" + guidStr);
			break;
		case FMDAPI_DISABLE:
			cgi.append("-fmdapi_eabled=no" + guidStr);
			break;
		case FMDAPI_STARTUP_MANUAL:
			cgi.append("-fmdapi_autostart=manual" + guidStr);
			break;
		case FMDAPI_STARTUP_AUTO:
			cgi.append("-fmdapi_autostart=auto" + guidStr);
			break;
		default:
			break;
		}
		// Only keys starting with '-' are appended, in the unspecified order of
		// Properties.propertyNames. An empty key would throw from charAt(0).
		String sessionKey = null;
		if (prop != null) {
			Enumeration<?> e = prop.propertyNames();
			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				String value = prop.getProperty(key);
				if (key.charAt(0) == '-') {
					if (key.equals("-session_key")) {
						sessionKey = value;
					} else {
						if (cgi.length() > 0)
							cgi.append("&");
						cgi.append(key + "=" + value);
					}
				}
			}
		}
		// the session key itself is never sent, only the checksum signed with it
		if (sessionKey != null) {
			// The checksum covers the query exactly as built so far, followed directly by the key
			// with no separator, so any later change to the order or contents alters the
			// signature.
			String signature = Util.getCheckSum(cgi.toString() + sessionKey);
			if (cgi.length() > 0)
				cgi.append("&");
			cgi.append("-cksum=" + signature);
		}

		String cmd = cgi.toString();
		// Null or empty text, for example from an unknown command without properties, falls back
		// to the subclass mapping.
		if (!StringUtils.isValidText(cmd)) { // not very eloquent for null
												// &&"" but works on all
			cmd = commandToString(command);
		}

		return cmd;
	}

  /**
   * Evaluates path to a single node and returns its DOM node value, which is null for element
   * nodes, so path should select an attribute or text node. A null document, a missing xpath, no
   * match or a bad expression all return null with a warning.
   */
  protected String getXPathValue(String path, Document doc) {
    String value = null;
    if( doc != null ) {
      try {
          Node node = null;
        if( xpath != null ) {
          node = (Node) xpath.evaluate(path, doc, XPathConstants.NODE);
        }
        if( node != null ) {
          value = node.getNodeValue();
        } else {
          logger.warn(String.format("getXPathValue(%s) returning null for Document=%s", path,doc));
        }
      } catch( XPathExpressionException e ) {
        logger.warn( String.format("getXPathValue(%s) XPathExpressionException: %s", path, e.getMessage()), e);
      }
    } else {
      logger.warn(String.format("getXpathValue(%s) has null document", path));
    }
    return value;
  }



	/**
	 * Resolves the host name, then calls InetAddress.isReachable. Any exception, including a
	 * failed lookup, gives false.
	 */
	protected boolean isReachable(int timeout) {
		boolean reachable = false;
		try {
			InetAddress address = InetAddress.getByName(mIPAddress);
			reachable = address.isReachable(timeout);
		} catch (Exception e) {
			reachable = false;
		}
		return reachable;
	}

	/**
	 * Sends only attributes that are changed, of type "single" and owned by this component, as a
	 * SAVE_SETTINGS request signed with the session key. For example, changed attributes with CGI
	 * names "-a" and "-b" give "-guid=G&-a=..&-b=..&-cksum=C", with the pair order unspecified. An
	 * empty or null list sends nothing.
	 */
	public void saveSettings(List<Attribute> attrs)
			throws AdminServerException {
        if (logger.isDebugEnabled())
    		logger.debug(String.format( "%s.saveSettings(attrs=%s)", mWhoami, attrs));
		if (attrs == null || attrs.isEmpty()) {
			return;
		}
		Properties prop = new Properties();
		prop.put("-session_key", AdminServer0.getInstance().getSessionKey());
		for (Attribute element : attrs) {
			// Every element must be an XMLAttribute, or the cast throws ClassCastException.
			XMLAttribute attribute = (XMLAttribute) (element);
			if (attribute.isChanged()
					&& attribute.getComponent() == getComponent()
					&& attribute.getType().equals("single")) {
				String cgi = attribute.getCGI();
				String value = attribute.getValue();
				if (cgi == null) {
					logger.warn("saveSettings() CGI = null, value =" + value);
					continue;
				}
				// A null value would make Properties.setProperty throw, because Properties rejects
				// null values.
				prop.setProperty(cgi, value);
			}
		}
		// On multi-machine setups the agent authenticates against the WPE helper address first and
		// stores the refreshed session key. If authentication fails, nothing is sent.
		boolean auth = true;
		if (!AdminServer0.getInstance().getDeployment()
				.getDeploymentData().isSingleMachineConfiguration()) {
			String addr = DeploymentData.getWPEHelperAddress(AdminServer0
					.getInstance().getDeployment().getDeploymentData());
			auth = AdminServer0.getInstance().authenticate(addr);
			if (auth)
				prop.put("-session_key", AdminServer0.getInstance()
						.getSessionKey());
		}
		if (auth)
			sendRequestToComponent(SAVE_SETTINGS, prop);
	}

	/**
	 * If the reply cannot be read, doc stays null and the subclass parser receives null.
	 */
	protected int getErrorCode() {
		Document doc = null;
		try {
			doc = getResponseDataAsDocument();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return getErrorCode(doc);
	}

	/**
	 * All Subclasses must implement. This allows the correct HELPER result
	 * parsing logic to be applied.
	 *
	 * @param response
	 * @return the error code parsed from the response
	 */
	protected abstract int getErrorCode(Document response);

	/**
	 * All subclasses must implement.
	 *
	 * @param response
	 * @return the runtime result parsed from the response
	 */
	protected abstract int getRuntimeResult(Document response);

	/**
	 * The response is closed in the finally block on success and failure alike. Any exception
	 * gives null.
	 */
	protected InputStream getResponseDataAsInputStream() {
		InputStream responseData = null;

		try {
			responseData = mConn.getResponseDataAsInputStream();
		} catch (Exception e) {
			logger.warn("getResponseDataAsInputStream() caught an exception: "
					+ e.getMessage(), e);
			responseData = null;
		} finally {
			mConn.closeResponse();
		}
		return responseData;
	}

	/**
	 * A null connection or a read failure gives null; failures are logged, not thrown.
	 */
	private String getResponseDataAsString(ConnectionItf c) {
		if (c == null) {
			return null;
		}
		String responseData = null;

		try {
			responseData = c.getResponseDataAsString();
		} catch (Exception e) {
			String msg = Messages.getMessage("ERROR_GETRESP", e.getMessage());
			logger.warn(msg, e);
			responseData = null;
		} finally {
			c.closeResponse();
		}
		return responseData;
	}

	public String getResponseDataAsString() {
		return getResponseDataAsString(mConn);
	}

	/**
	 * Unlike the string reader, a read failure here throws CONN_RESPONSE_ERROR.
	 */
	private Document getResponseDataAsDocument(ConnectionItf c)
			throws AdminServerException {
		if (c == null)
			return null;
		Document doc = null;
		try {
			doc = c.getResponseDataAsDocument();
		} catch (Exception e) {

			String msg = Messages.getMessage("ERROR_GETRESP", e.getMessage());
			logger.warn(msg, e);
			throw new AdminServerException(ErrorCode.CONN_RESPONSE_ERROR, msg);
		} finally {
			c.closeResponse();
		}
		return doc;
	}

	/**
	 * The default of 400 is always overwritten: by the connection's status, or by -21 when that
	 * call throws.
	 */
	public int getResponseStatusCode() {
		int code = 400;
		try {
			code = mConn.getResponseStatusCode();
		} catch (Exception e) {
			code = -21;
		}
		return code;
	}

	@Override
	public Document getResponseDataAsDocument() throws AdminServerException {
		return getResponseDataAsDocument(mConn);
	}

	/**
	 * Uses the subclass's one-argument mapping, with no retry and no extra headers; the result is
	 * null on failure.
	 */
	public Document getStatusAsDocument() {
		return sendRequest(mConn, commandToString(18), false,
                null);
	}

	@Override
	public Map<FMSProcess, FMSStatus> getStatus() {
		Document doc = getStatusAsDocument();
		return getStatusResults(doc);
	}

	protected abstract Map<FMSProcess, FMSStatus> getStatusResults(
			Document doc);

	/**
	 * For example, 0 gives OK with no log, 14 gives OFF, 5 gives WARNING and 7 gives ERROR; every
	 * non-OK result is logged with the helper's description of the code.
	 */
	protected FMSStatus errorCodeToStatus(int code) {
		FMSStatus status = FMSStatus.OK;
		switch (code) {
		case 0:
			status = FMSStatus.OK;
			break;
		case 4:
		case 14:
		case 16:
			status = FMSStatus.OFF;
			break;
		case 5:
		case 6:
			status = FMSStatus.WARNING;
			break;
		default:
			status = FMSStatus.ERROR;
			break;
		}
		if (status != FMSStatus.OK) { // status for failures yes, OK, no
			logger.warn(String.format(
					"errorCodeToStatus(code=%s, '%s') FMSStatus=%s",
					code, ErrorCode.getHelperErrorDescription(code),
					status));
		}

		return status;
	}

	/**
	 * A true value gives OK; anything else gives OFF.
	 */
	protected static FMSStatus enabledToStatus(String enabled) {
		return TypeUtils.getBoolean(enabled) ? FMSStatus.OK : FMSStatus.OFF;
	}

	/**
	 * Unlike the int version, this mapping does not log.
	 */
	public static FMSStatus errorCodeToStatus(FMSError result) {
		FMSStatus status = FMSStatus.OK;
		switch (result) {
		case None:
		case ServiceAlreadyRunning:
			status = FMSStatus.OK;
			break;
		case ServerUnavailable:
			status = FMSStatus.OFF;
			break;
		case AdminServerNotReady:
		case ServerNotReady:
		case ServiceAlreadyStopping:
			status = FMSStatus.WARNING;
			break;
		default:
			status = FMSStatus.ERROR;
			break;
		}
		return status;
	}

	@Override
	public String getIpAddress() {
		return mIPAddress;
	}

	/**
	 * Picks one of three ways to get the result. For a helper path ending in ".wpe" and a cgi that
	 * is not exactly "-status", getRuntimeResult parses the reply, even if it is null. Otherwise a
	 * non-null reply goes to getErrorCode, and a null reply falls back to the HTTP status code or
	 * -21.
	 */
	private int sendRequestToComponent(ConnectionItf c, String cgi)
			throws AdminServerException {
		Document doc = sendRequest(c, cgi, false, null);
		int errCode = -1;
		if (HELPERQUERYSTRING.endsWith(".wpe")
				&& !cgi.equals("-status")) {
			errCode = getRuntimeResult(doc);
		} else if (doc != null) {
			errCode = getErrorCode(doc);
		} else {
			errCode = getResponseStatusCode();
		}
		return errCode;
	}

	protected Document sendRequest(String cgi, Properties headers) {
		return sendRequest(mConn, cgi, false, headers);
	}

	protected Document sendRequest(String cgi) {
		return sendRequest(mConn, cgi, false, null);
	}

	public Document sendRequest(int command) {
		return sendRequest(commandToString(command, null), null);
	}

	/**
	 * On a SocketException the protocol is reset and the same query is posted once more. With
	 * retry true and a non-200 status, a 400 or 403 over http switches to https, and any failure
	 * over https switches to http. It then resends once on the new shared connection with retry
	 * false, so the retry cannot repeat. Every failure is logged and gives null.
	 */
	private Document sendRequest(ConnectionItf c, String cgi, boolean retry,
			Properties headers) {
		if (logger.isTraceEnabled())
			logger.trace("Enter AASA.sendRequest(" + c + ", " + cgi + ", " + retry + ", " + headers + ")");
		Document doc = null;
		String query = null;
		query = createQuery(cgi);
		if (query == null) {
			logger.warn("sendRequest() query string is null for " + cgi);
			return null;
		}

		try {
			if (headers != null)
				c.setHeaders(headers);
			try {
				c.postRequest(query, mRequestMethod);

			} catch (SocketException se) {
				logger.warn("sendRequest() threw SocketException : " + se.getMessage());
				c.resetProtocol(false);
				c.postRequest(query, mRequestMethod);
			}

			int code = getResponseStatusCode();
			if (retry && code != 200) {
				// switch protocol and try once more without retrying again
				if ((code == 400 || code == 403)
						&& mProtocol.equals("http"))
					setConnection("https");
				else if (mProtocol.equals("https"))
					setConnection("http");
				doc = sendRequest(mConn, cgi, false, null);
			} else {
				doc = getResponseDataAsDocument(c);
			}
			if (logger.isDebugEnabled()) {
				logger.debug(String.format(
						"sendRequest(connection=%s, cgi=%s, retry=%s) result=%s",
						c, query, retry, code));
			}

		} catch (java.lang.Exception ex) {
			logger.warn(String
					.format("sendRequest(connection=%s, cgi=%s) failed to send message. Exception: %s",
							c, query, ex));
		}

		if (doc == null) {
			logger.warn("sendRequest() Document is null for query: "
					+ query);
		}
		return doc;
	}

	/**
	 * For example, "/helper" and "-status&-guid=G" give "/helper?-status&-guid=G".
	 */
	public String createQuery(String cgi) {

		return String.format("%s?%s", HELPERQUERYSTRING, cgi);

	}

	public Document sendRequest(String cgi, boolean retry) {
		return sendRequest(mConn, cgi, retry, null);
	}

	/**
	 * Adds the guid unless the cgi already has a guid or lock. If a -session_key pair is present,
	 * Util.removeSessionKey splits it out as [key, rest] and the rest is signed as in
	 * commandToString. For example, "-x=1" becomes "-x=1&-guid=G", and with a key it ends in
	 * "&-cksum=C".
	 */
	public InputStream sendRequestInputStreamResponse(String cgi) {
		if (cgi.indexOf("-guid") < 0 && cgi.indexOf("-lock") < 0) {
			cgi = cgi + "&-guid=" + mGuid;
		}
		if (cgi.indexOf("-session_key") >= 0) {
			String[] newQuery = Util.removeSessionKey(cgi);
			String sessionKey = newQuery[0];
			cgi = newQuery[1];
			String signature = Util.getCheckSum(cgi + sessionKey);
			if (cgi.length() > 0)
				cgi = cgi + "&";
			cgi = cgi + "-cksum=" + signature;
		}

		String query = String.format("%s?%s", HELPERQUERYSTRING, cgi);

		InputStream stream = null;
		try {
			mConn.postRequest(query, mRequestMethod);

			stream = getResponseDataAsInputStream();
		} catch (java.lang.Exception ex) {
			logger.warn(String
					.format("sendRequestInputStreamResponse(%s, %s) failed to send message. Exception: %s",
							mConn, query, ex));
		}

		return stream;
	}

	/**
	 * The cgi is posted as given, without the HELPERQUERYSTRING prefix, the guid or a checksum.
	 */
	public InputStream sendWebServerTest(String cgi) {
		InputStream stream = null;
		try {
			mConn.postRequest(cgi, mRequestMethod);
			stream = getResponseDataAsInputStream();
		} catch (java.lang.Exception ex) {
			logger.warn(String.format(
					"sendWebServerTest(%s, %s) failed to send message. Exception: %s",
					mConn, cgi, ex));
		}
		return stream;
	}

	@Override
	public String toString() {
		// For example, "[id=Foo[h1:16000], guid=G]".
		return String.format("[id=%s, guid=%s]", mWhoami, mGuid);
	}
}
