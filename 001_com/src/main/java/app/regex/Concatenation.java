package app.regex;

import java.util.BitSet;

/**
 * Represents a concatenation {@code ab} of two expressions in a regex tree.
 */
final class Concatenation extends RegexNode {
    RegexNode left, right;

    Concatenation(RegexNode lhs, RegexNode rhs) {
        left = lhs;
        right = rhs;
    }

    RegexNode numberPositions(int[] pos) {
        RegexNode l = left.numberPositions(pos);
        return new Concatenation(l, right.numberPositions(pos));
    }

    BitSet firstPos() {
        BitSet result = (BitSet) left.firstPos().clone();
        if (left.nullable()) {
            result.or(right.firstPos());
        }
        return result;
    }

    BitSet lastPos() {
        BitSet result = (BitSet) right.lastPos().clone();
        if (right.nullable()) {
            result.or(left.lastPos());
        }
        return result;
    }

    /** Every last position of the left side is followed by the first positions of the right. */
    void addFollow(BitSet[] followSets, RegexNode[] leaves) {
        left.addFollow(followSets, leaves);
        right.addFollow(followSets, leaves);
        BitSet last = left.lastPos();
        BitSet first = right.firstPos();
        for (int p = last.nextSetBit(0); p >= 0; p = last.nextSetBit(p + 1)) {
            followSets[p].or(first);
        }
    }

    boolean nullable() {
        return left.nullable() && right.nullable();
    }
}
