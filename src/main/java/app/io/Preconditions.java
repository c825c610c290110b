package app.io;

/**
 * Shared checks and tables for the image loading code.
 */
public final class Preconditions {
    /** Hex digits, lower case. */
    public static final char[] CHARS = "0123456789abcdef".toCharArray();

    private Preconditions() {
    }

    /** Integer.MIN_VALUE stands for the original size and counts as valid. */
    public static boolean isValidDimensions(int width, int height) {
        return isValidDimension(width) && isValidDimension(height);
    }

    private static boolean isValidDimension(int dimen) {
        return dimen > 0 || dimen == Integer.MIN_VALUE;
    }
}
