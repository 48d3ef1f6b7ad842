/*
 * Keeps one process-wide CORBA client session with a server, using a StartServer object for
 * service control and helper operations and an EventHub link for two-way events. connect() builds
 * the link, starts a response thread and registers this process as a component. Incoming events
 * arrive through the Responder servant, are queued, and the response thread routes each one to the
 * Response waiting for its request id or to the default responders. The session only counts as
 * connected once a class 4, id 21 event reaches DefaultResponse, so sendRequest fails until then.
 * disconnect() queues a stop sentinel, and handleDisconnect() then clears the link, ORB holder and
 * flags so a later connect() can rebuild them.
 */
package com.zendalix.fal;

import com.zendalix.fmslib.ComponentObjects;
import com.zendalix.fmslib.ConfigConstants;
import com.zendalix.fmslib.datatype.FMSProcess;
import com.zendalix.fmslib.encryption.Crypto;
import com.zendalix.idl.FMS.CompressedStringHelper;
import com.zendalix.idl.FMS.Event;
import com.zendalix.idl.FMS.EventHub;
import com.zendalix.idl.FMS.EventHubHelper;
import com.zendalix.idl.FMS.EventLink;
import com.zendalix.idl.FMS.HelperOperation;
import com.zendalix.idl.FMS.HelperReplyHolder;
import com.zendalix.idl.FMS.ServerComponent;
import com.zendalix.idl.FMS.ServerComponentPOA;
import com.zendalix.idl.FMS.StartServer;
import com.zendalix.idl.FMS.StartServerHelper;
import com.zendalix.idl.FMS.eHelperOpCode;
import com.zendalix.idl.FMS.eStartServerResults;
import com.zendalix.idl.FMSTypes.ComponentData;
import com.zendalix.idl.FMSTypes.ComponentDataHelper;
import com.zendalix.idl.FMSTypes.ComponentOperation;
import com.zendalix.idl.FMSTypes.Dependency;
import com.zendalix.idl.FMSTypes.EventPath;
import com.zendalix.idl.FMSTypes.ExternalAuthReply;
import com.zendalix.idl.FMSTypes.ExternalAuthReplyHelper;
import com.zendalix.idl.FMSTypes.ExternalAuthRequest;
import com.zendalix.idl.FMSTypes.ExternalAuthRequestHelper;
import com.zendalix.idl.FMSTypes.MailRequest;
import com.zendalix.idl.FMSTypes.MailRequestHelper;
import com.zendalix.idl.FMSTypes.eComponentStatus;
import com.zendalix.idl.FMSTypes.eServiceType;
import com.zendalix.util.DataConverter;
import com.zendalix.util.FMSError;

import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;
import org.omg.CORBA.Any;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TIMEOUT;
import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.TypeCode;

/**
 * Singleton reached through getInstance(); connected and authenticated state changes are published
 * to property listeners under the two names below.
 */
public class Connection extends PropertyChangeNotifier {

	private static Logger logger = Logger.getLogger(Connection.class);

	/**
	 * Property names passed to firePropertyChange by setConnected and setAuthenticated.
	 */
	public static final String
        PROPERTY_CONNECTED = "connected",
        PROPERTY_AUTHENTICATED = "authenticated";

    /**
     * Cached remote StartServer, created lazily by getStartServer and cleared by handleDisconnect.
     */
    private StartServer startServer;
    /**
     * Cached EventHub; left null after a version mismatch so the next createEventLink tries again.
     */
    private EventHub eventHub;
    /**
     * Open event link; send() refuses every event while this is null.
     */
    private EventLink link;
    /**
     * Random link id from createEventLink, stamped into every outgoing event as mServerId and
     * reset to 0 on disconnect.
     */
    private int linkID;
    /**
     * Authentication id; any nonzero value means authenticated, and disconnect() sends it in the
     * logout event.
     */
    private int authID;
	final private String ipAddress;
	/**
	 * Becomes true only when DefaultResponse handles a class 4, id 21 event, not when the link
	 * opens.
	 */
	private boolean isConnected;
	private boolean hasSubscription;
	private boolean authenticated;
	/**
	 * Keeps sendComponentInfo from registering twice on one link; handleDisconnect sets it back to
	 * false.
	 */
	private boolean compInfoSent;

	/**
	 * Stop sentinel for the response thread, matched by reference, so only this exact instance
	 * ends the loop.
	 */
	private static Event STOP_EVENT = ComponentObjects.createEvent(1000, 1000);

    /**
     * ORB and servant holder; getProxy recreates it after handleDisconnect sets it to null.
     */
    private ComponentObjects holder;
    private ResponseThread responseThread;
    /**
     * Handlers for events that carry no request id, tried in the order they were added.
     */
    private List<Response> defaultResponders;
    private Response defaultResponse;

    /**
     * The cached pool runs tasks concurrently; the single-thread executor runs tasks one at a time
     * in submission order.
     */
    private ExecutorService responseCachedThreadPool;
    private ExecutorService responseFixedThreadPool;
    /**
     * When true, default-responder tasks use the single-thread executor instead of the cached
     * pool.
     */
    private boolean hasSingleProcessor;

	static char[] connectionKey = {};

	/**
	 * Last result, written both by send() and by DefaultResponse, and returned by getLastStatus.
	 */
	private FMSError status;

	private static Connection sInstance = null;

	/**
	 * Lazily builds the single instance; synchronized so two threads cannot each create one.
	 */
	public synchronized static Connection getInstance()
    {
		if (sInstance == null)
        {
			sInstance = new Connection("");
		}
		return sInstance;
	}

	/**
	 * Private so that construction goes through getInstance; the constructor prepares data and the
	 * ORB holder but opens no link.
	 */
	private Connection(String ipAddress) {
		logger.info("Connection() initialization to " + ipAddress );

		// Checked once here; it steers the executor choice in ResponseThread.processResponse.
		hasSingleProcessor = Runtime.getRuntime().availableProcessors() == 1;

		compInfoSent = false;
		authenticated = false;
		hasSubscription = false;
		isConnected = false;
		this.ipAddress = ipAddress;
		// Must run before addDefaultResponse below, because it creates defaultResponders and
		// defaultResponse.
		initializeData();
		// Builds the ORB holder with a Responder servant so the server can call back into this
		// process.
		initializeCORBA();
		addDefaultResponse(defaultResponse);
	}

	/**
	 * The response thread is created here but is only started later, by connect().
	 */
	private void initializeData() {

		defaultResponders = new ArrayList<>();
		defaultResponse = new DefaultResponse();

		responseCachedThreadPool = Executors.newCachedThreadPool();
		responseFixedThreadPool = Executors.newSingleThreadExecutor();

		responseThread = new ResponseThread();
		propSupport = new PropertyChangeSupport(this);
	}

