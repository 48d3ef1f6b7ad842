/*
 * Waits in 10 ms steps until its stop flag is set, its timeout passes or it is interrupted, and
 * then sets the flag itself. A timeout of zero or less waits only for the flag or an interrupt.
 * The flag is volatile, so the loop sees a setStop made by another thread.
 */
package com.elrorio.inet.util;

/**
 * Waits out a connection timeout; the connecting thread stops it early when it is done.
 */
class TimedSocket$SleepThread extends Thread {
    private volatile boolean stop;
    private final int timeout;

    TimedSocket$SleepThread(boolean stop, int timeout) {
        this.stop = stop;
        this.timeout = timeout;
        // As a daemon thread it cannot keep the JVM alive on its own.
        setDaemon(true);
    }

    public void run() {
        long end = System.currentTimeMillis() + timeout;
        while (!stop && (timeout <= 0 || System.currentTimeMillis() < end)) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        stop = true;
    }

    boolean getStop() {
        return stop;
    }

    void setStop(boolean stop) {
        this.stop = stop;
    }
}
