package app.regex;

/**
 * Represents an optional node (like {@code x?}).
 * It behaves as an {@link Alternation} between the child and an epsilon node.
 */
final class Optional extends Alternation {
    // Shared epsilon node
    static final RegexNode epsilon = new Epsilon();

    Optional(RegexNode child) {
        super(child, epsilon);
    }

    /** Returns a new optional node with renumbered child. */
    RegexNode numberPositions(int[] pos) {
        return new Optional(left.numberPositions(pos));
    }

    /** Always returns true since this node can match empty. */
    boolean nullable() {
        return true;
    }
}
