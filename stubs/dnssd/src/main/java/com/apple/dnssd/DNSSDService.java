// Stand-in for the DNS-SD (Bonjour) Java API: only the members that the project calls, handing on to JmDNS.
package com.apple.dnssd;

/** A running registration, browse or resolve; stop() ends it. */
public interface DNSSDService {
    void stop();
}
