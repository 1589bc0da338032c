/*
 * Turns each row of an events query into a stored event tied to the reader's single context. It
 * appends to the list handed in and returns that same list.
 */
package readers;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

import events.EventContext;
import events.TransportEvent;
import persistence.EventDatabase;
import persistence.SimpleStoredEvent;
import persistence.StoredEvent;

/**
 * Reads rows of the events table (_id, transport_name, timestamp_ms, uptime_ms, payload_encoding,
 * payload, code, inline) into stored events of one context.
 */
public class EventRowReader implements EventDatabase.EventRowCallback {
    public final ArrayList<StoredEvent> events;
    public final EventContext context;

    public EventRowReader(EventDatabase database, ArrayList<StoredEvent> events, EventContext context) {
        this.events = events;
        this.context = context;
    }

    @Override
    public Object apply(Object input) {
        Cursor c = (Cursor) input;
        while (c.moveToNext()) {
            // Column 6 is code; a SQL NULL becomes a null Integer rather than the 0 that getInt
            // would give.
            Integer code = c.isNull(6) ? null : c.getInt(6);
            // The event takes name, timestamp, uptime, payload and code from columns 1, 2, 3, 5
            // and 6, plus a fresh empty metadata map.
            TransportEvent event = new TransportEvent(c.getString(1), c.getLong(2), c.getLong(3), c.getBlob(5), code,
                    new HashMap<>());
            // Column 0, the row _id, becomes the stored event's id.
            events.add(new SimpleStoredEvent(c.getLong(0), context, event));
        }
        return events;
    }
}
