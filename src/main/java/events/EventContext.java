package events;

/**
 * Where stored events go: the backend's name and the priority of sending to it.
 */
public record EventContext(String backendName, int priority) {
}
