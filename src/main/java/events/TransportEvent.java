/*
 * Holds one event as an immutable record. toBuilder copies it so metadata can be added without
 * changing the original.
 */
package events;

import java.util.HashMap;
import java.util.Map;

/**
 * An event to transport; code may be null.
 */
public record TransportEvent(String transportName, long eventMillis, long uptimeMillis, byte[] payload,
                             Integer code, Map<String, String> metadata) {
    public Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * Copies an event so metadata can be added to the copy.
     */
    public static final class Builder {
        private final TransportEvent event;
        private final Map<String, String> metadata;

        Builder(TransportEvent event) {
            this.event = event;
            // The copy keeps additions away from the source event's map. A null metadata map makes
            // the HashMap constructor throw.
            this.metadata = new HashMap<>(event.metadata);
        }

        public Builder addMetadata(String name, String value) {
            metadata.put(name, value);
            return this;
        }

        public TransportEvent build() {
            // All fields other than metadata, including the payload array, are passed through by
            // reference, so the new event shares the original's payload bytes.
            return new TransportEvent(event.transportName, event.eventMillis, event.uptimeMillis, event.payload,
                    event.code, metadata);
        }
    }
}
