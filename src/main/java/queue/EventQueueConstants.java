package queue;

/**
 * Limits of the event queue.
 */
public final class EventQueueConstants {
    public static final int MAX_ELEMENTS_PER_FLUSH = 100;
}
