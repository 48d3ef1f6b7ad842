// Stand-in for the DNS-SD (Bonjour) Java API: only the members that the project calls, handing on to JmDNS.
package com.apple.dnssd;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

/**
 * Registers, browses and resolves DNS-SD services through one shared JmDNS responder, created on
 * first use on the address that the system property dnssd.address names, else on the host's. A
 * null domain means "local.".
 */
public abstract class DNSSD {
    /** The error code reported when the responder cannot be used. */
    public static final int SERVICE_NOT_RUNNING = -65563;

    private static JmDNS sJmDNS;

    private static synchronized JmDNS jmdns() throws DNSSDException {
        if (sJmDNS == null) {
            try {
                // the setting dnssd.address keeps the responder on one address (e.g. 127.0.0.1)
                String address = System.getProperty("dnssd.address");
                sJmDNS = (address == null) ? JmDNS.create() : JmDNS.create(InetAddress.getByName(address));
            } catch (IOException e) {
                throw new DNSSDException(SERVICE_NOT_RUNNING, e.getMessage(), e);
            }
        }
        return sJmDNS;
    }

    private static String fullType(String regType, String domain) {
        String d = (domain == null || domain.isEmpty()) ? "local." : domain;
        return regType.endsWith(".") ? regType + d : regType + "." + d;
    }

    /**
     * flags, ifIndex and host are ignored, and the listener is called before this returns, whereas
     * Bonjour honours them and calls back later from its own thread.
     */
    public static DNSSDRegistration register(int flags, int ifIndex, String serviceName, String regType, String domain,
            String host, int port, TXTRecord txtRecord, RegisterListener listener) throws DNSSDException {
        final JmDNS responder = jmdns();
        Map<String, String> props = (txtRecord == null) ? Collections.<String, String>emptyMap() : txtRecord.asMap();
        final ServiceInfo info = ServiceInfo.create(fullType(regType, domain), serviceName, port, 0, 0, props);
        try {
            responder.registerService(info);
        } catch (IOException e) {
            throw new DNSSDException(SERVICE_NOT_RUNNING, e.getMessage(), e);
        }
        DNSSDRegistration registration = new DNSSDRegistration() {
            public void stop() {
                responder.unregisterService(info);
            }
        };
        if (listener != null) {
            listener.serviceRegistered(registration, 0, info.getName(), regType, (domain == null) ? "local." : domain);
        }
        return registration;
    }

    public static DNSSDService browse(final String regType, final BrowseListener listener) throws DNSSDException {
        final JmDNS responder = jmdns();
        final String type = fullType(regType, null);
        final ServiceListener sl = new ServiceListener() {
            public void serviceAdded(ServiceEvent event) {
                // Bonjour passes the running browser and real flags and ifIndex; this stub passes
                // null and 0.
                listener.serviceFound(null, 0, 0, event.getName(), regType, "local.");
            }

            public void serviceRemoved(ServiceEvent event) {
                listener.serviceLost(null, 0, 0, event.getName(), regType, "local.");
            }

            public void serviceResolved(ServiceEvent event) {
            }
        };
        responder.addServiceListener(type, sl);
        return new DNSSDService() {
            public void stop() {
                responder.removeServiceListener(type, sl);
            }
        };
    }

    /** Looks the service up on a background thread and reports its host, port and TXT record. */
    public static DNSSDService resolve(int flags, final int ifIndex, final String serviceName, final String regType,
            final String domain, final ResolveListener listener) throws DNSSDException {
        final JmDNS responder = jmdns();
        final DNSSDService resolver = new DNSSDService() {
            // Does nothing, so a resolve already started still reports; in Bonjour stop() cancels
            // it.
            public void stop() {
            }
        };
        Thread t = new Thread("DNSSD.resolve " + serviceName) {
            public void run() {
                ServiceInfo info = responder.getServiceInfo(fullType(regType, domain), serviceName);
                if (info == null || info.getHostAddresses().length == 0) {
                    listener.operationFailed(resolver, SERVICE_NOT_RUNNING);
                    return;
                }
                TXTRecord txt = new TXTRecord();
                for (Enumeration<String> names = info.getPropertyNames(); names.hasMoreElements();) {
                    String name = names.nextElement();
                    txt.set(name, info.getPropertyString(name));
                }
                // hostName here is IP address text, not the target host name that Bonjour gives.
                listener.serviceResolved(resolver, 0, ifIndex, info.getQualifiedName(), info.getHostAddresses()[0],
                        info.getPort(), txt);
            }
        };
        t.setDaemon(true);
        t.start();
        return resolver;
    }
}
