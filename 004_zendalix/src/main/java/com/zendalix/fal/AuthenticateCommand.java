/*
 * Builds an admin-console authentication request and interprets the server's reply. createRequest
 * packs the user name, password, IP address and OS hint into an AuthenticationRecord inside an Any
 * and sends it as an event of class 6, ID 19. handleResponse accepts either a full
 * AuthenticationReply, which also stores the admin ID on the shared Connection, or a bare
 * eAuthResults value. isAuthenticated then reports whether access was granted. A ServerNotReady
 * reply makes it wait half a second and ask the Connection to authenticate again.
 */
package com.zendalix.fal;

import com.zendalix.fmslib.ComponentObjects;
import com.zendalix.fmslib.datatype.OS;
import com.zendalix.idl.FMS.Event;
import com.zendalix.idl.FMSTypes.AuthenticationRecord;
import com.zendalix.idl.FMSTypes.AuthenticationRecordHelper;
import com.zendalix.idl.FMSTypes.AuthenticationReply;
import com.zendalix.idl.FMSTypes.AuthenticationReplyHelper;
import com.zendalix.idl.FMSTypes.NTAuthInfoHolder;
import com.zendalix.idl.FMSTypes.eAuthResults;
import com.zendalix.idl.FMSTypes.eAuthResultsHelper;
import com.zendalix.util.DataConverter;
import com.zendalix.util.FMSError;
import com.zendalix.util.TypeUtils;

import java.net.InetAddress;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;

/**
 * Authenticates a user for the admin console.
 */
public class AuthenticateCommand 
    extends AbstractCommand {
    private Connection connection;
    private String username;
    private String password;
	/**
	 * the ip address sent with the authentication request
     */
    private String ipAddress;
	/**
	 * Starts invalid, so isAuthenticated stays false until a reply grants access.
	 */
	private eAuthResults mAuthResult = eAuthResults.kAR_Invalid;
	private NTAuthInfoHolder mNTAuthInfo;
    /**
     * operating system -- use values of @see OS
     */
	private byte hint;
	    
	/**
	 * Authenticates with the connection key, using the local host name as password.
	 * @param consoleConnection
	 */
	public AuthenticateCommand(Connection consoleConnection)
    {
        super(consoleConnection.getProxy());
        String ip;
        // If the local host name cannot be looked up, the loopback address text becomes the
        // password instead.
        try {
            ip = InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            ip = "127.0.0.1"; 
        }
		// This user name is built from the connection key rather than from a person's name.
		username = new String(Connection.connectionKey);
        password = ip;
        ipAddress = "127.0.0.1";
        connection = consoleConnection;
		hint = OS.Solaris.value();
    }
    
	public AuthenticateCommand(String username, String password, String ipAddress, byte OS, Connection connection)
    {
        super(connection.getProxy());
		this.username = username;
        this.password = password;
        this.ipAddress = ipAddress;
        this.connection = connection;
		this.hint = OS;        
    }

	public boolean isAuthenticated() {
		return mAuthResult == eAuthResults.kAR_AccessGranted;
	}
	
	public Event createRequest()
    {
        Any param = getProxy().createAny();
        AuthenticationRecordHelper.insert(param, createAuthenticationRecord(username, password, ipAddress, hint));
        return ComponentObjects.createEvent(6, 19, param);
    }
        
    private AuthenticationRecord createAuthenticationRecord(String username, String password, String ipAddress, int OS)
    {
        AuthenticationRecord authRecord = new AuthenticationRecord();
        // Each string travels as an array of shorts, one short per char.
        authRecord.mUserName = TypeUtils.charArrayToShortArray(username.toCharArray());
        authRecord.mPassword = TypeUtils.charArrayToShortArray(password.toCharArray());
        authRecord.mIPAddress = TypeUtils.charArrayToShortArray(ipAddress.toCharArray());
        authRecord.mOS = hint;
        authRecord.mNTAuthInfo = new NTAuthInfoHolder(DataConverter.emptyBytes).value; 
        return authRecord;
    }
	
	/**
	 * Extracts the authentication result; retries when the server is not ready.
	 */
	public FMSError handleResponse(Event event)
    {
		FMSError result = super.handleResponse(event);
		// Reset before parsing, so a failed or unrecognised reply leaves isAuthenticated false.
		mAuthResult = eAuthResults.kAR_Invalid;
		byte[] ntAuthInfo = null;
		if (result.ok()) {
			Any param = event.mParameter;
			TypeCode inputTypeCode = param.type();
			if (inputTypeCode.equal(AuthenticationReplyHelper.type())) {
				AuthenticationReply reply = AuthenticationReplyHelper.extract(param);
				mAuthResult = reply.mAuthResult;
				// The admin ID is kept on the Connection, so it outlives this command object.
				connection.setAuthenticationID(reply.mAdminID);
				ntAuthInfo = reply.mNTAuthInfo;
			} else if (inputTypeCode.equal(eAuthResultsHelper.type())) {
				mAuthResult = eAuthResultsHelper.extract(param);
			}
			if (logger.isDebugEnabled())
				logger.debug("handleResponse(..) Authentication successful, status="+mAuthResult);
			// When the reply was a bare eAuthResults value, ntAuthInfo is still null here and the
			// holder wraps null.
			mNTAuthInfo = new NTAuthInfoHolder(ntAuthInfo);
		} else /* failure */ {
			// The retry runs inside handleResponse, so the calling thread blocks for 500 ms. The
			// caller still receives ServerNotReady, not the outcome of the re-send.
			if (result.equals(FMSError.ServerNotReady)) {
				try {
					Thread.sleep(500); // synchronous sleep
				} catch (InterruptedException e) {
					// An interrupt is logged and the re-send is skipped.
					logger.warn(e);
					// Restoring the interrupt flag lets code further up the stack still see the
					// interrupt.
					Thread.currentThread().interrupt();
					return result;
				}
				connection.authenticate(); // re-send
			} else
				logger.error("handleResponse(..) ERROR = " + result);
		}
		return result;
	}
}
