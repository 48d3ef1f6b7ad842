/*
 * Tracks the status of each FMSProcess and starts, stops, restarts and configures those processes
 * through helper agents, the server connection or a command-line tool. initialize(DeploymentData)
 * builds agents for the enabled processes and clears the status map, then polls once. After that,
 * a background thread started by startStatusThread keeps polling every ping interval. Status
 * values live in a synchronized map keyed by process, and every setProcessStatus call fires a
 * property change named by the process key. A latch listener derives the WPE status from CWPC and
 * JWPC, and server notifications update DBS and script-driven processes. Agent requests run on
 * worker threads, so their return codes only show that a request was dispatched. Most methods read
 * deploymentData, agentMap or statusMap, so initialize(DeploymentData) must run first.
 */
package com.zendalix.adminserver;

import com.zendalix.adminserver.wpe.WPEAgent;
import com.zendalix.adminserver.ws.WSAgent;
import com.zendalix.deployment.DeploymentData;
import com.zendalix.fal.BasicRequest;
import com.zendalix.fal.Connection;
import com.zendalix.fal.DBSNotification;
import com.zendalix.fal.NotificationHandler;
import com.zendalix.fal.NotificationManager;
import com.zendalix.fal.PropertyChangeNotifier;
import com.zendalix.fal.Request;
import com.zendalix.fmslib.datatype.FMSProcess;
import com.zendalix.idl.FMS.Event;
import com.zendalix.idl.FMSTypes.ScheduleNotification;
import com.zendalix.idl.FMSTypes.ScheduleNotificationHelper;
import com.zendalix.idl.FMSTypes.StopOperation;
import com.zendalix.idl.FMSTypes.StopOperationHelper;
import com.zendalix.util.DataConverter;
import com.zendalix.util.FMSError;
import com.zendalix.util.StringUtils;
import com.zendalix.util.SystemUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.omg.CORBA.Any;
import org.w3c.dom.Document;

public class ProcessManager extends PropertyChangeNotifier {

	/**
	 * Poll period in milliseconds for the status thread: 30 * 1000 gives 30 seconds.
	 */
	private static final int SLEEP_PING_INTERVAL = 30 * 1000;
	private static final int ACTIVE_PING_INTERVAL = 5 * 1000;
	
	/**
	 * The status thread's wait time in milliseconds; read and written only through synchronized
	 * accessors, because that thread reads it.
	 */
	private int pingInterval = SLEEP_PING_INTERVAL;

	/**
	 * Fetched lazily by getConnection and cleared by cleanup, so the next use fetches it again
	 * from AdminServer0.
	 */
	private Connection connection;

	/**
	 * Created once and reused, so cleanup can unsubscribe the same handler instance that
	 * initialize subscribed.
	 */
	private NotificationHandler handler;

	private static Logger logger = Logger.getLogger(ProcessManager.class); 
	/**
	 * Made a synchronized map in initializeStatus; setProcessStatus also locks it explicitly so
	 * the get-compare-put runs as one step.
	 */
	private Map<FMSProcess, FMSStatus> statusMap;
	/**
	 * Written only inside the synchronized getAgent, which creates the map on first use.
	 */
	private Map<FMSProcess, AdminServerAgent> agentMap;
	private DeploymentData deploymentData = null;

	/**
	 * Set to true by the status thread itself once it runs, and cleared by stopStatusThread to end
	 * its loop.
	 */
	private boolean statusThreadRunning = false;
	private Thread statusThread;

	public ProcessManager() {
	}

	/**
	 * Runs the full initialization, so the instance has agents and a first status poll when the
	 * constructor returns.
	 */
	public ProcessManager(DeploymentData data){
		initialize(data);
	}

	/**
	 * Lazily takes the server connection from the AdminServer0 singleton and caches it; the result
	 * can still be null.
	 */
	private Connection getConnection() {
		if (connection == null) {
			connection = AdminServer0.getInstance().getConnection();
		}
		return connection;
	}

	/**
	 * Resets the ping interval to the 30-second sleep value before subscribing to notifications.
	 */
	public void initialize(Connection connection, NotificationManager nm){
		this.connection = connection;
		pingInterval = SLEEP_PING_INTERVAL;
		initialize(nm);
	}

	/**
	 * A null manager is ignored. Otherwise the handler is subscribed for every notification it
	 * lists.
	 */
	public void initialize(NotificationManager nm){
		if (nm != null){
			if (handler == null){
				handler = new ProcessNotificationHandler();
			}
			nm.subscribe(handler.getNotifications(), handler);
		}
	}

