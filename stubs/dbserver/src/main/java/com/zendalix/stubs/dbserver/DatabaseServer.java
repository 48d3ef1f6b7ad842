/*
 * Stand-in for the database server, the host program that the admin server commands. It is not
 * rebuilt: this small CORBA server (JacORB) serves the project's own idl.FMS interfaces at the
 * addresses and object keys that fal.Connection uses, on 127.0.0.1 only, keeps its state in
 * memory (see ServerState) and answers each event from that state. It reports no licence key and
 * lets no licence or trial check pass.
 */
package com.zendalix.stubs.dbserver;

import com.zendalix.idl.FMS.Event;
import com.zendalix.idl.FMS.EventHub;
import com.zendalix.idl.FMS.EventHubHelper;
import com.zendalix.idl.FMS.EventHubPOA;
import com.zendalix.idl.FMS.EventLink;
import com.zendalix.idl.FMS.EventLinkHelper;
import com.zendalix.idl.FMS.EventLinkPOA;
import com.zendalix.idl.FMS.HelperOperation;
import com.zendalix.idl.FMS.HelperReply;
import com.zendalix.idl.FMS.HelperReplyHolder;
import com.zendalix.idl.FMS.ServerComponent;
import com.zendalix.idl.FMS.StartServer;
import com.zendalix.idl.FMS.StartServerHelper;
import com.zendalix.idl.FMS.StartServerPOA;
import com.zendalix.idl.FMS.eStartServerResults;
import com.zendalix.idl.FMSTypes.ErrorData;
import com.zendalix.idl.FMSTypes.ErrorDataHelper;
import com.zendalix.util.DataConverter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jacorb.orb.util.CorbaLoc;
import org.omg.CORBA.Any;
import org.omg.CORBA.BooleanHolder;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Policy;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TRANSIENT;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

public class DatabaseServer {

    /** The StartServer port that fal.Connection names; the EventHub shares it. */
    public static final int START_SERVER_PORT = 5013;
    static final String START_SERVER_KEY = "%ffomniINSPOA%ffStartServerPOA%00FMStartServer";
    static final String EVENT_HUB_KEY = "%ffomniINSPOA%ffEventHubPOA%00FMServer";
    static final int VERSION = 393217;

    private final ORB orb;
    private final POA poa;
    private final ServerState state;
    private final Map<Integer, Link> links = new ConcurrentHashMap<>();
    private final CountDownLatch stopped = new CountDownLatch(1);
    private final Thread orbThread;

    private DatabaseServer(File databaseFolder) throws Exception {
        Properties props = new Properties();
        props.setProperty("org.omg.CORBA.ORBClass", "org.jacorb.orb.ORB");
        props.setProperty("org.omg.CORBA.ORBSingletonClass", "org.jacorb.orb.ORBSingleton");
        props.setProperty("OAIAddr", "127.0.0.1");
        props.setProperty("OAPort", Integer.toString(START_SERVER_PORT));
        orb = ORB.init((String[]) null, props);
        ServerState created = null;
        try {
            POA root = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
            poa = root.create_POA("DatabaseServerPOA", root.the_POAManager(), new Policy[0]);
            created = new ServerState(this, databaseFolder);
            state = created;
            StartServer startServer = StartServerHelper.narrow(activate(new StartServerImpl()));
            EventHub eventHub = EventHubHelper.narrow(activate(new EventHubImpl()));
            // a request whose object key is one of the fixed keys is delivered to these objects
            org.jacorb.orb.ORB jorb = (org.jacorb.orb.ORB) orb;
            jorb.addObjectKey(new String(CorbaLoc.parseKey(START_SERVER_KEY)), startServer);
            jorb.addObjectKey(new String(CorbaLoc.parseKey(EVENT_HUB_KEY)), eventHub);
            root.the_POAManager().activate();
        } catch (Exception | Error e) {
            if (created != null) {
                created.shutdown();
            }
            orb.shutdown(false);
            orb.destroy();
            throw e;
        }
        orbThread = new Thread(orb::run, "dbserver-orb");
        orbThread.setDaemon(true);
        orbThread.start();
    }

    /** Starts the server with the databases found in the folder; StartServer at 127.0.0.1:5013. */
    public static DatabaseServer start(File databaseFolder) {
        try {
            return new DatabaseServer(databaseFolder);
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the database server stand-in: " + e, e);
        }
    }

