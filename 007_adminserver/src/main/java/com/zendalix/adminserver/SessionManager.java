/*
 * Keeps the admin console sessions in one shared map keyed by a random session id and turns login
 * attempts into sessions. registerSession checks host and user suspensions, then tries the stored
 * server admin credentials, external authentication, a local group of the same name and external
 * groups, in that order. It records failed attempts per host and per user and suspends either one
 * for five minutes once it reaches five failures. The other methods read the session map to answer
 * scope and privilege questions, and they treat an unknown session id as a user with no rights and
 * no group.
 */
package com.zendalix.adminserver;

import com.zendalix.admin.common.ErrorCode;
import com.zendalix.adminserver.groups.Group;
import com.zendalix.adminserver.groups.GroupManager;
import com.zendalix.adminserver.groups.exceptions.UnauthorizedActionException;
import com.zendalix.fmslib.datatype.Database;
import com.zendalix.fmslib.schedules.ScheduleTask;
import com.zendalix.fmslib.schedules.ScheduleTaskType;
import com.zendalix.util.StringUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Logger;

///  The SessionManager class is a singleton that keeps track of the
///  admin console sessions. Each session is identified by a session id
///  and holds the user type (server admin, local group admin or external
///  group admin) and the group the user is currently logged into; the
///  group id -1 means the user is not logged into a group.
///
///  It also suspends hosts and users after repeated login failures and
///  provides the privilege checks for sessions, groups and schedules.
public class SessionManager {
	
	private static Logger logger = Logger.getLogger(SessionManager.class);
	/**
	 * When true, logConnect stops after its debug line, so no connect or disconnect events reach
	 * the command manager.
	 */
	public static boolean DEV_MODE = false;

	// this is for supporting suspend login
	private HashMap<String, SuspendedEntity> suspendedHostMap;
	private HashMap<String, SuspendedEntity> suspendedUserMap;
	/**
	 * 5 * 60 * 1000 = 300000 ms; a suspension is still active while no more than this many ms have
	 * passed since it began.
	 */
	public static final long suspensionPeriod = 5 * 60 * 1000; //5 minutes in msec
	/**
	 * From the third wrong password for a matched user name on, registerSession returns the stored
	 * hint.
	 */
	public static final int loginFailuresToShowHint = 3;
	/**
	 * The fifth failure suspends the user or the host, as registerSession counts them.
	 */
	public static final int loginFailuresToSuspend = 5;

	public static final String adminConsoleName = "admin console";
	
	/**
	 * Handed to a session through setClosableForSession.
	 */
	public interface Closable {
		public void close();
	}
	
	// Stores connections. Each connection is identified by a session id,
	// for which connectiontype data is held.
	private SortedMap <Integer, ClientSession> sessionMap =
		Collections.synchronizedSortedMap(new TreeMap <Integer, ClientSession>());
	
	// The single instance of the session manager
	private static SessionManager sessionManager = null;
	
	/**
	 * Checks server admin, external and group credentials for registerSession.
	 */
	private Authenticator mAuthenticator = null;
	/**
	 * Created lazily by getLockManager; unRegisterSession releases locks only once it exists.
	 */
	private LockManager0 lockManager = null;
	
	// Source of the session ids
	private final SecureRandom sessionIdRandom = new SecureRandom();
	

	/**
	 * Decides how much a session may do: SERVER_ADMIN passes every privilege check, while the two
	 * group admin types are limited to the privileges of their current group, and INVALID stands
	 * for an unknown session.
	 */
	public enum UserType {
		INVALID,
		SERVER_ADMIN,
		LOCAL_GROUP_ADMIN,
		XAUTH_GROUP_ADMIN
	}

