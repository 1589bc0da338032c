package sync;

/**
 * A limiter whose bucket of slots is cleared and made ready again when a pending reset runs.
 */
public class RateLimiter {
    public boolean pending;
    public final Bucket bucket;

    public RateLimiter(int slotCount) {
        this.bucket = new Bucket(slotCount);
    }

    /**
     * The slots taken since the last reset.
     */
    public static final class Bucket {
        public final boolean[] slots;
        public boolean ready;

        public Bucket(int slotCount) {
            this.slots = new boolean[slotCount];
        }
    }
}
