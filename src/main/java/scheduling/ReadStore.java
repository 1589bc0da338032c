package scheduling;

import synchronization.EventStore;

/**
 * Reads events from an EventStore.
 */
public class ReadStore {
    public final EventStore eventStore;

    public ReadStore(EventStore eventStore) {
        this.eventStore = eventStore;
    }
}