	/// Constructor for the singleton session manager.
	private SessionManager() {
		mAuthenticator = new Authenticator(); 
		// host-based lock/failure count
		this.hostLoginAttempMap = new HashMap<String, Integer>();
		this.suspendedHostMap = new HashMap<String, SuspendedEntity>();
		// locked user
		this.userLoginAttempMap = new HashMap<String, Integer>();
		this.suspendedUserMap = new HashMap<String, SuspendedEntity>();
	}
	/// Returns the single instance of the SessionManager class.
	public static synchronized SessionManager getInstance() {
		// Lazy creation inside a static synchronized method, so concurrent first callers share one
		// instance.
		if (sessionManager == null) sessionManager = new SessionManager();
		return sessionManager;
	}
	
	public synchronized LockManager0 getLockManager() {
		// Receives this manager so the lock manager can work with the same sessions.
		if (lockManager == null) lockManager = new LockManager0(this);
		return lockManager;
	}

	public ClientSession createSession(String userName, String ip) {
		// Server admin sessions carry an empty group list; their group scope comes from
		// setGroupIDForSession, which gives them group 0.
		return createSession(userName, ip, UserType.SERVER_ADMIN, new ArrayList<Integer>());
	}
	
	public ClientSession createSession(String userName, String ip, UserType userType, List<Integer> groups) {
		// Use session id = 1 in its minumum
		int sessionID;
		
		synchronized (sessionMap) {
			// Keep picking a random session id until an open one is found
			do {
				// nextInt(Integer.MAX_VALUE) yields 0 to 2147483646, so adding 1 gives 1 to
				// 2147483647 without overflow and never 0 or a negative id.
				sessionID = 1 + sessionIdRandom.nextInt(Integer.MAX_VALUE);
			} while (sessionMap.containsKey(sessionID));
		}
		
		// The chosen id is only reserved once the overload below puts the session into the map.
		return createSession(new ClientSession(sessionID, userName, ip, userType, groups));
	}
	
	// create a session after the whole registration process
	public ClientSession createSession(ClientSession session) {
		// Replaces any session already stored under the same id.
		synchronized (sessionMap) {
			sessionMap.put(session.getSessionId(), session);
		}
		logConnect(session, true);
		return session;
	}	
	
	/**
	 * Builds the event source as "admin console", or "admin console: Sales" for a group admin
	 * whose current group is named Sales. The group name comes from the group id in effect at the
	 * time of the call, so callers must log a disconnect before they change the group.
	 */
	private void logConnect(ClientSession session, boolean connecting) {
		if (logger.isDebugEnabled())
			logger.debug(String.format("logConnect(session=%s, connecting=%s", session, connecting));
		if (DEV_MODE) return;
		StringBuilder fromBuf = new StringBuilder();
		fromBuf.append(adminConsoleName);
		UserType type = session.getUserType();
		if (type == UserType.LOCAL_GROUP_ADMIN || type == UserType.XAUTH_GROUP_ADMIN) {
			// A group id of -1 finds no group, and the source then stays "admin console".
			GroupManager groupMgr = AdminServer0.getGroupManager();
			Group g = groupMgr.getGroup(session.getGroupID());
			if (g != null) {
				fromBuf.append(": " + g.getName());
			}			
		}
		String[] params = {session.getDetails(), fromBuf.toString()};
		// The same parameters serve both events; only the message id differs.
		int eventID = connecting ? Messages.DbsLogMessage_AdminConnect : Messages.DbsLogMessage_AdminDisconnect;
		AdminServer0.getCommandManager().logMessage(eventID, params);
	}

