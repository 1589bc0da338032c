package persistence;

import events.EventContext;
import events.TransportEvent;

/**
 * An event as stored: its row id, its context and the event.
 */
public interface StoredEvent {
    long getId();

    TransportEvent getEvent();

    EventContext getContext();
}
