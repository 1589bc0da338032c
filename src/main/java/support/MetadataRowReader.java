package support;

import android.database.Cursor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import persistence.EventDatabase;

/**
 * Reads rows of event_metadata (event_id, name, value) into a map from event id to its metadata.
 */
public class MetadataRowReader implements EventDatabase.EventRowCallback {
    public final HashMap<Long, Set<EventDatabase.Metadata>> metadata;

    public MetadataRowReader(HashMap<Long, Set<EventDatabase.Metadata>> metadata) {
        this.metadata = metadata;
    }

    @Override
    public Object apply(Object input) {
        Cursor c = (Cursor) input;
        while (c.moveToNext()) {
            metadata.computeIfAbsent(c.getLong(0), id -> new HashSet<>())
                    .add(new EventDatabase.Metadata(c.getString(1), c.getString(2)));
        }
        return metadata;
    }
}