	// @param hintOut on return, hint is set in this param if hint needs to be displayed 
	public ClientSession registerSession(String ipAddress, String userName, String password, StringBuilder hintOut) 
		throws AdminServerException {
		// Returns the new session, or null for a wrong login that has not yet reached the
		// suspension limit, in which case hintOut may have been filled. It throws HOST_SUSPENDED
		// or USER_SUSPENDED when a suspension is active or when this attempt creates one. auth
		// ends as Success, UserNameMatch (the name was known but the password was wrong) or Fail
		// (no name matched), and that result picks which counters are updated.
		ClientSession session = null;	
		UserType type = UserType.INVALID;
		PreferencesManager pm = AdminServer0.getPreferencesManager();
		// The stored server admin name and password that checkUserName compares against.
		String encUser = pm.getAttribute("admin.username");
		String encPwd = pm.getAttribute("admin.password");
		String hint = null;
		long currentTime = System.currentTimeMillis();
		long timeStamp = 0;
		int failure = 0;
		SuspendedEntity host = null;
		SuspendedEntity user = null;
		Date then;
		Date now = new Date(currentTime);
		AdminServerException ex = null;
		// check if host is currently suspended
		host = getSuspendedHost(ipAddress);
		// Suspended at t: an attempt at t + 300000 is still refused, and one at t + 300001
		// releases the host and clears its failure count, so counting starts again from zero.
		if (host != null) {
				timeStamp = host.getTime();
				then = new Date(timeStamp);
				if ((currentTime - timeStamp) <= suspensionPeriod) {
					logger.debug("registerSession() current time = " + now + ", host " + ipAddress 
							+ ", suspened at " + then + " is still under suspension.");
					ex = new AdminServerException(ErrorCode.HOST_SUSPENDED);
					throw ex;
				} else {
					// this is after 5 min
					removeSuspendedHost(ipAddress);
					removeHostLoginAttempt(ipAddress);
					host = null; // don't check it again later
					logger.debug("registerSession() current time = " + now + ", host " + ipAddress 
							+ ", suspened at " + then + " is released at " + now);
				}
		}
		// check if user is currently suspended
		user = getSuspendedUser(userName);
		// Handled the same way as the host, but keyed by the name supplied at login.
		if (user != null) {
				timeStamp = user.getTime();
				then = new Date(timeStamp);
				if ((currentTime - timeStamp) <= suspensionPeriod) {
					logger.debug("registerSession() current time = " + now + ", user " + userName 
							+ ", suspened at " + then + " is still under suspension.");
					ex = new AdminServerException(ErrorCode.USER_SUSPENDED);
					throw ex;
				} else {
					// this is after 5 min
					removeSuspendedUser(userName);
					removeUserLoginAttempt(userName);
					user = null; // don't check it again later
					logger.debug("registerSession() current time = " + now + ", user " + userName 
							+ ", suspened at " + then + " is released at " + now);
				}
		}
		Authenticator.AuthResult auth = Authenticator.AuthResult.Fail;
		// An empty password on either side skips every credential check, including the group
		// checks, so the attempt counts only as a host failure.
		if (password.isEmpty() || encPwd.isEmpty()) {
			auth = Authenticator.AuthResult.Fail;
		} else {
			auth = mAuthenticator.checkUserName(encUser, userName, encPwd, password);
			switch (auth) {
			case Success:
				type = UserType.SERVER_ADMIN;
				session = createSession(userName, ipAddress);
				break;
			// The server admin name matched, so the stored hint is kept and no session is created.
			// Because auth is no longer Fail, the group checks below are skipped for this name.
			case UserNameMatch:
				type = UserType.SERVER_ADMIN;
				hint = pm.getAttribute("admin.password.hint");
				break;
			default:
				break;
			}
			// External authentication can still succeed after UserNameMatch or Fail, and it
			// creates a server admin session.
			if (auth != Authenticator.AuthResult.Success) {
				// now check external authentication
				String externalAdmin = pm.getAttribute("admin.external-admin-name");				
				if (pm.getAttributeAsBoolean("admin.external-authentication")
						&& StringUtils.isValidText(externalAdmin)
						&& mAuthenticator.checkGroup(userName, password, externalAdmin)) {
							type = UserType.SERVER_ADMIN;
							auth = Authenticator.AuthResult.Success;
					session = createSession(userName, ipAddress);
				}
			}
			// Group checks run only when no name has matched so far.
			if (auth == Authenticator.AuthResult.Fail) {
				// try to authenticate local groups 
				GroupManager gm = AdminServer0.getGroupManager();
				List<Integer> groups = new ArrayList<Integer>();
				Group g = gm.getGroup(userName);
				// A local group is found by its name matching the user name. Finding it is enough
				// to count as UserNameMatch, so a wrong group password counts against this user as
				// well as the host.
				if (g != null) {
					auth = Authenticator.AuthResult.UserNameMatch;
					hint = g.getUnencryptedPasswordHint();
					if (mAuthenticator.checkGroupPassword(userName, g.getPassword(), password)) {
						groups.add(g.getGroupID());
						type = UserType.LOCAL_GROUP_ADMIN;
						auth = Authenticator.AuthResult.Success;
					}
				}
				if (auth == Authenticator.AuthResult.Fail) {
					// try to match xauth groups
					List<String> enabledXgroups = gm.getXAuthGroupNames();
					// External groups are queried only when some are enabled, and every enabled
					// group whose external name is among the user's groups is added. One login can
					// therefore open several group ids, and setGroupIDForSession then selects one
					// only if the list has exactly one entry.
					if (enabledXgroups.size() != 0) {
						List<String> xgroups = mAuthenticator.getExternalGroups(userName, password, enabledXgroups);
						for (Group group : gm.getXAuthGroups()) {
							if (xgroups.contains(group.getXauthGroup())) {
								groups.add(group.getGroupID());
							}
						}
						if (!groups.isEmpty()) {
							type = UserType.XAUTH_GROUP_ADMIN;
							auth = Authenticator.AuthResult.Success;
						}
					}
				}
				if (auth == Authenticator.AuthResult.Success) {
					session = createSession(userName, ipAddress, type, groups);
				}
			}	
		}
		// now check suspention stuff
		if (auth == Authenticator.AuthResult.Success) {
			// A successful login clears every counter and suspension for both the host and the
			// user name.
			removeHostLoginAttempt(ipAddress);
			removeSuspendedHost(ipAddress);
			removeUserLoginAttempt(userName);
			removeSuspendedUser(userName);
			logger.debug("registerSession( ) user "  + userName + " authenticated, also remove suspesion of host " + ipAddress);
		} else if (auth == Authenticator.AuthResult.UserNameMatch) { // user provides wrong password					
			// A wrong password for a known name increments both counters. For example, the fifth
			// such attempt suspends the user, suspends the host as well if its own count has
			// reached 5, and throws USER_SUSPENDED in either case.
			updateHostLoginAttempt(ipAddress);
			failure = updateUserLoginAttempt(userName);
			logger.debug("registerSession( ) user " + userName + " has " + failure + " login failures.");
			if (failure >= loginFailuresToSuspend) {
				user = new SuspendedEntity(userName, currentTime);
				addSuspendedUser(user);
				logger.debug("registerSession() user " + userName + " suspened at " + now);
				failure = getHostLoginAttempt(ipAddress);
				if (failure >= loginFailuresToSuspend) {
					host = new SuspendedEntity(ipAddress, currentTime); 
					addSuspendedHost(host);
					logger.debug("registerSession() host " + ipAddress + " has " + failure + " login failure, suspened at " + now); 
				}
				ex = new AdminServerException(ErrorCode.USER_SUSPENDED);
				throw ex;
			}			
			// otherwise, check if we show hint to user
			if (failure >= loginFailuresToShowHint && hint != null && !hint.isEmpty()) {
				hintOut.append(hint);
			}					
		} else if (auth == Authenticator.AuthResult.Fail) { // Fail to match username
			// here host can be locked but user cannot be loced because username need to be matched first
			failure = updateHostLoginAttempt(ipAddress);
			logger.debug("registerSession( ) host " + ipAddress + " has " + failure + " login failures.");
			if (failure >= loginFailuresToSuspend) {
				host = new SuspendedEntity(ipAddress, currentTime); 
				addSuspendedHost(host);
				logger.debug("registerSession() host " + ipAddress + ", suspened at " + now);
				ex = new AdminServerException(ErrorCode.HOST_SUSPENDED);
				throw ex;
			}
			logger.debug("registerSession( ) host " + ipAddress + " has " + failure + " login failures.");
		}
		logger.debug("registerSession( ) user=" + userName + ", ip=" + ipAddress + ", user type= " + type + ", session id=" + session);
		// Null here unless auth was Success.
		return session;
	}

