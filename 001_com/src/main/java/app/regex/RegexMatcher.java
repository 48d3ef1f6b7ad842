/*
 * Simulates the position automaton: candidates holds the positions allowed for the next character,
 * starting from the root's first positions, and each character keeps the leaves that match and
 * moves on to the union of their follow sets.
 */
package app.regex;

import java.util.BitSet;

/**
 * Runs a compiled pattern over a whole string.
 */
public final class RegexMatcher {

    /** Returns true if the pattern matches the whole of the given value. */
    public boolean matches(String value, CompiledRegex pattern) {
        if (value.length() == 0) {
            return pattern.nullable;
        }
        char first = value.charAt(0);
        // Characters from 256 up skip the start table.
        if (first < 256 && !pattern.startTable[first]) {
            return false;
        }
        RegexCompiler c = pattern.compiler;
        BitSet candidates = c.root.firstPos();
        BitSet matched = new BitSet(c.positionCount);
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            matched = new BitSet(c.positionCount);
            BitSet next = new BitSet(c.positionCount);
            for (int p = candidates.nextSetBit(0); p >= 0; p = candidates.nextSetBit(p + 1)) {
                if (c.leaves[p].matches(ch)) {
                    matched.set(p);
                    next.or(c.followSets[p]);
                }
            }
            if (matched.isEmpty()) {
                return false;
            }
            candidates = next;
        }
        // For pattern ab (a=0, b=1) matched against ab, matched ends as {1}, which lies in last.
        return matched.intersects(pattern.last);
    }
}
