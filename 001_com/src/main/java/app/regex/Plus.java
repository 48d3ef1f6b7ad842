package app.regex;

/**
 * Represents the plus operator {@code +} in a regex tree.
 * Allows the child node to appear one or more times.
 */
final class Plus extends Star {

    Plus(RegexNode node) {
        super(node);
    }

    /** Returns a new copy of this node with updated child positions. */
    RegexNode numberPositions(int[] pos) {
        return new Plus(child.numberPositions(pos));
    }

    /** Plus is nullable only when its child is, since it requires at least one repetition. */
    boolean nullable() {
        return child.nullable();
    }
}
