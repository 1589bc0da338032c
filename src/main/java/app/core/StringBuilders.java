package app.core;

public final class StringBuilders {
    /**
     * A builder that starts with the given text, for callers that append to it.
     */
    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
