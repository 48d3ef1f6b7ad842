/*
 * Accepts files whose name matches a wildcard pattern compiled into a GlobPattern once. Both
 * accepts methods test only the filename, under the instance lock.
 */
package com.elrorio.inet.file;

import com.elrorio.util.Counter;
import com.elrorio.util.GlobPattern;

public class WildcardFileFilter implements JFileFilter {

    private final GlobPattern matcher;

    public WildcardFileFilter(String wildcard) {
        Counter.checkNotNull((Object) wildcard);
        matcher = new GlobPattern(wildcard);
    }

    public boolean accepts(JFile file) {
        return accepts(file.getFilename());
    }

    public synchronized boolean accepts(String aFilename) {
        return matcher.matches(aFilename);
    }

}