	// Removes the session, releases its locks and logs the disconnect.
	public boolean unRegisterSession(int sessionID) {
		// Returns false when the id is unknown, so a second call for the same id does nothing and
		// logs nothing.
		ClientSession session = null;
		synchronized (sessionMap) {
			session = sessionMap.remove(sessionID);
		}
		if (session != null) {
			if (lockManager != null) {
				lockManager.releaseLocks(sessionID);
			}
			logConnect(session, false);
			return true;
		}
		return false;
	}	
	
	/**
	 * Empties the map without releasing locks or logging disconnects.
	 */
	public void cleanup(){
		if (sessionMap != null){
			synchronized (sessionMap) {
				sessionMap.clear();
			}
		}
	}
	
	// Set the database scope of the user.
	public boolean setGroupIDForSession(int sessionId, int groupId) {
		ClientSession session = getSession(sessionId);
		if (session != null) {
			// -1 means no group. Switching from one group to another logs a disconnect under the
			// old group name before logging a connect under the new one.
			if (session.getGroupID() != -1) {
				logConnect(session, false);
			}
			session.setGroupID(groupId);
			if (session.getGroupID() != -1) {
				logConnect(session, true);
			}
			return true;
		}
		return false;
	}
	
	public static Locale getLocale(int sessionId) {
		// Returned when the session is unknown or has no locale of its own, with a warning logged.
		Locale locale = Locale.US; // default
		ClientSession session = SessionManager.getInstance().getSession(sessionId);
		if (session != null && session.getLocale() != null) {
			locale = session.getLocale();
		} else {
			logger.warn(String.format("getLocale(sessionId=%s) Locale is null default to en_US", sessionId));
		}
		return locale;
	}
	
