/*
 * Creates and queries the SQLite schema for transport events. An events row points to a
 * transport_contexts row by context_id, and an event_metadata row points to an events row by
 * event_id. Row callbacks receive their cursor through tryWithCursor, which closes it whatever the
 * callback does.
 */
package persistence;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import encoding.PayloadEncoding;
import events.EventContext;

/**
 * SQLite store of transport events, their contexts and their metadata.
 */
public class EventDatabase extends SQLiteOpenHelper {
    public static final PayloadEncoding ENCODING = new PayloadEncoding("proto");
    public final Config config;

    public EventDatabase(Context context, String databaseName, Config config) {
        super(context, databaseName, null, 1);
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables are linked only through plain id columns; no foreign keys are declared in
        // this schema.
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL,"
                + " transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL,"
                + " payload_encoding TEXT, payload BLOB NOT NULL, code INTEGER, inline BOOLEAN NOT NULL DEFAULT 1)");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL,"
                + " name TEXT NOT NULL, value TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The context's _id, or null when it has none. */
    public Long getContextId(SQLiteDatabase db, EventContext context) {
        // A context matches on backend name and priority; the priority is bound as its decimal
        // string, so priority 2 is bound as "2".
        try (Cursor c = db.query("transport_contexts", new String[]{"_id"}, "backend_name = ? AND priority = ?",
                new String[]{context.backendName(), String.valueOf(context.priority())}, null, null, null)) {
            // Only the first matching row is read; with no match the answer is null, and
            // try-with-resources closes the cursor either way.
            return c.moveToNext() ? c.getLong(0) : null;
        }
    }

    /** Applies the function to the cursor and always closes the cursor. */
    @SuppressWarnings("unchecked")
    public static <T> T tryWithCursor(Cursor cursor, EventRowCallback function) {
        try {
            // The unchecked cast relies on the caller choosing a T that matches what the callback
            // returns; a mismatch shows up as a ClassCastException where the caller assigns the
            // result.
            return (T) function.apply(cursor);
        } finally {
            // Closing in finally releases the cursor even when the callback throws.
            cursor.close();
        }
    }

    /**
     * Settings of the store.
     */
    public interface Config {
        int getLoadBatchSize();
    }

    /**
     * One name/value pair of an event's metadata.
     */
    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Works on a query's cursor.
     */
    public interface EventRowCallback {
        Object apply(Object input);
    }
}
