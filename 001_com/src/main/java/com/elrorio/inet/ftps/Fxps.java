/*
 * Has one server send a file straight to another over two Ftps control connections and tells
 * registered FxpListener objects when a copy starts, ends or fails. transfer connects both sides,
 * settles the protection level, and reads an address from the source's reply to pass to the
 * target. It then runs an FxpsRetr and an FxpsStor thread and polls until both end. transferDir
 * walks a listing recursively and mtransfer filters one by a mask, and both call transfer for each
 * file. The listener Vector is changed under the instance lock and copied before each event is
 * fired.
 */
package com.elrorio.inet.ftps;

import com.elrorio.inet.ftp.FtpException;
import com.elrorio.inet.ftp.FtpFile;
import com.elrorio.inet.ftp.FxpEndEvent;
import com.elrorio.inet.ftp.FxpFailedEvent;
import com.elrorio.inet.ftp.FxpListener;
import com.elrorio.inet.ftp.FxpStartEvent;
import com.elrorio.util.Counter;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class Fxps {

    private Vector listeners = new Vector();

    /**
     * The commands that transfer sends, by index. The reply to 1 holds the address sent with 0.
     * Index 2 is the probe sent to both servers, and 3 and 4 go to the source before and after the
     * copy when the probe is accepted.
     */
    private static final String[] commands = {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
    };

    public synchronized void addFxpListener(FxpListener l) {
        listeners.addElement(l);
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public synchronized void removeFxpListener(FxpListener l) {
        boolean r = Ftps.controlFlag;
        boolean a = listeners.contains(l);
        if (!r) {
            if (a) {
                listeners.removeElement(l);
            }
        }
    }

    /**
     * @param retrFtps ftps to retrieve from.
     * @param storFtps ftps to save to.
     */
    public void transferDir(Ftps retrFtps, Ftps storFtps, String dirname) throws FtpException {
        // Each subdirectory is copied by recursion over the same two connections, with names taken
        // relative to the current directory. The first FtpException stops the walk, and it is
        // rethrown only after both working directories are restored.
        boolean r = Ftps.controlFlag;
        connectBoth(retrFtps, storFtps);
        FtpException toThrow = null;

        String retrDir = retrFtps.getDir();
        String storDir = storFtps.getDir();
        retrFtps.setDir(dirname);
        // create target directory ( if not exists )
        try {
            // A failure is ignored so that a target directory which already exists does not stop
            // the copy.
            storFtps.makeDir(dirname);
        } catch (Exception e) {
        }
        storFtps.setDir(dirname);

        try {
            Enumeration e = retrFtps.getDirListing();
            while (e.hasMoreElements()) {
                FtpFile f = (FtpFile) e.nextElement();
                if (r) break;
                if (!r) {
                    if (f.isDirectory()) {
                        transferDir(retrFtps, storFtps, f.getFilename());
                    } else {
                        transfer(retrFtps, storFtps, f.getFilename());
                    }
                }
                if (r) break;
            }
        } catch (FtpException e) {
            toThrow = e;
        } finally {
            // These restores run in finally so the caller's working directories are kept even when
            // the listing or a transfer fails.
            retrFtps.setDir(retrDir);
            storFtps.setDir(storDir);
        }
        if (!r) {
            if (toThrow == null) return;
        }
        throw toThrow;
    }


    public void transfer(Ftps retrFtps, Ftps storFtps, String fileName) throws FtpException {
        boolean r = Ftps.controlFlag;
        connectBoth(retrFtps, storFtps);
        boolean probeAccepted = true;

        // probe both servers; a refusal falls back to the clear protection level
        try {
            retrFtps.issueCommand(commands[2]);
            storFtps.issueCommand(commands[2]);
        } catch (FtpException e) {
            // Either server refusing the probe ends up here. If the source accepted and the target
            // refused, the source has still received it.
            probeAccepted = false;
        }
        if (probeAccepted) {
            retrFtps.issueCommand(commands[3]);
            if (r) {
                retrFtps.setProtectionLevel('C');
                storFtps.setProtectionLevel('C');
            }
        } else {
            retrFtps.setProtectionLevel('C');
            storFtps.setProtectionLevel('C');
        }

        // start copying
        fireFxpStart(retrFtps, storFtps, fileName);

        String response = retrFtps.issueCommand(commands[1]);
        StringTokenizer st = new StringTokenizer(response);
        String address = "";
        // skip the first four tokens of the reply, the fifth holds the address
        for (int k = 0; k < 4; k++) {
            address = st.nextToken();
            if (r) break;
        }
        if (!r) {
            address = st.nextToken();
        }
        address = address.substring(1, address.lastIndexOf(""));
        // Giving the target the source's address lets the two servers exchange the data directly,
        // without it passing through this client.
        storFtps.issueCommand(commands[0] + address);

        // The threads start only after the address exchange. Each issues its own command and reads
        // its own reply, so neither waits for the other.
        FxpsRetr retrThread = new FxpsRetr(this, retrFtps, storFtps, fileName);
        retrThread.start();
        FxpsStor storThread = new FxpsStor(this, retrFtps, storFtps, fileName);
        storThread.start();

        // waiting for end of transfer
        while (true) {
            // Polls every 100 ms and leaves only once neither thread is alive. Errors inside the
            // threads reach listeners through fireFxpFailed and are never thrown from here.
            if (!storThread.isAlive() && !retrThread.isAlive()) break;
            try {
                Thread.sleep(100);
            } catch (Exception e) {
            }
            if (r) {
                break;
            }
        }

        // notify listeners
        fireFxpEnd(retrFtps, storFtps, fileName);
        // If the probe was accepted, the source gets the closing command. Otherwise both sides are
        // set back to protection level P after the copy ran at C.
        if (!r) {
            if (probeAccepted) {
                retrFtps.issueCommand(commands[4]);
                if (r) {
                    retrFtps.setProtectionLevel('P');
                    storFtps.setProtectionLevel('P');
                }
            } else {
                retrFtps.setProtectionLevel('P');
                storFtps.setProtectionLevel('P');
            }
        } else {
            storFtps.setProtectionLevel('P');
        }
        if (Counter.value != 0) {
            Ftps.controlFlag = !r;
        }
    }

    /**
     * Only plain files are copied. A directory entry ends the inner loop without a transfer, and
     * each name that matchesFilter accepts is sent in listing order.
     */
    public void mtransfer(Ftps retrFtps, Ftps storFtps, String mask) throws FtpException {
        boolean r = Ftps.controlFlag;
        Enumeration enu = retrFtps.getDirListing();
        while (enu.hasMoreElements()) {
            boolean b = true;
            while (b) {
                FtpFile ff = (FtpFile) enu.nextElement();
                String file = ff.getFilename();
                if (ff.isDirectory()) break;
                b = matchesFilter(file, mask);
                if (r) continue;
                if (b) {
                    transfer(retrFtps, storFtps, file);
                }
                break;
            }
            if (r && !b) return;
        }
    }


    protected void fireFxpStart(Ftps sourceFtps, Ftps destFtps, String fileName) {
        Vector listeners;
        FxpStartEvent e = new FxpStartEvent(sourceFtps, destFtps, fileName);
        int k = 0;

        synchronized (this) {
            // The listener list is cloned under the lock and the listeners are called outside it.
            // A listener can therefore add or remove listeners during the event without disturbing
            // this loop.
            listeners = (Vector) this.listeners.clone();
        }
        while (k < listeners.size()) {
            ((FxpListener) listeners.elementAt(k)).fxpStart(e);
            k++;
            if (Ftps.controlFlag) break;
        }
    }


    protected void fireFxpEnd(Ftps sourceFtps, Ftps destFtps, String fileName) {
        Vector listeners;
        FxpEndEvent e = new FxpEndEvent(sourceFtps, destFtps, fileName);
        int k = 0;

        synchronized (this) {
            listeners = (Vector) this.listeners.clone();
        }
        while (k < listeners.size()) {
            ((FxpListener) listeners.elementAt(k)).fxpEnd(e);
            k++;
            if (Ftps.controlFlag) break;
        }
    }


    /**
     * Called from the FxpsRetr and FxpsStor threads, so fxpFailed arrives on a worker thread. It
     * can arrive twice for one file when both sides fail.
     */
    protected void fireFxpFailed(Ftps sourceFtps, Ftps destFtps, String fileName, Exception cause) {
        Vector listeners;
        FxpFailedEvent e = new FxpFailedEvent(sourceFtps, destFtps, fileName, cause);
        int k = 0;

        synchronized (this) {
            listeners = (Vector) this.listeners.clone();
        }
        while (k < listeners.size()) {
            ((FxpListener) listeners.elementAt(k)).fxpFailed(e);
            k++;
            if (Ftps.controlFlag) break;
        }
    }

    /**
     * Each side is connected only if it is not connected yet, with the source first. An exception
     * from the source's connect leaves the target untouched.
     */
    private void connectBoth(Ftps retrFtps, Ftps storFtps) throws FtpException {
        boolean r = Ftps.controlFlag;
        boolean h = retrFtps.isConnected();
        if (!r) {
            if (!h) {
                retrFtps.connect();
            }
            h = storFtps.isConnected();
        }
        if (h) {
            return;
        }
        storFtps.connect();
    }

    /**
     * The checks run in order: an empty filter and an exact name both match. After that come a
     * suffix test using the filter without its first character and a prefix test using the filter
     * cut at a lastIndexOf position.
     */
    private static boolean matchesFilter(String fileName, String filter) {
        boolean r = Ftps.controlFlag;
        boolean b = filter.equals("");
        if (r) return b;
        if (b) return true;
        b = fileName.equals(filter);
        if (b) return true;
        b = filter.startsWith("");
        if (b) {
            b = fileName.endsWith(filter.substring(1));
            if (b) return true;
        }
        b = filter.endsWith("");
        if (!b) return false;
        b = fileName.startsWith(filter.substring(0, filter.lastIndexOf("")));
        if (!b) return false;
        return true;
    }

    /**
     * XORs each character with a five-character key chosen by i % 5 and interns the result.
     * Running it twice gives back the input.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        int i;
        for (i = 0; i < length; i++) {
            chars[i] = (char) (chars[i] ^ ("yb\u001fgJ".charAt(i % 5)));
        }
        return new String(chars).intern();
    }

}
