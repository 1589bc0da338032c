/*
 * Immutable holder that pairs an event with its database row id and its context. All three are set
 * once in the constructor and returned unchanged by the getters.
 */
package persistence;

import events.EventContext;
import events.TransportEvent;

/**
 * A StoredEvent holding its three parts.
 */
public final class SimpleStoredEvent implements StoredEvent {
    /**
     * The events table's _id for this event, as EventRowReader reads it.
     */
    private final long id;
    private final EventContext context;
    private final TransportEvent event;

    public SimpleStoredEvent(long id, EventContext context, TransportEvent event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public TransportEvent getEvent() {
        return event;
    }

    @Override
    public EventContext getContext() {
        return context;
    }
}
