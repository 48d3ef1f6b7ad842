package com.elrorio.inet.file;

import com.elrorio.util.Counter;
import com.elrorio.util.WildcardPattern;

public class WildcardFileFilter implements JFileFilter {

    private final WildcardPattern matcher;

    public WildcardFileFilter(String wildcard) {
        Counter.checkNotNull((Object) wildcard);
        matcher = new WildcardPattern(wildcard);
    }

    public boolean accepts(JFile file) {
        return accepts(file.getFilename());
    }

    public synchronized boolean accepts(String aFilename) {
        return matcher.matches(aFilename);
    }

}
