package app.regex;

import java.util.BitSet;

/**
 * A leaf of the regex tree: one position that matches one character.
 */
abstract class CharMatcher extends RegexNode {
    int pos;

    CharMatcher(int pos) {
        this.pos = pos;
    }

    /** Returns true if the given character matches this leaf. */
    abstract boolean matches(char c);

    BitSet firstPos() {
        BitSet set = new BitSet(pos + 1);
        set.set(pos);
        return set;
    }

    BitSet lastPos() {
        return firstPos();
    }

    void addFollow(BitSet[] followSets, RegexNode[] leaves) {
        leaves[pos] = this;
    }

    boolean nullable() {
        return false;
    }
}
