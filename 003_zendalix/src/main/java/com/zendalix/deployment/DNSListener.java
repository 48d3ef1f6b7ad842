/*
 * Feeds a HelperServiceContainer from DNS-SD callbacks: serviceFound starts a resolve with this
 * same object as the listener, serviceResolved turns the answer into a HelperInfo and adds it, and
 * serviceLost removes the helper by name. The container is the only state, and every callback
 * shares it. A helper is added under the unescaped first label of its resolved full name but
 * removed under the browse service name, so the two are expected to name the same entry.
 */
package com.zendalix.deployment;

import com.apple.dnssd.BrowseListener;
import com.apple.dnssd.DNSSD;
import com.apple.dnssd.DNSSDException;
import com.apple.dnssd.DNSSDService;
import com.apple.dnssd.ResolveListener;
import com.apple.dnssd.TXTRecord;

import org.apache.log4j.Logger;

/**
 * Hears of admin helpers that BonjourBrowser browses for, resolves each to its address and port,
 * and reports it to the container; a helper that goes away is removed.
 */
public class DNSListener implements BrowseListener, ResolveListener {
    private static Logger logger = Logger.getLogger(DNSListener.class);
    private final HelperServiceContainer mContainer;

    public DNSListener(HelperServiceContainer container) {
        mContainer = container;
    }

    public void serviceFound(DNSSDService browser, int flags, int ifIndex, String serviceName, String regType,
            String domain) {
        try {
            // Passing this as the ResolveListener routes the answer, or a failure, back into
            // serviceResolved or operationFailed of the same object.
            DNSSD.resolve(flags, ifIndex, serviceName, regType, domain, this);
        } catch (DNSSDException e) {
            logger.warn("serviceFound() cannot resolve " + serviceName + ", error = " + e.getErrorCode());
        }
    }

    public void serviceLost(DNSSDService browser, int flags, int ifIndex, String serviceName, String regType,
            String domain) {
        mContainer.removeHelper(serviceName);
    }

    public void serviceResolved(DNSSDService resolver, int flags, int ifIndex, String fullName, String hostName,
            int port, TXTRecord txtRecord) {
        // One answer is enough, so the resolve operation is stopped before the helper is recorded.
        resolver.stop();
        String name = firstLabel(fullName);
        mContainer.addHelper(new HelperInfo(name, null, hostName, port, txtRecord.getValueAsString("platform")));
    }

    public void operationFailed(DNSSDService service, int errorCode) {
        logger.warn("DNSListener: error occurred: " + errorCode);
    }

    /**
     * Takes the characters before the first unescaped dot and undoes DNS-SD escapes: a backslash
     * with three digits is a decimal character code, and any other backslash keeps the next
     * character as it is. For example, "My\032Server._fmp._tcp.local." gives "My Server", because
     * 032 parses to 32, a space.
     */
    private static String firstLabel(String fullName) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fullName.length(); i++) {
            char c = fullName.charAt(i);
            if (c == '.') {
                break;
            }
            if (c == '\\' && i + 1 < fullName.length()) {
                if (i + 3 < fullName.length() && Character.isDigit(fullName.charAt(i + 1))
                        && Character.isDigit(fullName.charAt(i + 2)) && Character.isDigit(fullName.charAt(i + 3))) {
                    sb.append((char) Integer.parseInt(fullName.substring(i + 1, i + 4)));
                    // Skips the three digits; the loop's own increment then moves past the last of
                    // them.
                    i += 3;
                } else {
                    // An escaped dot lands here, so "a\.b._x._tcp" yields "a.b" rather than
                    // stopping at the first dot.
                    sb.append(fullName.charAt(++i));
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
