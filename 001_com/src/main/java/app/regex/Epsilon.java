package app.regex;

import java.util.BitSet;

/**
 * The empty expression: matches the empty string and holds no position.
 */
final class Epsilon extends RegexNode {

    RegexNode numberPositions(int[] pos) {
        return this;
    }

    BitSet firstPos() {
        return new BitSet();
    }

    BitSet lastPos() {
        return new BitSet();
    }

    void addFollow(BitSet[] followSets, RegexNode[] leaves) {
    }

    boolean nullable() {
        return true;
    }
}
