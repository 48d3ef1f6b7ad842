/*
 * Accepts files whose name matches a regular expression compiled once at construction.
 * accepts(JFile) reduces to the filename check, which runs under the instance lock so the shared
 * compiled pattern is used by one thread at a time.
 */
package com.elrorio.inet.file;

import com.elrorio.util.regex.RegexCompiler;
import com.elrorio.util.regex.RegexPattern;

public class RegexFileFilter implements JFileFilter {

    private final RegexPattern matcher;

    public RegexFileFilter(String expression) {
        try {
            matcher = new RegexCompiler().compile(expression);
        } catch (Exception e) {
            // A compile failure becomes an unchecked exception carrying only the original message,
            // so a bad expression fails here rather than at match time.
            throw new RuntimeException(e.getMessage());
        }
    }

    public boolean accepts(JFile file) {
        return accepts(file.getFilename());
    }

    public synchronized boolean accepts(String aFilename) {
        return matcher.matches(aFilename);
    }

}
