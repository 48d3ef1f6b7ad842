// Stand-in for the DNS-SD (Bonjour) Java API: only the members that the project calls, handing on to JmDNS.
package com.apple.dnssd;

public interface DNSSDRegistration extends DNSSDService {
}