	// Set the database scope of the user for the given session.
	public boolean setGroupIDForSession(int sessionId) {
		// Server admins are always scoped to group 0.
		if (isServerAdmin(sessionId)) {
			setGroupIDForSession(sessionId, 0);
			return true;
		}
		if (getUserType(sessionId) != UserType.INVALID) {
			List<Group> listOfGroups = getGroupsForSession(sessionId);
			// A group admin is placed into a group only when exactly one is available. With zero
			// groups or several, false is returned and the group stays unchanged.
			if (listOfGroups.size() == 1) {
				// Log on with only option.
				setGroupIDForSession(sessionId, listOfGroups.get(0).getGroupID());
				return true;
			}
		}
		return false;
	}

	public List<Group> getGroupsForSession(int sessionId) {
		List<Group> groups = new ArrayList<Group>();
		GroupManager mgr = AdminServer0.getGroupManager();
		// Ids whose group no longer exists are skipped, and the result is sorted by group name.
		for (Integer id : getGroupIDsForSession(sessionId)) {
			Group g = mgr.getGroup(id.intValue());
			if (g != null) groups.add(g);
		}
		Collections.sort(groups, new Group.GroupNameComparator());
		return groups;
	}

	public List<Integer> getGroupIDsForSession(int sessionId) {
		ClientSession sess = getSession(sessionId);
		if (sess != null && sess.getGroups() != null) return sess.getGroups();
		return new ArrayList<Integer>();
	}

