package listeners;

/**
 * Receives the payload of a broadcast.
 */
public interface ListenerCallback {
    void dispatch(Object payload);
}
