/*
 * Runs a background thread that creates one log index per LogViewerModule, registers it with the
 * LogEntryManager and queues a build for it, then wakes hourly to queue a maintenance pass over
 * every module's index. Index work runs on a cached pool of low-priority daemon threads, or on the
 * caller's thread through doWork. Each IndexTask takes the index's lock flag and monitor before
 * working, so a task that finds the index already flagged is dropped rather than queued.
 */
package com.zendalix.adminserver.logs;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

public class LogViewerIndexThread extends Thread {
    private static Logger logger = Logger.getLogger(LogViewerIndexThread.class);

    private LogEntryManager mLogMgr;

    private ExecutorService lowThreadPool;

    public LogViewerIndexThread(LogEntryManager lem) {
        mLogMgr = lem;
        setName("LogViewerIndex_" + getName());

        lowThreadPool = Executors.newCachedThreadPool(new LogIndexThreadFactory());
    }

    @Override
    public void run() {
        if (logger.isDebugEnabled()) {
            logger.debug("LogViewer: start LogViewerIndex thread");
        }

        // create and build indexes if needed
        for (LogViewerModule m : LogViewerModule.values()) {
            boolean remote = mLogMgr.isModuleRemote(m);
            LogViewerIndex idx = new LogViewerIndex(m, remote, mLogMgr);
            mLogMgr.putLVIndex(m, idx);
            // The build runs on a pool thread, so module indexes can be built concurrently while
            // this loop moves straight on to the hourly cycle.
            doWork(new BuildTask(idx));
        }

        // loop forever
        while (true) {
            // use this thread now as a timed thread
            // to periodically check essentially maintenance tasks
            long hr = 1000 * 60 * 60;
            try {
                // 1000 * 60 * 60 = 3,600,000 ms; an interrupt only ends this sleep early, after
                // which maintenance runs and the loop sleeps again, since it has no exit.
                Thread.sleep(hr);
            } catch (Exception e) {
                // OK if interrupted or anything else.  
            }

            // update index if needed
            for (LogViewerModule m : LogViewerModule.values()) {
                doWork(new MaintenanceTask(mLogMgr.getLVIndex(m)));
            }
        }
    }

    static public abstract class IndexTask implements Runnable {
        final protected LogViewerIndex idx;

        protected IndexTask(LogViewerIndex idx) {
            this.idx = idx;
        }

        public void run() {
            // Checked before synchronizing so a busy index is skipped without blocking; two tasks
            // that pass this check together still run one after the other under the index's
            // monitor.
            if (!idx.isLocked()) {
                synchronized (idx) {
                    try {
                        idx.setLock(true);
                        doTask();
                    } finally {
                        // Cleared in finally so a failing task cannot leave the index flagged;
                        // notifyAll then wakes any thread waiting on the index's monitor.
                        idx.setLock(false);
                        idx.notifyAll();
                    }
                }
            }
        }

        abstract protected void doTask();
    }

    static public class BuildTask extends IndexTask {
        public BuildTask(LogViewerIndex idx) {
            super(idx);
        }

        @Override
        protected void doTask() {
            idx.buildIndex();
        }
    }

    static public class UpdateTask extends IndexTask {
        public UpdateTask(LogViewerIndex idx) {
            super(idx);
        }

        @Override
        protected void doTask() {
            idx.updateIndex();
        }
    }

    static class MaintenanceTask extends IndexTask {
        public MaintenanceTask(LogViewerIndex idx) {
            super(idx);
        }

        @Override
        protected void doTask() {
            idx.pruneIndex();
            idx.checkForNewLogFile();
            idx.updateIndex();
        }
    }

    public void doWork(Runnable runable) {
        doWork(runable, true);
    }

    public void doWork(Runnable runable, boolean newthread) {
        // true hands the task to the pool and returns at once; false runs it on the calling
        // thread, which blocks until it ends.
        if (newthread) {
            lowThreadPool.execute(runable);
        } else {
            runable.run();
        }
    }

    private static class LogIndexThreadFactory implements ThreadFactory {
        final ThreadGroup group;

        final AtomicInteger threadNumber = new AtomicInteger(1);
        final String prefix;

        LogIndexThreadFactory() {
            group = Thread.currentThread().getThreadGroup();
            prefix = "LogViewerIndex-worker_";
        }

        public Thread newThread(Runnable r) {
            Thread t;

            t = new Thread(group, r,
                    prefix + threadNumber.getAndIncrement());

            // Priority 3 is below Thread.NORM_PRIORITY (5), and daemon threads do not keep the JVM
            // running, so indexing yields to other work.
            t.setPriority(3);

            t.setDaemon(true);

            return t;
        }
    }
}