	public List<String> getGroupNamesForSession(int sessionId) {
		List<String> names = new ArrayList<String>();
		for (Group g : getGroupsForSession(sessionId)) {
			names.add(g.getName());
		}
		return names;
	}

	public ClientSession getSession(int sessionId) {
		ClientSession sess = null;
		synchronized (sessionMap) {
			sess = sessionMap.get(sessionId);
		}
		return sess;
	}
	
	// Get the database scope for the given session.
	public int getGroupIDOfSession(int sessionId) {
		ClientSession sess = getSession(sessionId);
		if (sess != null) return sess.getGroupID();
		return -1;
	}
	
	public void setClosableForSession(int sessionId, Closable closable) {
		ClientSession sess = getSession(sessionId);
		if (sess != null) sess.setClosable(closable);
	}
	
	public Group getGroupOfSession(int sessionId) {
		// Resolves the session's current group id, including -1 and 0, through the group manager.
		return AdminServer0.getGroupManager().getGroup(getGroupIDOfSession(sessionId));
	}

	/**
	 * Holds one entry per session, so the same group id appears once for each session logged into
	 * it.
	 */
	public List<Integer> getLoggedInGroups() {
		List<Integer> list = new ArrayList<Integer>();
		synchronized (sessionMap) {
			for (ClientSession session : sessionMap.values()) {
				int groupId = session.getGroupID();
				if (groupId != -1) list.add(Integer.valueOf(groupId));
			}
		}
		return list;
	}
	
	public void logoutGroupSessions(int groupId) {
		// Works on a copy of the sessions because unRegisterSession removes entries from the map
		// during the loop. After close, a session is unregistered only if it is still in the map.
		List<ClientSession> sessions = new ArrayList<ClientSession>(sessionMap.values());
		for (ClientSession session : sessions) {
			if (groupId == session.getGroupID()) {
				session.close();
				if (getSession(session.getSessionId()) != null) {
					unRegisterSession(session.getSessionId());
				}
			}
		}
	}
	
	public boolean isScheduleInGroup(ScheduleTask schedule, int sessionId) {
		return isScheduleInGroup(schedule, getGroupOfSession(sessionId));
	}
	
	/**
	 * Returns true only when both arguments are non-null, the schedule's database lives in this
	 * group's home folder, and the group holds the privilege for the schedule's task type.
	 */
	public boolean isScheduleInGroup(ScheduleTask schedule, Group group) {
		if (group != null && schedule != null) {
			// Group scope is determined by the home folder of the schedule's
			// database, not by the schedule's group id.
			String folder = schedule.getDatabaseFolder();
			int gid = AdminServer0.getGroupManager().getGroupIDForHomeFolder(folder);
			if (gid == group.getGroupID()) {
				return hasPrivilege(schedule.getTaskType(), group);
			}
		}
		return false;	
	}
	
	/**
	 * True when the file's directory maps to the session's current group. A session with no group
	 * (-1) matches only when the directory maps to -1 too.
	 */
	public boolean isFileInGroup(Database file, int sessionId) {
		if (file != null) {
			int gid = getGroupIDOfSession(sessionId);
			return gid == AdminServer0.getGroupManager().getGroupIDForHomeFolder(file.getDirectory());
		}
		return false;
	}
	
	/**
	 * Server admins always pass. Other sessions need a non-null privilege and a current group that
	 * grants it.
	 */
	public boolean hasPrivilege(Group.Privilege priv, int sessionId) {
		boolean hasPrivilege = false;
		if (isServerAdmin(sessionId)) {
			hasPrivilege = true;
		} else if (priv != null) {
			Group group = getGroupOfSession(sessionId);
			if (group != null) hasPrivilege = group.hasPrivilege(priv);
		}
		return hasPrivilege;
	}
	
