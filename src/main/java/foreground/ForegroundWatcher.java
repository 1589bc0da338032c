package foreground;

import futures.BaseFuture;

/**
 * Pairs a worker with the future that tells whether its work was cancelled.
 */
public class ForegroundWatcher {
    public final BaseFuture future;
    public final Worker worker;

    public ForegroundWatcher(BaseFuture future, Worker worker) {
        this.future = future;
        this.worker = worker;
    }

    /**
     * Work that can run in the foreground.
     */
    public interface Worker {
        BaseFuture getForegroundInfoAsync();
    }
}
