package app.regex;

/**
 * The switch that the package's control flow reads; off, the nodes take their plain paths.
 */
final class Flags {
    static boolean enabled;

    private Flags() {
    }
}
