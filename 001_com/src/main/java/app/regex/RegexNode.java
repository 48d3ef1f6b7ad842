package app.regex;

import java.util.BitSet;

/**
 * A node of a parsed regex tree. Leaves are numbered with positions; the
 * first, last and follow position sets drive the matching automaton.
 */
abstract class RegexNode {

    /** Returns a copy of this subtree whose leaves carry consecutive positions. */
    abstract RegexNode numberPositions(int[] pos);

    /** Positions that can match the first character of this subexpression. */
    abstract BitSet firstPos();

    /** Positions that can match the last character of this subexpression. */
    abstract BitSet lastPos();

    /** Records the follow links of this subtree and registers its leaves. */
    abstract void addFollow(BitSet[] followSets, RegexNode[] leaves);

    /** Returns true if this subexpression can match the empty string. */
    abstract boolean nullable();
}