	public boolean hasPrivilege(ScheduleTaskType type, int sessionId) {
		boolean hasPrivilege = false;
		if (isServerAdmin(sessionId)) {
			hasPrivilege = true;
		} else {
			// A session with no current group gets a null group here and so gets false.
			hasPrivilege = hasPrivilege(type, getGroupOfSession(sessionId));
		}
		return hasPrivilege;
	}	

	public boolean hasPrivilege(ScheduleTaskType type, Group group) {
		boolean hasPrivilege = false;
		if (group != null) {
			// Script, ScriptMaker and ScriptSequence all need SCHEDULE_SCRIPT, and any type not
			// listed falls back to DEFAULT.
			switch (type) {
			case Backup:
				hasPrivilege = group.hasPrivilege(Group.Privilege.SCHEDULE_BACKUP);
				break;
			case Script: case ScriptMaker: case ScriptSequence:
				hasPrivilege = group.hasPrivilege(Group.Privilege.SCHEDULE_SCRIPT);
				break;
			case Verify:
				hasPrivilege = group.hasPrivilege(Group.Privilege.SCHEDULE_VERIFY);
				break;
			default:
				hasPrivilege = group.hasPrivilege(Group.Privilege.DEFAULT);
				break;
			}
		}
		return hasPrivilege;
	}
	
	/**
	 * Server admins pass without any check. Everyone else needs a current group with a real id
	 * that grants a non-null privilege; otherwise UnauthorizedActionException is thrown.
	 */
	public void checkAccessPrivilegeOfSession(Group.Privilege priv, int sessionId) throws UnauthorizedActionException {
		if (!isServerAdmin(sessionId)) {
			Group group = getGroupOfSession(sessionId);
			if (group == null || group.getGroupID() == -1 || 
					priv == null || group == null || !group.hasPrivilege(priv)) {
				throw new UnauthorizedActionException(sessionId, priv);
			}
		}		
	}
	
	public void checkAccessPrivilegeOfSession(ScheduleTaskType taskType, int sessionId) throws UnauthorizedActionException {
		Group.Privilege priv = null;
		// SCHEDULE_MANAGEMENT is required first, and a null task type is refused even for a server
		// admin.
		checkAccessPrivilegeOfSession(Group.Privilege.SCHEDULE_MANAGEMENT, sessionId); // basic privilege check
		if (taskType == null) {
			throw new UnauthorizedActionException(sessionId, priv);
		}
		// Types not listed here, including ScriptSequence, leave priv null, so the final check
		// refuses them for everyone except server admins.
		switch (taskType) {
		case Backup: priv = Group.Privilege.SCHEDULE_BACKUP; break;
		case Script: priv = Group.Privilege.SCHEDULE_SCRIPT; break;
		case ScriptMaker: priv = Group.Privilege.SCHEDULE_SCRIPT; break;
		case Verify: priv = Group.Privilege.SCHEDULE_VERIFY; break;
		case SendMessage: priv = Group.Privilege.SCHEDULE_MANAGEMENT; break;
		default: break;
		}
		checkAccessPrivilegeOfSession(priv, sessionId);
	}
	
	///  Returns the user type of the session with the given session id,
	///  or INVALID if there is no such session, so a user without a
	///  session is treated as if they are not logged in.
	public UserType getUserType(int sessionId) {
		ClientSession aSession = getSession(sessionId);
		if (aSession != null) return aSession.getUserType();
		return UserType.INVALID;
	}
	
	public boolean isServerAdmin(int sessionId) {
		return getUserType(sessionId) == UserType.SERVER_ADMIN;
	}
	
	public boolean isLocalGroupAdmin(int sessionId) {
		return getUserType(sessionId) == UserType.LOCAL_GROUP_ADMIN;
	}
	
	public String getSessionDetailString(int sessionId) {
		ClientSession sess = getSession(sessionId);
		if (sess != null) return sess.getDetails();
		// An unknown session yields an empty string, not null.
		return new String();
	}
	