	/**
	 * deploymentData must be assigned first, because getAgent passes the field, not the parameter,
	 * to createAgent. Listeners learn that the setup finished only after the first poll.
	 */
	public void initialize(DeploymentData data){
		deploymentData = data;
		initializeAgents(data);
		initializeStatus(data);
		updateStatus(data); // will be updated in the ping thread
		firePropertyChange("initialized", false, true);
	}

	/**
	 * Reuses the existing map when there is one, so status is cleared in place rather than
	 * replaced.
	 */
	private void initializeStatus(DeploymentData data){
		if (statusMap == null){
			statusMap = Collections.synchronizedMap(new HashMap<FMSProcess, FMSStatus>());			
		}
		statusMap.clear();
	}		

	/**
	 * Builds the DBS agent in every case and the others only when enabled; DBS, PHP and XDBC end
	 * up sharing one configuration agent. When WPE is enabled, one shared latch listens on both
	 * the CWPC and JWPC keys, so WPE follows their combined status.
	 */
	private void initializeAgents(DeploymentData data){
		cleanupAgents();
		getAgent(FMSProcess.DBS);
		if (data.isWPEEnabled()){
			getAgent(FMSProcess.WPE);
		}
		if (data.isWSEnabled()){
			getAgent(FMSProcess.WS);
		}
		if (data.isPhpEnabled()){
			getAgent(FMSProcess.PHP);
		}
		if (data.isXdbcEnabled()){
			getAgent(FMSProcess.XDBC);
		}
		
		if(logger.isDebugEnabled()){
			if (agentMap != null){
				for (FMSProcess p : agentMap.keySet()){
					logger.debug(String.format("initializeAgents: %s %s", p, agentMap.get(p)));
				}
			}
		}

		if (data.isWPEEnabled()){
			FMSProcess[] processes = {FMSProcess.CWPC, FMSProcess.JWPC};
			PropertyChangeListener l = new DependentStatusLatch(FMSProcess.WPE, Arrays.asList(processes));			
			for (FMSProcess p : processes){
				addListener(p.getKey(), l);
			}
		}
	}

	/**
	 * Each call builds an agent through createAgent and stores it under the process key. A null
	 * result is logged and leaves the map unchanged.
	 */
	protected synchronized AdminServerAgent getAgent(FMSProcess process){
		if (agentMap == null){
			agentMap = new HashMap<FMSProcess, AdminServerAgent>();
		}
		AdminServerAgent agent = createAgent(process, deploymentData);
		if (agent != null){
			agentMap.put(process, agent);
		} else {
			logger.error(String.format("Cannot create agent for getAgent(FMSProcess=%s)", process));
		}
		return agent;
	}	

	/**
	 * Also shuts the removed agent down. It returns null when no agent was mapped.
	 */
	private AdminServerAgent removeAgent(FMSProcess process){
		AdminServerAgent agent = null;
		if (agentMap != null){
			agent = agentMap.remove(process);
		}
		if (agent != null){
			agent.shutdown();
		}
		return agent;
	}
	
	/**
	 * WPE and FMDAPI both get a WPEAgent, and WS gets a WSAgent, each only when a helper address
	 * is configured. Any other process yields null. Construction failures are logged and also
	 * return null.
	 */
	private AdminServerAgent createAgent(FMSProcess process, DeploymentData data){
		String guid = data.getGUID();
		AdminServerAgent agent = null;
		try {
		switch (process) {
			case WPE:
			case FMDAPI: {
				String wpeAddr = DeploymentData.getAdminServerWPEHelperAddress(data);
				int wpePort = DeploymentData.getWPEHelperPort(data);
				if (StringUtils.isValidText(wpeAddr)) {
					agent = new WPEAgent(guid, "wpe1", wpeAddr,
							wpePort);
				}
				break;
			}
			case WS: {
				String wsAddr = DeploymentData.getAdminServerWSHelperAddress(data);
				int wsPort = DeploymentData.getWSHelperPort(data);
				if (StringUtils.isValidText(wsAddr)) {
					agent = new WSAgent(guid, wsAddr,
							wsPort);
				}
				break;
			}
			case DBS:
			case XDBC:
			case PHP: {
				// these processes share one configuration agent
				EnumSet<FMSProcess> set = EnumSet.of(FMSProcess.XDBC,
						FMSProcess.PHP, FMSProcess.DBS);
				// agentMap is non-null here because getAgent creates it before calling this
				// method; the first agent found among the three is reused.
				for (FMSProcess p : set) {
					agent = agentMap.get(p);
					if (agent != null) {
						break;
					}
				}
				
				if (agent == null) {
					agent = createConfigurationAgent(data);
				}
				break;
			}
			}
		} catch (AdminServerException e) {
			logger.error("Cannot intantiate agent", e);
		}
		return agent;
	}