	/**
	 * Stores the id and derives the authenticated flag from it, so 0 clears authentication and any
	 * other value sets it.
	 */
	public void setAuthenticationID(int authID) {
		this.authID = authID;
		setAuthenticated(authID != 0);
		if (logger.isDebugEnabled()) {
			logger.debug(String.format("setAuthenticationID(%s), authenticated: %s", authID, isAuthenticated()));
		}
	}

	public int getAuthenticationID() {
		return authID;
	}

	public int getLinkID() {
		return linkID;
	}

	/**
	 * Fires PROPERTY_AUTHENTICATED with the previous and new value so listeners can react.
	 */
	public void setAuthenticated(boolean authenticated) {
		boolean oldAuth = this.authenticated;
		this.authenticated = authenticated;
		if (logger.isDebugEnabled()) {
			logger.debug(String.format("setAuthenticated(%s), old value=%s fire PROPERTY_AUTHENTICATED property change.", authenticated, oldAuth));
		}
		firePropertyChange(PROPERTY_AUTHENTICATED, oldAuth, authenticated);
	}

	public boolean isAuthenticated() {
		return authenticated;
	}


	/**
	 * Single consumer of incoming events: it takes them from a blocking queue and dispatches each
	 * to a responder on an executor, so slow handlers never block the CORBA callback thread.
	 */
	private class ResponseThread extends Thread {

		/**
		 * Unbounded FIFO filled by Responder.Send and by the stop paths, drained by run().
		 */
		private BlockingQueue<Event> responseQueue;
		/**
		 * Pending tracked requests keyed by request id; every access locks on this map, and
		 * processExistingResponses waits on its monitor.
		 */
		private Map<Integer,Response> responses;

		public ResponseThread() {
			super("DBS-response-thread");
			responseQueue = new LinkedBlockingQueue<>( );
			responses = new HashMap<>();
		}

		/**
		 * Loops until it takes STOP_EVENT or is interrupted; handling itself is handed to
		 * executors so the loop keeps draining the queue.
		 */
		public void run() {

			logger.info("ResponseThread.run() THREAD STARTED: " + this.getName() );

			try {

				Event event = null;

				// take() blocks, so the loop waits for the next event without spinning.
				for(;;)
                {

					//get an event from the queue.
					event = getEvent();

					if ( event != null ) {

						//have it? Is it a STOP?
						if ( event == Connection.STOP_EVENT ) {

							// The disconnect cleanup runs on a pool thread, and break ends this
							// loop so the thread terminates.
							logger.warn("ResponseThread.run() get a STOP EVENT");

							//handle the Disconnect notification in a runnable.
							delegateTask(new Runnable() {
								@Override
								public void run() {
									// Clears the link, ORB and flags after the queue has reached
									// this sentinel.
									handleDisconnect();
								}
							});

							//done.
							break;
						}

						//otherwise, process it in one of the pool threads.
						processResponse(event);
					} else {
						// take() does not normally return null; this branch only logs.
						logger.warn("ResponseThread.run() get a null event");
					}

					// notify for all existing requests to determine
					// whether or not to wait before exiting this thread.
                    synchronized (responses) {
                        if (responses != null) {
                            // Wakes any processExistingResponses waiter after each dispatched
                            // event so it can check again whether the pending map has emptied.
                            responses.notifyAll();
                        }
                    }
				}
			}
            catch (InterruptedException ex)
            {
                if ( logger.isDebugEnabled() ) {
                    logger.warn("ResponseThread.run() Thread Interrupted", ex );
                }
			}

			logger.info("ResponseThread.run() THREAD EXITED: " + this.getName() );
		}

		/**
		 * Registered before the request is sent, so a fast reply can still find its responder.
		 */
		private void addResponse(int id, Response response) {
			synchronized( responses ) {
				responses.put(id, response);
			}
		}

		/**
		 * Removes as it returns, so each tracked response is handed at most one reply; an unknown
		 * id yields null.
		 */
		private Response getResponse(int id) {
			Response response = null;
			synchronized( responses ) {
				if ( responses.containsKey(id) ) {
					response = responses.remove(id);
				}
			}
			return response;
		}

		/**
		 * Copies the values under the lock so callers can iterate without holding it.
		 */
		protected List<Response> getResponses() {
			List<Response> rl = new ArrayList<>();
			synchronized( responses ) {
				rl.addAll( responses.values() );
			}
			return rl;
		}

		private Event getEvent() throws InterruptedException {
			return responseQueue.take(); // waits for an event to be added.
		}

        /**
         * Non-blocking; returns null when the queue is empty.
         */
        private Event peekEvent() {
            return responseQueue.peek();
        }

        private int getNumberOfEvents() {
            return responseQueue.size();
        }

		/**
		 * Events offered before start() or after the thread has ended are dropped without any
		 * error.
		 */
		private void addEvent(Event event) throws InterruptedException {
			if (this.isAlive()) {
				responseQueue.put( event );
			}
		}

		/**
		 * Routes one event: error notifications are logged and dropped, unsolicited events go to
		 * the default responders, and replies go to the responder registered under their id.
		 */
		private void processResponse(Event event) {

			// An error event that is also a reply still falls through, so its own responder sees
			// the error.
			if ( event.mHasError && ! event.mIsReply ) {
				logger.error(String.format("ResponseThread.processResponse(%s) error=%s ", ComponentObjects.printEvent(event), ComponentObjects.getErrorData(event)));
				return;
			}

			// Id 0 marks an event that no request of this process is tracking.
			int id = ComponentObjects.getRequestId(event);
			if ( id == 0 ) { // this is probably a message we didn't ask for...
				// Each default responder gets its own task; on a single-processor host they run
				// one at a time in list order.
				for ( Response rs: defaultResponders ) {

					// do the response, if the response returns that it has consume the message
					//  then stop processing.
					delegateTask(new ResponseTask(rs, event), hasSingleProcessor);

					//if the response consumed this message then exit.
					if ( ComponentObjects.isConsumed(event ) ) {
						// Stops offering the event to later default responders once it is flagged
						// as consumed.
						return;
					}
				}
			} else {
				// Non-reply events with a nonzero id match neither branch and are ignored.
				if ( event.mIsReply ) {
					Response r = getResponse(id);
					if ( r != null ) {
						// Replies always go to the cached pool, so replies to different requests
						// may be handled concurrently.
						delegateTask(new ResponseTask(r, event));
					} else {
						logger.warn(String.format("ResponseThread.processResponse() cannot find responder for event %s with id %s", ComponentObjects.printEvent(event), id));
					}
				}
			}
		}

