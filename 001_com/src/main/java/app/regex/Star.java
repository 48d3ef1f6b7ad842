package app.regex;

import java.util.BitSet;

/**
 * Represents the Kleene star operator {@code *} in a regex tree.
 * Allows the child node to repeat zero or more times and
 * manages proper position linking (follow sets).
 */
class Star extends RegexNode {
    RegexNode child;

    Star(RegexNode node) {
        child = node;
    }

    /** Returns a new copy with renumbered child. */
    RegexNode numberPositions(int[] pos) {
        return new Star(child.numberPositions(pos));
    }

    /** Returns the first positions from the child. */
    BitSet firstPos() {
        return child.firstPos();
    }

    /**
     * Connects last positions of the child to its first positions.
     * Ensures that the repetition can cycle through the child again.
     */
    void addFollow(BitSet[] followSets, RegexNode[] leaves) {
        boolean flag = Flags.enabled;
        child.addFollow(followSets, leaves);
        BitSet set = lastPos();
        BitSet first = firstPos();
        int pos = set.size();
        boolean step = !flag;
        // every position that can end this subexpression is followed by its first positions
        outer:
        while (true) {
            if (step) {
                if (pos-- <= 0) {
                    return;
                }
                step = false;
                continue;
            }
            BitSet current = set;
            while (current.get(pos)) {
                current = followSets[pos];
                if (!flag) {
                    current.or(first);
                    step = true;
                    continue outer;
                }
            }
            step = true;
        }
    }

    /** Returns the last positions from the child. */
    BitSet lastPos() {

        return child.lastPos();

    }

    /** Star is always nullable (matches empty string). */
    boolean nullable() {
        return true;
    }

}
