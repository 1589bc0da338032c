package futures;

import concurrent.CancellableFuture;

/**
 * A future whose value is null while pending, then the result or a CancelledState.
 */
public class BaseFuture implements CancellableFuture {
    public volatile Object value;

    /**
     * The value of a cancelled future.
     */
    public static final class CancelledState {
        public final boolean interrupted;

        public CancelledState(boolean interrupted) {
            this.interrupted = interrupted;
        }
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (value != null) {
            return false;
        }
        value = new CancelledState(mayInterruptIfRunning);
        return true;
    }
}
