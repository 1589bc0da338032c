package events;

/**
 * Handles events as they are published.
 */
public interface EventListener {
    void handle(EventPayload payload);
}
