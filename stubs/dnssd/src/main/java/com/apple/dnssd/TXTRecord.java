// Stand-in for the DNS-SD (Bonjour) Java API: only the members that the project calls, handing on to JmDNS.
package com.apple.dnssd;

import java.util.LinkedHashMap;
import java.util.Map;

/** The key/value pairs of a service's TXT record, in the order they were set. */
public class TXTRecord {
    private final Map<String, String> entries = new LinkedHashMap<String, String>();

    public void set(String key, String value) {
        entries.put(key, value);
    }

    public String getValueAsString(String key) {
        return entries.get(key);
    }

    Map<String, String> asMap() {
        return entries;
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