	/**
	 * The configuration agent always talks to the loopback address on the deployment's default
	 * helper port.
	 */
	private AdminServerAgent createConfigurationAgent(DeploymentData data){
		AdminServerAgent agent = null;
		try {
			agent = new ConfigurationAgent("127.0.0.1", data.getDefaultHelperPort(), data.getGUID());
		} catch (AdminServerException e) {
			logger.error("Cannot intantiate agent", e);
		}
		return agent;
	}
	
	/**
	 * Drops the cached connection and all agents, then fires "initialized" going from true to
	 * false, mirroring initialize.
	 */
	public void cleanup(NotificationManager nm){
		if (logger.isDebugEnabled()){
			logger.debug("cleanup called");
		}

		if (nm != null && handler != null){
			nm.unsubscribe(handler.getNotifications(), handler);
		}
		connection = null;

		if (logger.isDebugEnabled()){
		}
		cleanupAgents();
		firePropertyChange("initialized", true, false);
	}		

	private void cleanupAgents(){
		// Listeners on CWPC, JWPC and FMDAPI are removed when a WPE agent exists; status latches are
		// always removed. removeAgent changes agentMap, so the loop below walks a copy of the key set.
		if (agentMap != null && ! agentMap.isEmpty()){
			// Decides whether every listener on these keys goes or only the latches.
			boolean wpeAgent = agentMap.get(FMSProcess.WPE) != null;
			FMSProcess[] processes = {FMSProcess.CWPC, FMSProcess.JWPC, FMSProcess.FMDAPI};
			for (FMSProcess p : processes){
				for (PropertyChangeListener l : getListeners(p.getKey())){
					if (l != null && (wpeAgent || l instanceof DependentStatusLatch)){
						removeListener(p.getKey(), l);
					}
				}
			}

			// remove all agents
			for (FMSProcess p : new ArrayList<FMSProcess>(agentMap.keySet())){
				removeAgent(p);
			}
		}
	}
	
	/**
	 * Polls every managed process once; the status thread repeats the same loop.
	 */
	void updateStatus(DeploymentData data){
		for (FMSProcess p : data.getManagedProcesses()){
			getStatus(p);
		}
	}
	
	/**
	 * True only while a thread object exists and its loop flag is set.
	 */
	private synchronized boolean isStatusThreadRunning(){
		return statusThread != null && statusThreadRunning;
	}

	/**
	 * The loop keeps running only while this thread is still the one registered and the flag is
	 * set. Clearing the flag or replacing the thread ends it after its current wait.
	 */
	private synchronized boolean isCurrentStatusThread(){
		return statusThreadRunning && statusThread == Thread.currentThread();
	}

	/**
	 * Clears the flag and wakes the sleeping thread, so it rechecks the flag at once instead of
	 * waiting out the ping interval.
	 */
	protected synchronized void stopStatusThread(){
		statusThreadRunning = false;
		if (statusThread != null){
			synchronized (statusThread) {
				statusThread.notifyAll();
			}
			statusThread = null;
		}
	}

	private synchronized int getPingInterval(){
		return pingInterval;
	}
	
	private synchronized void setPingInterval(int pingInterval){
		this.pingInterval = pingInterval;
	}

	/**
	 * Wakes the status thread early so it polls right away. When no thread is running, it does
	 * nothing.
	 */
	public void checkStatus(){
		Thread t = statusThread;
		if (isStatusThreadRunning() && t != null){
			synchronized (t) {
				t.notifyAll();
			}
		}
	}

	/**
	 * At most one thread is created. A later call while the thread reference is set only logs.
	 */
	public synchronized void startStatusThread(){
		if (statusThread == null) {
			logger.info("startStatusThread() create status thread.");
			Runnable run = new Runnable() {
				public void run() {
					synchronized (ProcessManager.this) {
						// The flag is set inside the thread, so isCurrentStatusThread holds only
						// once the thread has started.
						statusThreadRunning = true;
					}
					while (isCurrentStatusThread()) {
						List<FMSProcess> list = deploymentData.
								getManagedProcesses();
						for (FMSProcess p : list) {
							getStatus(p);
						}
						Connection c = getConnection();
						// Reconnects when the DBS reports OK but the connection has dropped, for
						// example after the database server restarts.
						if (getProcessStatus(FMSProcess.DBS) == FMSStatus.OK
								&& c != null && !c.isConnected()) {
							c.connect();
						}
						synchronized (statusThread) {
							try {
								// Sleeps for the ping interval; checkStatus or stopStatusThread
								// can cut the wait short through notifyAll.
								statusThread.wait(getPingInterval());
							} catch (InterruptedException e) {
								logger.warn("status thread", e);
							}
						}
					}
				}
			};
			statusThread = new Thread(run, "Status-update-ping");
			statusThread.start();
		} else {
			logger.debug("startStatusThread() status thread already exists.");
		}
	}

