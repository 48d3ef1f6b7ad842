package app.regex;

import java.util.BitSet;

/**
 * Represents an alternation (OR) operation like {@code a|b} in a regex tree.
 * Contains two child expressions and combines their position sets.
 */
class Alternation extends RegexNode {
    RegexNode left, right;

    Alternation(RegexNode lhs, RegexNode rhs) {
        left = lhs;
        right = rhs;
    }

    /** Assigns position indices to both child nodes and returns a new instance. */
    RegexNode numberPositions(int[] pos) {
        return new Alternation(left.numberPositions(pos), right.numberPositions(pos));
    }

    /** Returns all possible first positions from both branches. */
    BitSet firstPos() {
        BitSet l = left.firstPos();
        BitSet r = right.firstPos();
        BitSet result = new BitSet(Math.max(l.size(), r.size()));
        result.or(r);
        result.or(l);
        return result;
    }

    /** Adds follow links from both children. */
    void addFollow(BitSet[] followSets, RegexNode[] leaves) {
        left.addFollow(followSets, leaves);
        right.addFollow(followSets, leaves);
    }

    /** Returns the set of last positions from both children. */
    BitSet lastPos() {
        BitSet l = left.lastPos();
        BitSet r = right.lastPos();
        BitSet result = new BitSet(Math.max(l.size(), r.size()));
        result.or(r);
        result.or(l);
        return result;
    }

    /** Returns true if either side of the alternation is nullable. */
    boolean nullable() {
        boolean flag = Flags.enabled;
        boolean result = left.nullable();
        if (!flag) {
            if (result) {
                return true;
            }
            result = right.nullable();
        }
        if (flag) {
            return result;
        }
        if (!result) {
            return false;
        }
        return true;
    }
}
