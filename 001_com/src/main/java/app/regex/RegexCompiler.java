/*
 * Turns a position-numbered regex tree into per-position follow sets and a 256-entry table of the
 * characters that can begin a match. initFollowSets must run first: it allocates one empty follow
 * set per position, then passes followSets and leaves to the root's addFollow. buildMatchTable
 * reads leaves at each first position, and leaves stays null until initFollowSets has run.
 */
package app.regex;

import java.util.BitSet;

/**
 * Computes the follow sets of a regex tree and the table of characters
 * that can start a match.
 */
final class RegexCompiler {
    RegexNode root;
    /**
     * Sizes leaves, followSets and the posDone flags, and bounds the scan in fillMatches, so any
     * bit at or above this index in a first-position set is ignored.
     */
    int positionCount;
    /**
     * Allocated empty in initFollowSets and handed to root.addFollow; fillMatches asks the matcher
     * at each first position which characters it accepts.
     */
    CharMatcher[] leaves;
    BitSet[] followSets;

    RegexCompiler(RegexNode node, int size) {
        root = node;
        positionCount = size;
    }

    /**
     * Fills the match table for all 256 character values.
     * For each position, determines which characters it can match.
     */
    private void fillMatches(BitSet positions, boolean[] matches,
                             boolean[] posDone) {
        // With Flags.enabled false, i runs from 0 to positionCount - 1. Positions absent from
        // positions or already marked in posDone are skipped, and the rest are marked. Each
        // remaining leaf's answer is then ORed into matches for every char code from 0 to 255.
        boolean flag = Flags.enabled;
        int i = 0;
        boolean checkBound = !flag;
        while (true) {
            next:
            {
                if (!checkBound) {
                    int state = positions.get(i) ? 1 : 0;
                    if (!flag) {
                        if (state == 0) {
                            break next;
                        }
                        state = posDone[i] ? 1 : 0;
                    }
                    if (!flag) {
                        if (state != 0) {
                            break next;
                        }
                        posDone[i] = true;
                        state = 0;
                    }
                    int ch = state;
                    boolean checkChar = !flag;
                    while (true) {
                        if (checkChar) {
                            if (ch >= 256) {
                                break;
                            }
                            checkChar = false;
                        } else {
                            if (!flag) {
                                if (!matches[ch]) {
                                    // The guard stops a later position from clearing an entry that
                                    // is already true. Example: first positions {0, 2}, with leaf
                                    // 0 matching 'a' and leaf 2 matching 'b', leave both entries
                                    // true, and leaf 1 is never asked.
                                    matches[ch] = leaves[i].matches((char) ch);
                                }
                            } else {
                                matches[ch] = leaves[i].matches((char) ch);
                            }
                            ch++;
                            checkChar = true;
                        }
                    }
                } else {
                    if (i < positionCount) {
                        checkBound = false;
                        continue;
                    }
                    if (!flag) {
                        return;
                    }
                }
            }
            i++;
            checkBound = true;
        }
    }

    /**
     * Creates follow-position links for each terminal node.
     */
    void initFollowSets() {
        boolean flag = Flags.enabled;
        followSets = new BitSet[positionCount];
        leaves = new CharMatcher[positionCount];
        // Counts i down from positionCount, so with 3 positions sets 2, 1 and 0 are created before
        // addFollow is called once.
        int i = positionCount;
        boolean step = !flag;
        while (true) {
            if (step) {
                if (i-- > 0) {
                    step = false;
                    continue;
                }
                if (!flag) {
                    // Every follow set already exists here, before the tree adds links into them.
                    root.addFollow(followSets, leaves);
                    return;
                }
            }
            followSets[i] = new BitSet(positionCount);
            step = true;
        }
    }

    /** Builds a match table for all 256 byte values based on the first positions. */
    boolean[] buildMatchTable() {
        // Covers only char codes 0 to 255, and an entry stays false unless some first position's
        // leaf matches it.
        boolean[] matches = new boolean[256];
        // A fresh array on each call, so each first position is scanned once per table.
        boolean[] posDone = new boolean[positionCount];
        fillMatches(root.firstPos(), matches, posDone);
        return matches;
    }

}
