package util;

/**
 * Starts a StringBuilder with a first piece of text.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
