package app.regex;

import java.util.BitSet;

/**
 * A compiled pattern: the numbered tree with its follow sets and the table
 * of characters that can start a match.
 */
public final class CompiledRegex {
    final RegexCompiler compiler;
    final BitSet last;
    final boolean nullable;
    final boolean[] startTable;

    CompiledRegex(RegexNode tree) {
        int[] pos = new int[1];
        RegexNode root = tree.numberPositions(pos);
        compiler = new RegexCompiler(root, pos[0]);
        compiler.initFollowSets();
        startTable = compiler.buildMatchTable();
        last = root.lastPos();
        nullable = root.nullable();
    }
}
