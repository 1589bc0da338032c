package broadcast;

/**
 * The payload handed to every listener of a broadcast.
 */
public class ListenerBroadcaster {
    public final Object payload;

    public ListenerBroadcaster(Object payload) {
        this.payload = payload;
    }
}
