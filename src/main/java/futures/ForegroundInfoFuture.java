package futures;

/**
 * A future for a worker's foreground info, completed from another future.
 */
public class ForegroundInfoFuture extends BaseFuture {
    /** Takes the other future's value if this one is still pending. */
    public synchronized void setFuture(BaseFuture future) {
        if (value == null) {
            value = future.value;
        }
    }
}
