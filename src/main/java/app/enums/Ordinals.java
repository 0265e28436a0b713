package app.enums;

/**
 * The program stores enum values as ordinal + 1; this gives the ordinal back.
 */
public final class Ordinals {
    public static int ordinal(int value) {
        // For example, a stored 3 gives ordinal 2, and a stored 0 gives -1.
        return value - 1;
    }
}
