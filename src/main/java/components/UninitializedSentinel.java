package components;

/**
 * Marks a value that has not been set yet.
 */
public enum UninitializedSentinel {
    UNINITIALIZED
}