	/**
	 * Combines the last reported status of several processes into one status for a dependent
	 * process, and writes it through setProcessStatus.
	 */
	private class DependentStatusLatch implements PropertyChangeListener {
		private Map<FMSProcess, FMSStatus> statusMap; // keys from keyCollection, only states can be changed
		private Collection<FMSProcess> keys;
		private FMSProcess process; // process whose state depends on the status map above
		
		public DependentStatusLatch(FMSProcess process, Collection<FMSProcess> keys){
			statusMap = new HashMap<FMSProcess, FMSStatus>(keys.size());
			this.keys = keys;
			this.process = process;		
		}
		
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// The property name is a process key, as fired by setProcessStatus, and the new value
			// is that process's status.
			FMSProcess p = FMSProcess.fromKey(evt.getPropertyName());
			FMSStatus s = (FMSStatus)evt.getNewValue();
			
			setWPEState(p, s);
			
			// retrieve resulting status
			FMSStatus status = getWPEState();
			// update status if not null
			if(status != null){
				// A null combined status means the mix is ambiguous, so the dependent process
				// keeps its previous value.
				setProcessStatus(process, status);
			}
		}
		
		/**
		 * Rejects keys outside the latch set. This listener is registered only on the keys it was
		 * built with.
		 */
		private void setWPEState(FMSProcess process, FMSStatus status){
			if (!keys.contains(process))
				throw new IllegalArgumentException(process + " is not part of the latch set");
			
			statusMap.put(process, status);
		}
		
