package encoding;

/**
 * Names the encoding of an event payload.
 */
public record PayloadEncoding(String name) {
}