	/**
	 * Logs the map size and each entry, then the lock manager's own dump if it exists.
	 */
	public void dump() {
		logger.info("===== SessionManager dump. Number of sessions: " + sessionMap.size());
		synchronized (sessionMap) {
			for (Integer i : sessionMap.keySet()) {
				logger.info(String.format("\tSession id: id=%s, ClientSession: %s", i, sessionMap.get(i)));
			}
		}
		if (lockManager != null) {
			lockManager.dump();
		}
	}
	
	// this is for supporting host(remote address)-based suspend of login 
	private HashMap<String, Integer> hostLoginAttempMap;
	/**
	 * Reads the count without changing it; an address never seen gives 0.
	 */
	private int getHostLoginAttempt(String ipAddress) {
		int failure = 0;
		synchronized (hostLoginAttempMap) {
			Integer attempts = hostLoginAttempMap.get(ipAddress);
			if (attempts != null) failure = attempts.intValue();		
		}
		return failure;
	}	
	/**
	 * Returns the count after this failure, starting at 1. Counts do not expire with time; only a
	 * successful login or a released suspension clears them.
	 */
	private int updateHostLoginAttempt(String ipAddress) {
		int failure = 0;		
		synchronized (hostLoginAttempMap) {
			Integer attempts = hostLoginAttempMap.get(ipAddress);
			if (attempts == null)
				failure = 1;
			else
				failure = attempts.intValue() + 1;			
			hostLoginAttempMap.put(ipAddress, failure);
		}
		return failure;
	}
	private void removeHostLoginAttempt(String ipAddress) {
		synchronized (hostLoginAttempMap) {
			hostLoginAttempMap.remove(ipAddress);
		}
	}
	/**
	 * Suspensions are stored with their start time, and registerSession decides whether they have
	 * expired.
	 */
	public SuspendedEntity getSuspendedHost(String hostAddr) {
		synchronized (suspendedHostMap) {
			return suspendedHostMap.get(hostAddr);
		}
	}
	public void addSuspendedHost(SuspendedEntity hostToSuspend) {
		synchronized (suspendedHostMap) {
			suspendedHostMap.put(hostToSuspend.getKey(), hostToSuspend);
		}
	}
	public void removeSuspendedHost(String hostAddr) {
		synchronized (suspendedHostMap) {
			suspendedHostMap.remove(hostAddr);
		}
	}
	
	// this is for supporting user-based suspend of login
	private HashMap<String, Integer> userLoginAttempMap;
	private int getUserLoginAttempt(String userName) {
		int failure = 0;
		synchronized (userLoginAttempMap) {
			Integer attempts = userLoginAttempMap.get(userName);
			if (attempts != null) failure = attempts.intValue();		
		}
		return failure;
	}	
	/**
	 * Returns the count after this failure, starting at 1, in the same way as the host counter.
	 */
	private int updateUserLoginAttempt(String userName) {
		int failure = 0;		
		synchronized (userLoginAttempMap) {
			Integer attempts = userLoginAttempMap.get(userName);
			if (attempts == null)
				failure = 1;
			else
				failure = attempts.intValue() + 1;			
			userLoginAttempMap.put(userName, failure);
		}
		return failure;
	}
	private void removeUserLoginAttempt(String userName) {
		synchronized (userLoginAttempMap) {
			userLoginAttempMap.remove(userName);
		}
	}
	/**
	 * Keyed by the exact user name given at login.
	 */
	public SuspendedEntity getSuspendedUser(String userName) {
		synchronized (suspendedUserMap) {
			return suspendedUserMap.get(userName);
		}
	}
	public void addSuspendedUser(SuspendedEntity userToSuspend) {
		synchronized (suspendedUserMap) {
			suspendedUserMap.put(userToSuspend.getKey(), userToSuspend);
		}
	}
	public void removeSuspendedUser(String userName) {
		synchronized (suspendedUserMap) {
			suspendedUserMap.remove(userName);
		}
	}
}