		/**
		 * Equal statuses give that status. Example: CWPC=OK and JWPC=OK gives OK, while a single
		 * reported key gives its own status. On the first mismatch it stops: ERROR with OK gives
		 * WARNING, and ERROR with OFF gives OFF. Any mismatch without ERROR, such as OK with OFF,
		 * gives null.
		 */
		private FMSStatus getWPEState(){
			FMSStatus status = null;
			FMSStatus result = null;
			for (FMSStatus s : statusMap.values()) {
				if (status == null){
					status = s;
				}
				if (status == s){
					result = status;
				} else {
					// two different statuses
					if (statusMap.containsValue(FMSStatus.ERROR)){
						if (statusMap.containsValue(FMSStatus.OK)){
							result = FMSStatus.WARNING;
						} else if (statusMap.containsValue(FMSStatus.OFF)){
							result = FMSStatus.OFF;
						}
					}
					else result = null; // all other combinations  
					break;
				}
			}
			return result;
		}
	}
	
	/**
	 * A null status never overwrites the stored value, but the change event still fires with it.
	 * Listeners such as the latch get called while this monitor is held, and re-entering
	 * setProcessStatus from them is allowed because Java monitors are reentrant.
	 */
	public synchronized void setProcessStatus(FMSProcess process, FMSStatus status){
		FMSStatus oldStatus = null;
		synchronized (statusMap) {
			oldStatus = statusMap.get(process);
			
			if (status != null && status != oldStatus){
				statusMap.put(process, status);
			}		
		}
		if (logger.isDebugEnabled() && status != oldStatus){
			logger.debug(String.format("Status changed setProcessStatus(FMSProcess=%s, FMStatus=%s), oldStatus=%s", process, status, oldStatus));
		}
		firePropertyChange(process.getKey(), oldStatus, status);
	}

	/**
	 * Falls back when nothing is stored: OFF if the process is disabled, OK if it is enabled but
	 * unmanaged, and otherwise null. The else branch only runs when deploymentData is non-null,
	 * because isEnabled returns false without it.
	 */
	public synchronized FMSStatus getProcessStatus(FMSProcess process){
		FMSStatus status = null;
		if (process != null && statusMap != null){
			status = statusMap.get(process);
		}
		if (status == null){
			if (! isEnabled(process)){
				status = FMSStatus.OFF;
			} else {
				if (deploymentData.getUnmanagedProcesses().contains(process)) {
					return FMSStatus.OK;
				}
			}
		}
		return status;
	}

	/**
	 * WPE, FMDAPI, WS and DBS are queried through an agent, which may report several processes at
	 * once; every other process just returns its stored or fallback status.
	 */
	FMSStatus getStatus(FMSProcess process){

		FMSStatus status = getProcessStatus(process); // init with current status

		switch(process){
		case WPE:
		case FMDAPI:
		case WS:
		case DBS:
				
			AdminServerAgent agent = getAgent(process);
			if (agent != null){
				final Map<FMSProcess, FMSStatus> map = agent.getStatus();					
				// With a connection, the status updates are handed to the connection's task runner
				// instead of being applied on this thread.
				if (connection != null){
					connection.delegateTask(
							new Runnable() {
								public void run() {
									for (FMSProcess p : map.keySet()){
										setProcessStatus(p, map.get(p));
									}
								}
							}
					);
				} else {
					for (FMSProcess p : map.keySet()){
						setProcessStatus(p, map.get(p));
					}
				}					
				// Re-reads the status after applying the agent's map, or after handing it off.
				status = getProcessStatus(process);
			}
			break;
		default:
			status = getProcessStatus(process);
		}		
		return status;
	}

	/**
	 * Only WPE and WS are supported. Every failure is returned as readable text rather than
	 * thrown, so callers always get a string.
	 */
	public String getStatusAsXML(FMSProcess process) {
		if (process != FMSProcess.WPE
				&& process != FMSProcess.WS) {
			return String
					.format("getStatusAsXML(FMSProcess=%s) unsupported", process);
		}
		AbstractAdminServerAgent abstractAgent = (AbstractAdminServerAgent) getAgent(process);
		if (abstractAgent != null) {
			Document doc = abstractAgent.getStatusAsDocument();
			if (doc == null){
				String error = String.format("getStatusAsXML(FMSProcess=%s) returned Document is null for agent %s", process, abstractAgent);
				logger.error(error);
				return error;
			}
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ConfigurationManager.writeDocumentAsXML(doc, out);
			} catch (IOException e) {
				e.printStackTrace();
				return String.format("ERROR writing status XML for %s, exception: %s",
						process, e.getLocalizedMessage());
			}
			return out.toString();
		}
		return String.format("ERROR: no managed agent for " + process);
	}
	
	/**
	 * A null status (unknown) counts as not running.
	 */
	public boolean isRunning(FMSProcess process){
		return getProcessStatus(process) == FMSStatus.OK;
	}

	public boolean isDBSAvailable(){
		return isRunning(FMSProcess.DBS);
	}

	/**
	 * Requires both the enabled flag and an OK status.
	 */
	public boolean isWPEAvailable(){
		return isEnabled(FMSProcess.WPE) && isRunning(FMSProcess.WPE);
	}

	public boolean isEnabled(FMSProcess process){
		if (deploymentData != null){
			return deploymentData.isEnabled(process);
		}
		return false;
	}

	/**
	 * Updates the deployment flag and then sends the matching auto-start command to the agent.
	 */
	public void setEnabled(FMSProcess process, boolean enabled){
		deploymentData.setEnabled(process, enabled);
		setEnableAutoStart(process, enabled);
	}
	
	public boolean isRemote(FMSProcess process){
		return deploymentData.isRemote(process);
	}

	/**
	 * Uses an empty message and zero grace seconds, which apply only when stopping the DBS.
	 */
	public void controlProcess(FMSProcess process, boolean start){
		controlProcess(process, start, "",0);
	}

	/**
	 * Sends the command through the DBS configuration agent for every process. Only WPE, FMDAPI,
	 * DBS and XDBC have commands; other processes return -1. For XDBC the agent is not shut down
	 * after the request. For the others it is, and the next getAgent call rebuilds it.
	 */
	public int setEnableAutoStart(FMSProcess process, boolean enable){
		int result = -1;
		int command = -1;
		boolean shutdown = true;
		
		AdminServerAgent agent = getAgent(FMSProcess.DBS);
		
		switch (process){
		case WPE:
			command = enable ? AdminServerConstants.WPE_STARTUP_AUTO : AdminServerConstants.WPE_STARTUP_MANUAL;
			break;
		case FMDAPI:
			command = enable ? AdminServerConstants.FMDAPI_STARTUP_AUTO : AdminServerConstants.FMDAPI_STARTUP_MANUAL;
			break;
		case DBS:
			command = enable ? AdminServerConstants.DBS_STARTUP_AUTO : AdminServerConstants.DBS_STARTUP_MANUAL;
			break;
		case XDBC:
			shutdown = false;
			command = enable ? AdminServerConstants.XDBC_AUTO_START_ON : AdminServerConstants.XDBC_AUTO_START_OFF;
			break;
		}
		
		if (agent != null && command != -1){
			result = sendAgentRequest(process, agent, command, shutdown);
		}
		
		return result;
	}
	
	/**
	 * Restarts the given process. WPE, WS and FMDAPI are restarted through
	 * their agent, all other processes through the server connection.
	 * @param process the process to restart
	 */
	public FMSError restartProcess(FMSProcess process){
		// For processes handled by the connection, this returns the connection's result, or
		// ServerUnavailable when it is not connected. For agent-handled processes it always
		// returns None.
		FMSError status = FMSError.None;
		if (!process.equals(FMSProcess.WPE) 
				&& !process.equals(FMSProcess.WS) 
				&& !process.equals(FMSProcess.FMDAPI)){
			Connection c = getConnection();
			if (c != null && c.isConnected())
				return c.restartService(process);
			status = FMSError.ServerUnavailable;
		} else {
			// WPE, FMDAPI, WS
			AdminServerAgent agent = getAgent(process);
			if (agent != null) {
				int code = sendAgentRequest(process, agent,
						AdminServerConstants.RESTART_REQUEST);
				// A code of 0 only means the request was dispatched to a worker thread, so OK is
				// set before the restart actually finishes.
				if (code == 0) {
					setProcessStatus(process, FMSStatus.OK);
				}
			}
		}
		return status;
	}
	
	/**
	 * Acts only when the request would change the state. Start when the status is OFF acts, while
	 * start when it is OK does nothing. A null status counts as not OK.
	 */
	public void controlProcess(FMSProcess process, boolean start, String message, int seconds){
		FMSStatus status = getProcessStatus(process);

		if (logger.isDebugEnabled()){
			logger.debug(String.format("controlProcess(%s, start=%s, message=%s, wait=%s), existing FMSStatus=%s", 
					process, start, message, seconds, status));
		}

		if ((start && status != FMSStatus.OK) || 
				(! start && status == FMSStatus.OK)){
			switch (process){
			case WPE:
			case FMDAPI:
			case WS:
				startOrStopProcess(process, start);
				break;
			case DBS:
				Connection c = getConnection();
				if (start){
					startDatabaseServer(c);
				} else {
					stopDatabaseServer(c, message, seconds, false);
				}
				break;
			case XDBC:
				List<String> cmd = new ArrayList<String>();
				cmd.add(getFMSAdminCommand());
				cmd.add(start ? "start" : "stop" );
				cmd.add("xdbc");
				if (!start){ 
					// The -y flag answers the tool's confirmation prompt, so the stop can run
					// without anyone at the console.
					cmd.add("-y"); // don't ask
				}
				execCommand(cmd);
				break;
			}
		}
	}
	
	/**
	 * Builds the tool path under the install directory: on Windows it is the exe directly, and
	 * elsewhere it sits in a bin subdirectory.
	 */
	protected static String getFMSAdminCommand() {
		String fmsadmin = String.format("%s/Database Server/%s",
				Util.getInstallPath(),
				SystemUtils.isWindows() ? "fmsadmin.exe" : "bin/" + "fmsadmin");
		return fmsadmin;
	}
	
	/**
	 * Runs the command on its own named thread and waits there for it to exit, so the caller never
	 * blocks. Failures are only logged.
	 */
	private void execCommand(final List<String> command){
		if (logger.isDebugEnabled()){
			logger.debug("execCommand: " + command);
		}
		Runnable runable = new Runnable(){
			public void run() {
		        ProcessBuilder builder = new ProcessBuilder();
		        builder.command(command);
				try {
					Process pr = builder.start();
					pr.waitFor();
		        } catch (IOException e) {
		        	logger.error("execCommand Error running " + command, e);
		        } catch (InterruptedException e) {
		        	logger.error("execCommand Error running " + command, e);
				}
			}			
		};
		Thread thread = new Thread(runable);
		thread.setName(command.get(0));
		thread.start();
	}
	
	/**
	 * Only agents of the abstract base type can save settings. Other agents, or a null agent, get
	 * an error log.
	 */
	public void saveSettings(FMSProcess process, List<Attribute> attrs){
		AdminServerAgent agent = getAgent(process);	
		if (agent instanceof AbstractAdminServerAgent) {
			try {
				((AbstractAdminServerAgent)agent).saveSettings(attrs);
			} catch (AdminServerException e) {				
				logger.error(String.format("saveSettings(%s,  %s) Exception: %s", process, attrs, e.getLocalizedMessage()));
			}
		} else {
			logger.error(String.format("saveSettings(%s,  %s) cannot save agent is null", process, attrs));
		}
	}

	/**
	 * Returns -1 without an agent; otherwise it returns the dispatch code, which is 0 once the
	 * request thread has started.
	 */
	public int gracefulRestart(FMSProcess process){
		logger.debug(String.format("gracefulRestart(process=%s)",process));
		int code = -1;
		AdminServerAgent agent = getAgent(process);
		if (agent != null){
			code = sendAgentRequest(process, agent, AdminServerConstants.GRACEFUL_REQUEST);
		}
		return code;
	}
	
	public void startOrStopProcess(FMSProcess process, boolean start){
		// determine start or stop FMS request
		int command = start ? AdminServerConstants.START_REQUEST : AdminServerConstants.STOP_REQUEST;

		if (!process.equals(FMSProcess.WPE) 
				&& !process.equals(FMSProcess.WS)
				&& !process.equals(FMSProcess.FMDAPI))
		{
			// DBS, XDBC
			Connection c = getConnection();

			// Prefers the live server connection. The agent is used only when no connected
			// connection is available.
			if (c!=null && c.isConnected() && !process.equals(FMSProcess.WS)) {
				if (start) {
					c.startService(process);
				} else {
					c.stopService(process);
				}
			} else {
				AdminServerAgent agent = getAgent(process);
				sendAgentRequest(process, agent, command);
			}

		} else {
			// WS, WPE, FMDAPI
			AdminServerAgent agent = getAgent(process);
			int code = sendAgentRequest(process, agent, command);
			// Sets the expected status as soon as the request is dispatched, before the agent has
			// acted.
			if (code == 0){
				FMSStatus status = start ? FMSStatus.OK : FMSStatus.OFF;
				setProcessStatus(process, status);
			}
		}
	}

	/**
	 * Defaults to keeping the agent alive after the request.
	 */
	protected int sendAgentRequest(FMSProcess process, AdminServerAgent agent, int command){
		return sendAgentRequest(process, agent, command, false);
	}

	/**
	 * Returns -12 for a null agent and 0 as soon as the worker thread starts; the agent's own
	 * result only reaches the debug log.
	 */
	protected int sendAgentRequest(FMSProcess process, AdminServerAgent agent, int command, boolean shutdown){		
		if (agent == null){
			return -12;
		}
		
		final String debug = String.format("sendAgentRequest(process=%s, agent=%s, command=%s, shutdown=%s)", process, agent, command, shutdown);
		if (logger.isDebugEnabled()){
			logger.debug(debug);
		}
		
		final int cmd = command;
		final FMSProcess p = process;
		final AdminServerAgent a = agent;
		final boolean s = shutdown;
		Runnable runable = new Runnable(){
			public void run() {
				try {
					// Session Auth for remote agents
					boolean auth = true;
					Properties prop = new Properties();					
					boolean isSingleMachine = AdminServer0.getInstance().getDeployment().getDeploymentData().isSingleMachineConfiguration();
					boolean isMultiMachineDeploy = AdminServer0.getInstance().getDeployment().isMultiMachineDeploy();
					// Remote WPE, WS and FMDAPI agents need a session. When authentication fails,
					// the request is still sent, but without a session key.
					if ( (!isSingleMachine || isMultiMachineDeploy) &&
							(p == FMSProcess.WPE || p == FMSProcess.WS || p == FMSProcess.FMDAPI))
					{
						String addr = a.getIpAddress();
						auth = AdminServer0.getInstance().authenticate(addr);
						if (auth) {
							prop.put("-session_key",
									AdminServer0.getInstance().getSessionKey());
						}
					}
					// start, stop and restart requests name the target process
					if (cmd==AdminServerConstants.START_REQUEST || cmd==AdminServerConstants.STOP_REQUEST ||
						cmd==AdminServerConstants.RESTART_REQUEST){
						prop.put("-process", p.getKey());
					}
					int result = a.sendRequestToComponent(cmd, prop);
					if (logger.isDebugEnabled()){
						if (logger.isDebugEnabled()){
							logger.debug(debug + "result=" + result);
						}
					}
				} catch (AdminServerException e) {
					logger.error(debug, e);
				} finally {
					// The finally block shuts the agent down even when the request failed.
					if (s) a.shutdown();
				}
			}			
		};
		Thread thread = new Thread(runable);
		thread.setName(String.format("process-manager-%s %s", process, command));
		thread.start();
		return 0;
	}

	private void startDatabaseServer(Connection c){
		c.startService(FMSProcess.DBS);
	}

	/**
	 * Packs the stop parameters into a StopOperation carried in a CORBA Any: a compressed message,
	 * a grace time in seconds, and the force flag. The stop is never marked immediate. It returns
	 * ServerUnavailable when not connected.
	 */
	private FMSError stopDatabaseServer(Connection c, String message, int seconds, boolean force){
		if (c != null && c.isConnected()){
			Any param = c.getProxy().createAny();
			StopOperation op = new StopOperation();
			// set message in StopOperation struct
			op.mMessage = DataConverter.toCompressedString(message).value;
			op.mGraceTime = seconds;
			op.mForce = force;
			op.mImmediate = false;
			StopOperationHelper.insert(param, op);
			Request request = new BasicRequest(6, 1, param);
			return c.sendRequest(request);
		}
		return FMSError.ServerUnavailable;
	}

	/**
	 * Turns server notifications into process status updates.
	 */
	private class ProcessNotificationHandler extends NotificationHandler{

		/**
		 * Subscribes to DBS online, offline, start and stop, and to script start and terminate.
		 */
		public List<DBSNotification> createNotificationList() {
			List<DBSNotification> notes = new ArrayList<DBSNotification>();
			notes.add(DBSNotification.DBS_ONLINE);
			notes.add(DBSNotification.DBS_OFFLINE);
			notes.add(DBSNotification.DBS_STARTED);
			notes.add(DBSNotification.DBS_STOPPED);
			notes.add(DBSNotification.SCRIPT_START);
			notes.add(DBSNotification.SCRIPT_TERMINATE);
			return notes;
		}

		@Override
		public FMSError handleResponse(Event event) {
			// Status handling comes after the base class has processed the event, and the base
			// result is passed back unchanged.
			FMSError result = super.handleResponse(event);
			FMSStatus status = null;
			FMSProcess process = null;
			ScheduleNotification n = null;
			
			if (DBSNotification.DBS_STOPPED.isNotification(event) ||
					DBSNotification.DBS_OFFLINE.isNotification(event)){
				process = FMSProcess.DBS;
				status = FMSStatus.OFF;
			} else if (DBSNotification.DBS_STARTED.isNotification(event) ||
					DBSNotification.DBS_ONLINE.isNotification(event)){
				process = FMSProcess.DBS;
				status = FMSStatus.OK;
			} else if (DBSNotification.SCRIPT_START.isNotification(event)){
				// Script notifications carry a ScheduleNotification, which names the process the
				// script belongs to.
				n = ScheduleNotificationHelper.extract(event.mParameter);
				process = FMSProcess.fromNotification(n);
				status = FMSStatus.OK;
			} else if (DBSNotification.SCRIPT_TERMINATE.isNotification(event)){
				n = ScheduleNotificationHelper.extract(event.mParameter);
				process = FMSProcess.fromNotification(n);
				status = FMSStatus.OFF;
			} else if (event.mHasError){
				status = FMSStatus.ERROR;
			}
			
			if (n != null && (process == null || process.equals(FMSProcess.INVALID))) {
				logger.warn(String.format(
						"Unknown ProcessManager ScheduleNotification:[index=%s, name=%s] FMSProcess=%s",
						n.mIndex,
						DataConverter.fromCompressedString(n.mName),
						process));
			}

			// Status is applied only when both a process and a status were resolved from the
			// event.
			if (status != null && process != null){
				setProcessStatus(process, status);
			}
			return result;
		}
	}

	/**
	 * Calls getAgent for each FMSProcess value, which builds and stores agents wherever
	 * createAgent supports them. It needs agentMap, statusMap and deploymentData to be set, so
	 * initialize must have run.
	 */
	public void dump() {
		logger.info(String.format(
				"===== ProcessManager dump. #agents=%s, #processes=%s",
				agentMap.size(), statusMap.size()));
		for (FMSProcess p : FMSProcess.values()) {
			final AdminServerAgent agent = getAgent(p);
			logger.info(String
					.format("\tFMSProcess=%s, status=%s, enabled=%s, remote=%s, running=%s, agent=%s",
							p, getProcessStatus(p), isEnabled(p),
							isRemote(p), isRunning(p), agent));
		}
	}

}
