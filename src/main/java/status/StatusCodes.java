package status;

/**
 * Session status codes in the order a session moves through them; CLOSED is final.
 */
public final class StatusCodes {
    public static final int CREATED = 1, LOADING = 2, LOADED = 3, SHOWING = 4, SHOWN = 5, CLOSED = 6;

    /** A status may only move forward, and never away from CLOSED. */
    public static boolean isValidTransition(int from, int to) {
        return from < CLOSED && to > from && to <= CLOSED;
    }
}
