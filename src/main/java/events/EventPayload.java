package events;

/**
 * A published event: its type and its data.
 */
public record EventPayload(String type, Object data) {
}