    /** Stops the engine, closes every link and frees the port. */
    public void stop() {
        if (stopped.getCount() == 0) {
            return;
        }
        stopped.countDown();
        List<Link> open = new ArrayList<>(links.values());
        // the admin components hear that the server stops, as from a real stop
        state.stopEngine();
        state.shutdown();
        for (Link l : open) {
            l.close();
            try {
                l.out.awaitTermination(1, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        orb.shutdown(true);
        orb.destroy();
    }

    public static void main(String[] args) throws InterruptedException {
        String folder = args.length > 0 ? args[0] : System.getProperty("dbserver.databases");
        if (folder == null) {
            System.err.println("usage: DatabaseServer <database folder> (or -Ddbserver.databases=<folder>)");
            System.exit(2);
        }
        if (!org.apache.log4j.Logger.getRootLogger().getAllAppenders().hasMoreElements()) {
            org.apache.log4j.BasicConfigurator.configure();
            org.apache.log4j.Logger.getRootLogger().setLevel(org.apache.log4j.Level.WARN);
        }
        DatabaseServer server = start(new File(folder));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Database server stand-in ready on 127.0.0.1:" + START_SERVER_PORT
                + ", databases in " + new File(folder).getAbsolutePath());
        server.stopped.await();
    }

    private org.omg.CORBA.Object activate(org.omg.PortableServer.Servant servant) throws Exception {
        return poa.id_to_reference(poa.activate_object(servant));
    }

    Any createAny() {
        return orb.create_any();
    }

    ORB orb() {
        return orb;
    }

    /**
     * Sends a notification to every link that subscribed to its class and id; a class-2 notice
     * (file set, preferences, plug-ins, licence changed) is a broadcast and goes to every link.
     */
    void notifyLinks(int eventClass, int eventID, Any param) {
        for (Link l : links.values()) {
            if (eventClass == 2 || l.isSubscribed(eventClass, eventID)) {
                l.deliver(event(eventClass, eventID, false, false, param, DataConverter.emptyBytes, l.id));
            }
        }
    }

    /** Tells every link that the server stops, then drops the links. */
    void dropLinks() {
        for (Link l : new ArrayList<>(links.values())) {
            l.deliver(event(4, 10, false, false, createAny(), DataConverter.emptyBytes, l.id));
            l.close();
        }
    }

    Event event(int eventClass, int eventID, boolean reply, boolean error, Any param, byte[] tbr, int linkID) {
        return new Event(eventClass, eventID, 0, 0, linkID, reply, error, null, null, param, tbr);
    }

    Any errorAny(int errorNumber) {
        ErrorData data = ServerState.fill(new ErrorData(), this);
        data.ErrorNumber = errorNumber;
        Any any = createAny();
        ErrorDataHelper.insert(any, data);
        return any;
    }

    private void handle(Link link, Event e) {
        boolean tracked = e.mTBR != null && e.mTBR.length == 4;
        Any result;
        boolean error = false;
        try {
            result = state.handle(link, e);
        } catch (ServerState.Failure f) {
            result = errorAny(f.errorNumber);
            error = true;
        } catch (RuntimeException x) {
            x.printStackTrace();
            result = errorAny(ServerState.INTERNAL);
            error = true;
        }
        if (tracked && result != null) {
            link.deliver(event(e.mClass, e.mID, true, error, result, e.mTBR, link.id));
        }
    }

    /** One admin component's link; events from it are handled in order, one at a time. */
    class Link extends EventLinkPOA {
        final int id;
        final ServerComponent callee;
        private final ExecutorService queue = daemonThread("dbserver-link-in");
        /** Replies and notifications go out in order, never while the state is locked. */
        private final ExecutorService out = daemonThread("dbserver-link-out");
        private final List<long[]> subscriptions = new ArrayList<>();
        int adminID;

        Link(int id, ServerComponent callee) {
            this.id = id;
            this.callee = callee;
        }

        @Override
        public void Send(Event e) {
            try {
                queue.execute(() -> handle(this, e));
            } catch (java.util.concurrent.RejectedExecutionException closed) {
                throw new TRANSIENT("link closed");
            }
        }

        synchronized void subscribe(int eventClass, int eventID) {
            subscriptions.add(new long[] { eventClass, eventID });
        }

        synchronized void unsubscribeAll() {
            subscriptions.clear();
        }

        synchronized boolean isSubscribed(int eventClass, int eventID) {
            for (long[] s : subscriptions) {
                if (s[0] == eventClass && (s[1] == eventID || s[1] == 0)) {
                    return true;
                }
            }
            return false;
        }

        void deliver(Event e) {
            try {
                out.execute(() -> {
                    try {
                        callee.Send(e);
                    } catch (SystemException x) {
                        System.err.println("dbserver: link " + id + " lost: " + x);
                        close();
                    }
                });
            } catch (java.util.concurrent.RejectedExecutionException closed) {
                // the link is closed
            }
        }

        void close() {
            links.remove(id, this);
            queue.shutdown();
            out.shutdown();
            try {
                poa.deactivate_object(poa.servant_to_id(this));
            } catch (Exception ignore) {
                // already gone
            }
        }
    }

    private class EventHubImpl extends EventHubPOA {
        @Override
        public void StopServer() {
            state.stopEngine();
        }

        @Override
        public void ConnectToHelper() {
        }

        @Override
        public int GetVersion() {
            return VERSION;
        }

        @Override
        public void LostConnection() {
        }

        @Override
        public EventLink OpenLink(ServerComponent callee, int cookie) {
            if (!state.isEngineRunning()) {
                throw new TRANSIENT("database server is stopped");
            }
            Link link = new Link(cookie, callee);
            try {
                EventLink ref = EventLinkHelper.narrow(activate(link));
                Link old = links.put(cookie, link);
                if (old != null) {
                    old.close();
                }
                return ref;
            } catch (Exception e) {
                throw new org.omg.CORBA.INTERNAL(e.toString());
            }
        }
    }

    private class StartServerImpl extends StartServerPOA {
        @Override
        public eStartServerResults Start(short[] targetId) {
            return state.startProcess(DataConverter.fromCompressedString(targetId));
        }

        @Override
        public void Stop() {
            state.stopEngine();
        }

        @Override
        public eStartServerResults StopServer(short[] targetId, boolean targetOnly, boolean indirect) {
            // Only the target key is used; targetOnly and indirect are ignored in this stub.
            return state.stopProcess(DataConverter.fromCompressedString(targetId));
        }

        @Override
        public eStartServerResults GetComponentEnabled(short[] targetId, BooleanHolder enabled) {
            enabled.value = state.isEnabled(DataConverter.fromCompressedString(targetId));
            return eStartServerResults.kSSR_Success;
        }

        @Override
        public eStartServerResults SetComponentEnabled(short[] targetId, boolean enabled) {
            state.setEnabled(DataConverter.fromCompressedString(targetId), enabled);
            return eStartServerResults.kSSR_Success;
        }

        @Override
        public eStartServerResults GetAutoRestart(short[] targetId, BooleanHolder enabled) {
            enabled.value = state.isAutoRestart(DataConverter.fromCompressedString(targetId));
            return eStartServerResults.kSSR_Success;
        }

        @Override
        public eStartServerResults SetAutoRestart(short[] targetId, boolean enabled) {
            state.setAutoRestart(DataConverter.fromCompressedString(targetId), enabled);
            return eStartServerResults.kSSR_Success;
        }

        @Override
        public void ConnectToServer(short serverPort) {
        }

        @Override
        public short GetEventHubPort() {
            return (short) START_SERVER_PORT;
        }

        @Override
        public void LogEvent(Any jid) {
        }

        @Override
        public void Perform(HelperOperation request, HelperReplyHolder reply) {
            reply.value = new HelperReply();
            reply.value.mReply = createAny();
            try {
                reply.value.mError = state.perform(request, reply.value.mReply);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply.value.mError = ServerState.INTERNAL;
            }
        }

        @Override
        public void RestartServers() {
            state.stopEngine();
            state.startProcess("server");
        }

        @Override
        public void RestartServersToStandby() {
            // No standby state is kept here: this stops and starts the engine exactly as
            // RestartServers does.
            RestartServers();
        }
    }

    static ExecutorService daemonThread(String name) {
        return Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
    }
}