		/**
		 * Waits while tracked requests remain, at most 10 rounds of 200 ms, so about two seconds
		 * in all; an interrupt logs and retries without counting a round.
		 */
		protected void processExistingResponses() {
			// wait for existing responses to complete
			synchronized( responses ) {
				int i = 0;
				while ( ( ! responses.isEmpty() ) && (i < 10) ) {
					if ( logger.isDebugEnabled() ) {
						logger.debug(String.format("ResponseThread() response queue has %s entries left: %s",  responses.size(), responses) );
					}
					try {
						// wait releases the responses lock, so run() can take it and notifyAll
						// after each event.
						responses.wait(200);
						++i;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}

		/**
		 * Thread.start() may only be called once per Thread object, which is why connect() checks
		 * the state first.
		 */
		protected void startup() {
			this.start();
		}

		protected void shutdown() {
            logger.info("ResponseThread.shutDown()");
			// Throws away events that have not yet been taken; the thread itself ends by breaking
			// on STOP_EVENT.
			responseQueue.clear( );
		}

		/**
		 * Reads both collections without their locks, so the answer is only a snapshot.
		 */
		protected boolean hasPendingMessages() {
			return  ( ! this.responses.isEmpty( ) ) || ( ! this.responseQueue.isEmpty( ) );
		}

		@Override
		public String toString() {
			return String.format("[pending=%s, responseQueue=%s, responses=%s]",
					hasPendingMessages( ),
					responseQueue,
					responses);
		}
	}

	/**
	 * Adapter that runs one Response on one Event inside an executor and logs a non-ok FMSError
	 * result.
	 */
	private static class ResponseTask implements Runnable {

		private Response response;
		private Event event;

		public ResponseTask(Response response, Event event)
        {
			this.response = response;
			this.event = event;
		}

		@Override
		public void run() {
			try
            {
				// Either reference may be null after a previous run, because the finally block
				// clears both.
				if ( ( response != null ) && ( event != null ) )
                {
					FMSError result = response.handleResponse(event);
					// A null result counts as success; only a non-ok FMSError is logged.
					if ( ( result != null ) && ( ! result.ok() ) )
                    {
						logger.error( String.format("Error handling DBS response for Event=%s, FMSError=%s", ComponentObjects.printEvent( event ), result) );
					}
				}
			} catch (Exception ex) {
				// Logs with this task's description and rethrows, so the executor also sees the
				// failure.
				logger.error( String.format("NPE handling %s", this), ex );
				throw ex;
			} finally {
				// clean up
				response = null;
				// Dropping the references after one run lets the event and responder be garbage
				// collected even if the task object lingers.
				event = null;
			}
		}

		@Override
		public String toString() {
			return String.format("[response=%s, event=%s]", response, ComponentObjects.printEventSummary( event ));
		}
	}

	/**
	 * CORBA servant that the server calls back into; it only queues events and leaves processing
	 * to ResponseThread.
	 */
	public class Responder extends ServerComponentPOA {

		/**
		 * Send is synchronized, so concurrent callbacks enqueue one at a time.
		 */
		@Override
		public synchronized void Send(Event theEvent) {

			if ( logger.isTraceEnabled() ) {
				logger.trace(String.format("Responder.Send(%s)", ComponentObjects.printEventSummary(theEvent)));
			}

			// add this Event to the response queue so it can be processed by the ResponseThread
			try {
				// Dropped without notice if the response thread is not running.
				responseThread.addEvent( theEvent );

			} catch (InterruptedException e) {
				logger.warn("Responder.Send interrupted", e );
			}
		}

		@Override
		public int GetVersion() {
			// The server can compare this value with its own, as createEventLink does with the
			// EventHub version.
			return ConfigConstants.CURRENT_COMPONENT_VERSION;
		}
	}

	/**
	 * Default handler for unsolicited server events: it answers or logs them by class and id and
	 * drives the connected flag and the stop sentinel.
	 */
	private class DefaultResponse implements Response {
		@Override
		public FMSError handleResponse(Event event) {

			if ( event.mHasError ) {
				// Error events replace the shared last status and short-circuit all class and id
				// handling.
				status = ComponentObjects.getErrorData(event);
				logger.warn("handleResponse() received an error " + status + " from event " + ComponentObjects.printEventSummary( event ));
				return status;
			}

			// A successful event clears the last status; a reply sent below may set it again.
			status = null;

			int mClass = event.mClass;
			int mID = event.mID;

			if ( logger.isTraceEnabled() ) {
				logger.trace("handleResponse() " + ComponentObjects.printEventSummary(event));
			}

			// Branches are chosen by event class and then by id; an event in any other class only
			// resets the status.
			if ( mClass == 4 ) {

				if ( mID == 20 ) {

					// Answers a class 4, id 20 event with a class 4, id 21 event carrying an empty
					// Any, and keeps the send result as the status.
					status = send( ComponentObjects.createEvent(4, 21, getProxy().createAny( )) );

				} else if ( mID == 10 ) {

					logger.info("handleResponse() server is stopping, add STOP_EVENT to responseThread.");
					try {
						// The response thread then disconnects once it reaches the sentinel, after
						// the events already queued ahead of it.
						responseThread.addEvent( Connection.STOP_EVENT );
					} catch (InterruptedException e) {
						logger.warn("DefaultResponse.handleResponse interrupted", e );
					}

				} else if ( mID == 19 ) {
					//request for the admin tool registration.

					ComponentData data = ComponentDataHelper.extract( event.mParameter );
					// Only logs; a reply that does not match the loaded administration-tool data
					// changes no state.
					if (( data.mProvides == eServiceType.kST_AdministrationTool ) &&
						( data.mStatus == eComponentStatus.kCS_Loaded ) ) {
						if ( logger.isDebugEnabled() ) {
							logger.debug(String.format("ComponentData replied from DBS: %s", ComponentObjects.printComponentOperation(data.mCompOp)));
						}
					} else {
						if ( logger.isDebugEnabled() ) {
							logger.debug(String.format("handleResponse(%s) unexpected response ComponentData=%s", ComponentObjects.printEvent(event), data));
						}
					}
				} else if ( mID == 21 ) {
					logger.info("handleResponse() received ServiceStarted message.");
					// The only place in this class that sets connected to true; sendRequest
					// depends on it.
					setConnected(true);
				}

			} else if ( mClass == 8 ) {

				if ( mID == 2 ) {
					logger.info("handleResponse() Engine Manager is stopped.");

				} else if ( mID == 3 ) {
					logger.info("handleResponse() Engine Manager is online.");
				}

			} else if ( mClass == 2 ) {

				if ( mID == 15 ) {

					logger.debug("License change notification; update ServerInformation");

				} else if ( (mID == 14) || (mID == 8) ) {

					// nothing to do for these notifications.

				} else if ( mID == 11 ) {

					logger.debug("New plugins detected, NEED SOMETHING LIKE refreshPluginCache!!");
				
				} else if ( mID == 13 ) {

					// The parameter must hold an unsigned long here, or the extraction fails.
					int type = event.mParameter.extract_ulong();
					logger.debug("Handled component lost of " + type);

				}
			}
			// Null unless an error was received or a reply send failed.
			return status;
		}

		@Override
		public FMSError getResult() {
			return status;
		}
	}

    /**
     * Recreates the ORB holder if handleDisconnect has released it, so callers always get a usable
     * proxy.
     */
    public synchronized ComponentObjects getProxy()
    {
        if (holder == null)
        {
            initializeCORBA();
        }
        return holder;
    }

	/**
	 * The connected accessors share this object's lock with connect, send and the other
	 * synchronized methods.
	 */
	public synchronized boolean isConnected() {
		return isConnected;
	}

	/**
	 * Fires PROPERTY_CONNECTED so listeners learn of both the connect and the disconnect
	 * transition.
	 */
	public synchronized void setConnected(boolean connected) {
		boolean oldConnected = isConnected;
		isConnected = connected;
		logger.debug(String.format("setConnected(connected=%s), old value=%s, fire PROPERTY_CONNECTED property change", connected, oldConnected));
		firePropertyChange(PROPERTY_CONNECTED, oldConnected, connected);
	}


	
	/**
	 * Creates a fresh holder, installs a Responder as servant, and calls getComponent so the
	 * component reference exists before it is used.
	 */
	private synchronized void initializeCORBA() {
		logger.info("initializeCORBA()");
		holder = new ComponentObjects( );
		holder.setComponentService( new Responder( ) );
		holder.getComponent( );
	}

	/**
	 * Obtains the StartServer, resolves and version-checks the EventHub through it, then opens a
	 * link under a random id; the returned status is FMSError.None only when a link exists.
	 */
	private synchronized FMSError createEventLink() {
		logger.info("createEventLink()");

		// Default when StartServer cannot be obtained.
		FMSError status = FMSError.ServerUnavailable;
		ServerComponent comp;
		ComponentObjects proxy = getProxy();

		StartServer startServer = getStartServer();

		if (startServer == null)
		{
			logger.error("createEventLink() StartServer does not exist.");
		}
		else
		{
			try
			{
				if (eventHub == null)
				{
					logger.info("createEventLink() EventHub does not exist.");
					// The port arrives as a signed CORBA short.
					short port = startServer.GetEventHubPort();
					// Masking with 0xFFFF reads the short as unsigned, so for example -1 becomes
					// 65535 rather than a negative port.
					int hubPort = (int)(port & 0xFFFF);
					if (hubPort != 0)
					{
						org.omg.CORBA.Object ior = proxy.constructIOR(ipAddress, hubPort, ConfigConstants.EVENT_HUB_KEY);
						if (ior != null)
						{
							logger.info("createEventLink() get EventHub.");
							eventHub = EventHubHelper.narrow(ior);
							// A remote call; any CORBA failure here goes to the catch blocks
							// below.
							int remoteVersion = eventHub.GetVersion();
							logger.info("createEventLink() my version = " + ConfigConstants.CURRENT_COMPONENT_VERSION + ", server version = " + remoteVersion);
							if (remoteVersion != ConfigConstants.CURRENT_COMPONENT_VERSION)
							{
								status = FMSError.ServerIncompatible;
								// not kept, so the next attempt checks the version again
								eventHub = null;
							}
						}
						else
						{
							logger.error("createEventLink() IOR string is null.");
						}
					}
					else
					{
						logger.error("createEventLink() event hub port is 0.");
					}
				}
				// Also taken when the hub existed but its version did not match.
				if ((eventHub == null) || (status == FMSError.ServerIncompatible))
				{
					logger.error("createEventLink() cannot connect to EventHub.");
				}
				else
				{
					//generate a random number to be used with the link id.
					linkID = ( UUID.randomUUID( ).hashCode( ) ) & 0x7FFF;

					// A hashCode of 0x12345678 masked with 0x7FFF gives 0x5678, that is 22136;
					// results always fall in 0 to 32767.
					comp = holder.getComponent();
					logger.info("createEventLink() get EventLink, sent linke ID " + linkID);
					// This process's component is passed so the hub can route events to the
					// Responder servant.
					link = eventHub.OpenLink(comp, linkID); //keeps the generated linkID
				}
			}
			catch (OBJECT_NOT_EXIST e)
			{
				logError("createEventLink", e);
				status = FMSError.ObjectNotExist;
			}
			catch (TRANSIENT e)
			{
				logError("createEventLink", e);
				status = FMSError.ServerUnavailable;
			}
			catch (COMM_FAILURE e)
			{
				logError("createEventLink", e);
				status = FMSError.NetCommunicationsErr;
			}
			catch (SystemException e)
			{
				logError("createEventLink", e);
				status = FMSError.ServerUnavailable;
			}
			catch (Exception e)
			{
				logger.fatal("createEventLink" + e.getMessage(), e);
			}
			// Whatever status the steps above set, the returned value is decided here by whether a
			// link exists.
			if (link != null)
			{
				status = FMSError.None;
				logger.info("createEventLink() successfully obtained EventLink.");
			}
			else
			{
				status = FMSError.ServerUnavailable;
				logger.error("createEventLink() cannot open EventLink.");
			}
		}
		if (status.ok())
		{
			logger.info(String.format("createEventLink(%s) status = %s, event link ID %d", ipAddress, status, linkID));
		}
		else
		{
			logger.error(String.format("createEventLink(%s) status = %s, ERROR creating event link", ipAddress, status));
		}
		return status;
	}

	/**
	 * Registers this process with the server as a loaded administration-tool component depending
	 * on the lifeline service, sent as a class 4, id 19 event.
	 */
	private synchronized FMSError sendComponentInfo() {

		FMSError result = FMSError.None;

		// Prevents double registration on the same link until handleDisconnect resets the flag.
		if ( compInfoSent ) {

			logger.info("sendComponentInfo() component information has already been sent.");

		} else {

			ComponentOperation compOp = new ComponentOperation();
			// Id 0 gives this a request id of none, so any reply is routed to the default
			// responders.
			compOp.mID = 0;
			compOp.mComponentRef = getProxy().getComponent();
			compOp.mHostIPAddress = DataConverter.toCompressedString(getIPAddress()).value;
			compOp.mDescription = DataConverter.toCompressedString("FileMaker Admin Server").value;
			compOp.mVersion = DataConverter.toCompressedString("").value;
			// The file name is left as an EventPath built from empty short arrays.
			compOp.mFileName = new EventPath(DataConverter.emptyShorts, DataConverter.emptyShorts, DataConverter.emptyShorts, 1);
			compOp.mEnabled = false;
			compOp.mBuiltIn = false;

			ComponentData compData = new ComponentData();
			compData.mCompOp = compOp;
			// Lets the server compare component versions.
			compData.mCompatibilityVersion = ConfigConstants.CURRENT_COMPONENT_VERSION;
			compData.mProvides = eServiceType.kST_AdministrationTool;
			compData.mStatus = eComponentStatus.kCS_Loaded;
			// CORBA servers need to get the IOR string for the main process object.
			compData.mIOR = getProxy().getComponentIOR();
			// Declares a dependency on the lifeline service with its flag set to false.
			compData.mDependencies = new Dependency[]{ new Dependency(eServiceType.kST_LifeLine, false) };

			Any param = getProxy().createAny();
			ComponentDataHelper.insert( param, compData );

			Event event = ComponentObjects.createEvent( 4, 19, param);

			result = send(event );

			// The flag is set only after a successful send, so a failed attempt is retried by the
			// next connect().
			if ( result.ok() ) {
				compInfoSent = true;
				logger.info("sendComponentInfo( ) succeeded.");
			} else {
				logger.info("sendComponentInfo( ) failed: " + result);
			}
		}

		return result;
	}

    /**
     * Builds the StartServer reference once from the stored address and the fixed helper port and
     * key, and returns the cached object afterwards; a failure is logged and gives null.
     */
    private synchronized StartServer getStartServer() {

        String ip = getIPAddress();

        if (startServer == null) {
			logger.info("getStartServer() StartServer object does not exist, create one.");
			ComponentObjects proxy = getProxy();
			try {
				// Get object StartServer.
				org.omg.CORBA.Object ior = proxy.constructIOR(ip, ConfigConstants.HELPER_PORT, ConfigConstants.SERVER_OBJECT_KEY);
				startServer = StartServerHelper.narrow(ior);

			} catch (Exception ex) {
				logger.fatal(ex.getMessage(), ex);
			}
			if (startServer == null) {
				logger.error(String.format("getStartServer() = %s, ERROR getting StartServer object", ip));
			} else if (logger.isDebugEnabled()) {
				logger.debug(String.format("getStartServer() = %s, StartServer has been created", ip));
			}
		}

		return startServer;
	}

	/**
	 * Asks the helper to create a folder at path; returns true only when the reply error code is
	 * 0, and false when the helper is unreachable or fails.
	 */
	public boolean createFolder( String path ) {
		boolean retValue = false;
		StartServer startServer = getStartServer();

		if (startServer != null) {
			try {
				HelperOperation request = new HelperOperation();
				HelperReplyHolder reply = new HelperReplyHolder();

				request.mOpCode = eHelperOpCode.kHOP_CreateFolder;
				
				request.mParameter = getProxy().createAny();
				// The path travels as a compressed string inside a CORBA Any.
				CompressedStringHelper.insert( request.mParameter, DataConverter.toCompressedString( path ).value);

				// runs the helper operation; the reply holder receives the result.
				startServer.Perform( request, reply );
				logger.debug( String.format( "Perform createFolder(%s) result=%s", path, reply.value.mError ) );
				// Any nonzero helper error code gives false.
				retValue = ( reply.value.mError == 0 );

			} catch (SystemException e) {
				// the helper is not available.
				logger.debug(String.format("Perform createFolder(%s) Helper Unavailable!", path) );
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return retValue;
	}
	
	
	/**
	 * Same helper pattern as createFolder, but asks whether a group name is valid; true only for
	 * reply error code 0.
	 */
	public boolean validateGroup( String group ) {
		boolean retValue = false;
		StartServer startServer = getStartServer();

		try {
			HelperOperation request = new HelperOperation();
			HelperReplyHolder reply = new HelperReplyHolder();

			// getStartServer() can return null; the general Exception catch below then logs the
			// failure and the method returns false.
			request.mOpCode = eHelperOpCode.kHOP_ValidateGroup;
			
			request.mParameter = getProxy().createAny();
			CompressedStringHelper.insert( request.mParameter, DataConverter.toCompressedString( group ).value);

			// runs the helper operation; the reply holder receives the result.
			startServer.Perform( request, reply );
			logger.debug( String.format( "Perform validateGroup(%s) result=%s", group, reply.value.mError ) );
			retValue = ( reply.value.mError == 0 );

		} catch (SystemException e) {
			logger.debug(String.format("Perform validateGroup(%s) Helper Unavailable!", group) );
		} catch (Exception e) {
			logger.error("validateGroup() " + e.getMessage(), e);
		}
		return retValue;
	}
	
	/**
	 * Sends a mail request through the helper and returns the helper's own error code mapped to an
	 * FMSError.
	 */
	public FMSError sendEmailMessage( MailRequest message ) {

		// Stays ServerUnavailable when no StartServer exists or the remote call fails.
		FMSError retValue = FMSError.ServerUnavailable;
		StartServer startServer = getStartServer();

		if (startServer != null) {
			try {
				HelperOperation request = new HelperOperation();
				HelperReplyHolder reply = new HelperReplyHolder();

				request.mOpCode = eHelperOpCode.kHOP_SendMail;

				request.mParameter = getProxy().createAny();
				MailRequestHelper.insert( request.mParameter, message);

				// runs the helper operation; the reply holder receives the result.
				startServer.Perform( request, reply );
				logger.debug( String.format( "Perform sendEmailMessage(message=%s) result=%s", message, reply.value.mError ) );
				// FMSError.fromValue maps the helper's numeric error code onto the FMSError
				// values.
				retValue = FMSError.fromValue( reply.value.mError );

			} catch (SystemException e) {
				// the helper is not available.
				logger.debug(String.format("Perform sendEmailMessage(message=%s) Helper Unavailable!", message) );
			} catch (Exception e) {
				logger.error("sendEmailMessage() " + e.getMessage(), e);
			}
		}
		return retValue;
	}


	/**
	 * Authenticates a user through the helper and returns an AuthContext built from the reply, or
	 * null on any failure or unexpected reply type.
	 */
	public AuthContext authenticateUser( String user, String pass, String group ) {
		AuthContext retContext = null;
		StartServer startServer = getStartServer();

		if (startServer != null) {
			try {
				HelperOperation request = new HelperOperation();
				HelperReplyHolder reply = new HelperReplyHolder();

				request.mOpCode = eHelperOpCode.kHOP_AuthenticateUser;
				//data is ExternalAuthRequest in / ExternalAuthReply out
				
				request.mParameter = getProxy().createAny();
				//create a new ExternalAuthRequest value.
				ExternalAuthRequest reqData = new ExternalAuthRequest();
				// The group is carried in the request's mIPAddress field, and the reply's
				// mIPAddress is read back below as the groups.
				reqData.mIPAddress = DataConverter.toCompressedString( group ).value;
				reqData.mUserName = DataConverter.toCompressedString( user ).value;
				// The password is passed through Crypto.getInfo in the encrypt direction before it
				// is placed in the request.
				String encValue = Crypto.getInfo( pass, Crypto.EncryptDir.Encrypt );
				reqData.mPassword = DataConverter.toCompressedString( encValue ).value;
				//values not used by this request.
				reqData.mNTAuthInfo = DataConverter.emptyBytes;
				reqData.mRequestContext = DataConverter.emptyBytes;
				reqData.mGroupNames = DataConverter.emptyArrayOfShorts;
				ExternalAuthRequestHelper.insert(request.mParameter, reqData);

				// runs the helper operation; the reply holder receives the result.
				startServer.Perform( request, reply );

				// Only a zero error code leads to parsing the reply.
				if ( reply.value.mError == 0 ) {

					TypeCode paramType = reply.value.mReply.type();
					// Checks the Any's TypeCode before extracting, since extracting the wrong type
					// would fail.
					if ( paramType.equal( ExternalAuthReplyHelper.type() ) ) {

						ExternalAuthReply repData = ExternalAuthReplyHelper.extract( reply.value.mReply );
						String groupsOut = DataConverter.fromCompressedString( repData.mIPAddress );
						String userOut = DataConverter.fromCompressedString( repData.mUserName );
						String domainOut = null;
						// The domain comes from the first returned group name and stays null when
						// there are none.
						if ( repData.mGroupNames.length != 0 ) {
							domainOut = DataConverter.fromCompressedString( repData.mGroupNames[0] );
						}
						// Any nonzero mAdminID marks the user as a domain user.
						boolean isDomainUser = ( repData.mAdminID != 0 );
						retContext = new AuthContext(userOut, domainOut, groupsOut, isDomainUser);

						logger.info( String.format( "authenticateUser(user=%s, pass=***, group=%s) succeeded, groupsOut=%s", user, group, groupsOut ) );

					} else {
						logger.error( String.format( "authenticateUser(user=%s, pass=***, group=%s) unknown reply type=%s", user, group, paramType.toString( ) ) );
					}

				} else {
					logger.debug( String.format( "authenticateUser(user=%s, pass=***, group=%s) result=%s", user, group, reply.value.mError ) );
				}

			} catch (SystemException e) {
				// the helper is not available.
				logger.warn( String.format("Perform authenticateUser(user=%s, pass=***, group=%s) Helper Unavailable!", user, group), e );
			} catch (Exception ex) {
				logger.error( String.format("checkGroup(user=%s, pass=***, group=%s) unexpected exception", user, group), ex );
			}
		}
		return retContext;
	}

    /**
     * Set to false by startService(DBS) and to true by the one-argument stopService(DBS).
     */
    boolean manuallyStopped = false;

    /**
     * Starts a service; for DBS it also reconnects if needed and, once connected, sends an
     * authentication request.
     */
    public FMSError startService(FMSProcess process)
    {
        logger.info(String.format("startService(%s)", process));

        // FMSError.None here also covers a service that was already running.
        FMSError result = serviceCommand(true, process, false, false);

        if (process == FMSProcess.DBS)
        {
            manuallyStopped = false;
            // Reconnects only when the service reports running while this session is not
            // connected.
            if (result.ok() && !isConnected())
            {
                logger.info("startService() DBS is running but connection is not there, reconnect.");
                // connect() returning OK means the link is open; connected becomes true only when
                // the server later sends its class 4, id 21 event.
                result = connect();
                //if our connect attempt returns a positive reply and we are not authenticated yet..
                if (result.ok() && !isAuthenticated())
                {
                    int count = 0;
                    // Waits for that event at most five times, each wait ending after 2000 ms or
                    // on notify, so roughly ten seconds in all.
                    while (!isConnected() && count < 5) {
                        synchronized (this) {
                            try {
                                wait(2000);
                            } catch (Exception ignore) {
                            }

                            ++count;
                        }
                    }
                    // Runs even when the waits end without a connection; sendRequest then refuses
                    // it with ServerUnavailable and authenticate logs the error.
                    authenticate();
                }
            }
        }

        if (logger.isDebugEnabled())
        {
            logger.debug(String.format("startService(%s), result=%s", process, result));
        }
        return result;
    }

    /**
     * Plain stop with force and restart both false; for DBS it records a manual stop first.
     */
    public FMSError stopService(FMSProcess process)
    {
        if (process == FMSProcess.DBS)
        {
            manuallyStopped = true;
        }
        return serviceCommand(false, process, false, false);
    }

    /**
     * Unlike the one-argument form, this does not touch manuallyStopped.
     */
    public FMSError stopService(FMSProcess process, boolean force, boolean restart)
    {
        return serviceCommand(false, process, force, restart);
    }

    /**
     * Implemented as a forced stop with the restart flag set.
     */
    public FMSError restartService(FMSProcess process)
    {
        return serviceCommand(false, process, true, true);
    }

    /**
     * Sends a start or stop command for the process key through StartServer and maps the result to
     * an FMSError.
     */
    private FMSError serviceCommand(boolean start, FMSProcess process, boolean force, boolean restart)
    {
        logger.info("serviceCommand() start = " + start + ", process = " + process + ", force = " + force + ", restart = " + restart);

        // Stays InternalError for any result value other than the two accepted below.
        FMSError status = FMSError.InternalError;
        // Shown in the log when the call never returns a result.
        eStartServerResults result = eStartServerResults.kSSR_NotFound;
        StartServer startServer = getStartServer();

        if (startServer != null)
        {
            String serviceKey = process.getKey();
            try
            {
                if (start)
                {
                    result = startServer.Start(DataConverter.toCompressedString(serviceKey).value);
                }
                else
                {
                    result = startServer.StopServer(DataConverter.toCompressedString(serviceKey).value, force, restart);
                }

                // The integer value of the CORBA enum chooses the outcome.
                int value = result.value();
                // Value 1 is success; value 3 is also treated as success and logged as an
                // already-started service.
                if (value == 1)
                {
                    status = FMSError.None;
                }
                else if (value == 3)
                {
                    status = FMSError.None;
                    if (logger.isDebugEnabled())
                    {
                        logger.debug(String.format("serviceCommand(%s, %s, %s, %s) service is already started = %s", start, serviceKey, force, restart, status));
                    }
                }
            }
            catch (SystemException e)
            {
                //this happens when the DBS is offline or restarting.
                status = FMSError.ServerUnavailable;
            }
            catch (Exception e)
            {
                logger.fatal(e.getMessage(), e);
            }
            if (!status.ok())
            {
                logger.error(String.format("serviceCommand(%s, %s, %s, %s) service ERROR FMSError.%s, eStartServerResults.%s",
                        ((start) ? "START" : "STOP"), serviceKey, force, restart, status, result));
            }
            else
            {
                logger.info(String.format("serviceCommand(%s, %s, %s, %s) service success FMSError.%s, eStartServerRsults.%s",
                        ((start) ? "START" : "STOP"), serviceKey, force, restart, status, result));
            }
        }
        else
        {
            // No StartServer means no command could be sent.
            status = FMSError.ServerUnavailable;
            logger.warn("serviceCommand() StartServer is null.");
        }
        return status;
    }


    public String getIPAddress() {
        return ipAddress;
    }

	/**
	 * Returns the result most recently stored by send() or DefaultResponse, which may come from an
	 * event handled on another thread.
	 */
	public FMSError getLastStatus() {
		return status;
	}

	/**
	 * Opens the link when there is none or the session is not yet connected, ensures the response
	 * thread runs, then registers the component; returns the first failing step's status.
	 */
	public synchronized FMSError connect() {

		FMSError status = FMSError.None;

		// Because connected waits for a server event, calling this again before that event
		// rebuilds the link.
		if ( ( link == null ) || ( ! isConnected( ) ) ) {

			logger.info("connect()");
			status = createEventLink();
			if (status.ok()) {
				//start a thread to continuously run events.
				if ( responseThread == null ) {
					// handleDisconnect sets the thread to null, so a reconnect needs a new one.
					responseThread = new ResponseThread();
				}
				Thread.State ts = responseThread.getState();
				// A running thread is never started again.
				if ( ( ts == Thread.State.NEW ) || ( ts == Thread.State.TERMINATED ) ) {
					responseThread.startup();
				}
				// Once registered, the server is expected to reply with events that eventually set
				// connected.
				status = sendComponentInfo( );

				if ( ! status.ok( ) ) {
					logger.error("connect() error on sendComponentInfo() = " + status );
				}

			} else {
				logger.warn("connect() createEventLink returns " + status );
			}

		} else {
			logger.info("connect() already connected.");
		}

		return status;

	}

	/**
	 * Package-private check used by disconnect before it waits on the thread or queues the stop
	 * sentinel.
	 */
	boolean isResponseThreadAlive() {
		return ( ( this.responseThread != null ) && ( this.responseThread.isAlive( ) ) );
	}

    /**
     * Sends a tracked AuthenticateCommand, which is both the request and its Response; does
     * nothing if already authenticated.
     */
    public void authenticate() {

        logger.info("authenticate()");
        if ( ! isAuthenticated() ) {

            AuthenticateCommand auth = new AuthenticateCommand( this );
            // Fails with ServerUnavailable unless the session is connected.
            FMSError result = sendRequest(auth, auth);
            if (!result.ok()) {
                logger.error("Problem sending authenticatation: " + result);
            }
        }
    }

	/**
	 * Sends the cancel, logout and shutting-down events as the state allows, then queues the stop
	 * sentinel; the actual cleanup happens later on a pool thread.
	 */
	public void disconnect() {

		logger.info("disconnect()");

		FMSError result = FMSError.None;

		//cancel any subscription here.
		if ( isHasSubscription( ) ) {
			// Class 4, id 3 event, sent only when a subscription is recorded.
			Event e = ComponentObjects.createEvent(4, 3);
			//send this event to the DBS
			result = send(e);
		}

		// The logout event is class 6, id 20, carrying the authentication id as an unsigned long.
		if ( isConnected( ) && isAuthenticated() ) {
			Any any = getProxy().createAny( );
			any.insert_ulong( getAuthenticationID() );
			// Its result replaces the subscription result, so only the later send decides the next
			// step.
			Event logoutEvent = ComponentObjects.createEvent(6, 20, any );
			result = send( logoutEvent);
		}

		// The class 4, id 22 event is sent only if the earlier sends succeeded.
		if ( result.ok( ) && isConnected( ) ) {
			//announce we are shutting down.
			Event shuttingDownEvent = ComponentObjects.createEvent(4, 22);
			send(shuttingDownEvent);
		}

		if (isConnected() && isResponseThreadAlive()) {

			// Gives tracked requests up to about two seconds to get their replies before stopping.
			responseThread.processExistingResponses();

			try {
				logger.debug( "disconnect() add STOP_EVENT to responseThread." );
				// The sentinel goes after events already queued, so those are dispatched before
				// the cleanup runs.
				responseThread.addEvent( Connection.STOP_EVENT );
			} catch (InterruptedException e)
            {
				logger.error("disconnect() caught an exception " + e.getMessage(), e);
			}
		}

        logger.info("disconnect() requests have been made");
	}

	/**
	 * Runs on a pool thread after the response thread takes STOP_EVENT; it resets everything so
	 * the next connect() starts from scratch.
	 */
	private void handleDisconnect() {

		logger.info("handleDisconnect()");

		// destroy the values now.
		linkID = 0;
		// With link null, send() answers ServerUnavailable from this point on.
		link = null;
		eventHub = null;
		startServer = null;

		// Deactivating the ORB ends the servant; getProxy builds a new holder when it is next
		// called.
		synchronized( holder ) {
			holder.deactivateORB();
			holder = null;
		}

		logger.info("handleDisconnect() shutdown ResponseThread.");
		// Clears only the remaining queue; the loop has already broken out after taking the
		// sentinel.
		responseThread.shutdown( );
		responseThread = null;
		compInfoSent = false;
		setConnected( false );
		// Setting the id to 0 also sets authenticated to false.
		setAuthenticationID( 0 );
		setHasSubscription( false );

	}

	/**
	 * Ignores null and responders already in the list, so each responder gets an event at most
	 * once.
	 */
	public void addDefaultResponse(Response response) {
		if ( ( response != null ) && ( ! defaultResponders.contains( response ) ) ) {
			logger.debug("addDefaultResponse() " + response.getClass().getName());
			defaultResponders.add(response);
		}
	}

	/**
	 * Removing a responder not in the list has no effect.
	 */
	public void removeDefaultResponse( Response response ) {
		logger.info("removeDefaultResponse() " + response);
		this.defaultResponders.remove( response );
	}

	/**
	 * Untracked form: no id is attached, so any reply arrives with id 0 and goes to the default
	 * responders.
	 */
	public FMSError sendRequest(Request request) {
		return sendRequest(request, null);
	}

	/**
	 * Builds the request's event and, when a response is given, registers it under a random id
	 * stamped into the event so the reply can be routed back.
	 */
	public FMSError sendRequest(Request request, Response response) {
		FMSError result = FMSError.None;
		// A null request gives InternalError and nothing is sent.
		if (request == null) {
			result = FMSError.InternalError;
		}
		else if ( ! isConnected() ) {
			// Requests wait until the server has confirmed the connection.
			result = FMSError.ServerUnavailable;
		}
		else {
			//create the event.
			Event event = request.createRequest();
			//if the response is not null, then this is a tracked request.
			if ( response != null) {
				// assign a random request and set it into the event
				int id = UUID.randomUUID( ).hashCode( );
				//add this request to the queue.
				responseThread.addResponse( id, response );
				//set the request id.
				ComponentObjects.addRequestId( id, event );
			}
			//send the request here.
			result = send( event );
		}
		return result;
	}

	/**
	 * Stamps the link id into the event and sends it over the link, mapping each CORBA failure
	 * type to an FMSError; synchronized, so sends happen one at a time.
	 */
	private synchronized FMSError send(Event event) {

		FMSError result = FMSError.NetCommunicationsErr;

		if ( logger.isTraceEnabled() ) {
			logger.trace(String.format("send(%s, %s)", linkID, ComponentObjects.printEventSummary(event)));
		}

		// Checked before the event so that a missing link is reported as ServerUnavailable.
		if ( link == null ) {

			result = FMSError.ServerUnavailable;
			logger.error("send() EventLink is null");
			return result;

		} else if (event == null) {

			result = FMSError.InternalError;
			logger.error("send() Event is null");
			return result;
		}

		try {
			//set the value here
			event.mServerId = linkID;
			//send this event to the DBS
			link.Send(event);
			// Only a return without an exception from the remote call counts as success.
			result	= FMSError.None;

		} catch (OBJECT_NOT_EXIST oe) {
			result = FMSError.ObjectNotExist;
			logError("send()", oe, event);

		} catch (COMM_FAILURE ce) { //has to be before SystemException
			result = FMSError.NetCommunicationsErr;
			logError("send()", ce, event);

		} catch(TIMEOUT tme) {
			result = FMSError.NetCommunicationsErr;
			logError("send()", tme, event);

		} catch (TRANSIENT te) {
			result = FMSError.ServerUnavailable;
			logError("send()", te, event);
		
		} catch(SystemException se) {
			result = FMSError.ServerUnavailable;
			logError("send()", se, event);

		} catch (Exception e) {

			result = FMSError.InternalError;
			logger.error("send() " + ComponentObjects.printEvent(event) + " caught an Exception: ", e);
		}

		if ( result.ok() && logger.isTraceEnabled() ) {
			logger.trace(String.format("send(%s, %s) = %s", linkID, ComponentObjects.printEventSummary(event), result));
		}

		// Every send that gets this far records its result as the last status.
		status = result;
		return result;
	}

	/**
	 * Logs a CORBA failure with the event's details, the minor code and completion status.
	 */
	private static void logError(String methodName, SystemException ex, Event event) {
		logger.error(String.format("%s %s caught a %s exception, minor code=%s, completed=%s, message=%s",
				methodName,
				ComponentObjects.printEvent(event),
				ex.getClass().getName(),
				ex.minor,
				ex.completed,
				ex.getMessage()
		), ex);
	}

	/**
	 * Same fields without an event; unlike the overload above, the stack trace is not logged.
	 */
	private static void logError(String methodName, SystemException ex) {
		logger.error(String.format("%s caught a %s exception, minor code=%s, completed=%s, message=%s",
				methodName,
				ex.getClass().getName(),
				ex.minor,
				ex.completed,
				ex.getMessage()
		));
	}

	/**
	 * Shows only the class name of the default responder list, not its contents.
	 */
	@Override
	public String toString() {
		return String.format("[ipAddress=%s, linkID=%s, isConnected=%s, authID=%s, lastStatus=%s, responseThread=%s, defaultResponders=%s]",
				getIPAddress(),
				linkID,
				isConnected,
				authID,
				status,
				responseThread,
				defaultResponders.getClass().getName());
	}

	/**
	 * Package-private accessors that return empty, 0 or null while no response thread exists.
	 */
	List<Response> getResponses() {
		return responseThread == null ? new ArrayList<>() : responseThread.getResponses();
	}

	int getNumEvents() {
		return responseThread == null ? 0 : responseThread.getNumberOfEvents();
	}

	Event peekEvent() {
		return responseThread == null ? null : responseThread.peekEvent();
	}

	// whether any responses or events are still pending.
	boolean hasPendingMessages() {
		return responseThread == null ? false : responseThread.hasPendingMessages();
	}

    //executes the task in a background thread.
    public void delegateTask(Runnable runnable) {
		// The default uses the cached pool, so tasks may run concurrently.
		delegateTask(runnable, false);
	}

	//executes the task in a background thread.
	public void delegateTask(Runnable runnable, boolean useSingleThread) {
		// The single-thread executor keeps tasks in submission order; the cached pool does not.
		if ( useSingleThread ) {
			responseFixedThreadPool.execute( runnable );
		} else {
			responseCachedThreadPool.execute( runnable );
		}
	}

	/**
	 * @return the hasSubscription
	 */
	public synchronized boolean isHasSubscription() {
		return hasSubscription;
	}

	/**
	 * @param hasSubscription the hasSubscription to set
	 */
	public synchronized void setHasSubscription(boolean hasSubscription) {
		this.hasSubscription = hasSubscription;
	}

	/**
	 * Logs this connection's state, the response thread's pending data and the default responders
	 * at info level.
	 */
	public void dump() {
		logger.info("===== Connection dump: " + toString() );
		if ( responseThread != null ) {
			logger.info("\tResponseThread: " + responseThread);
		}
		if ( defaultResponse != null ) {
			logger.info("\tDefault Response: " + defaultResponse);
		}
		if ( defaultResponders != null ) {
			logger.info("\tDefault Responders: " + defaultResponders);
		}
	}
}
