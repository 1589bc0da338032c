package waterfall;

import java.util.concurrent.ExecutorService;

/**
 * Runs ad requests on an executor.
 */
public class ExecutorAdScheduler implements AdScheduler {
    public final ExecutorService executor;

    public ExecutorAdScheduler(ExecutorService executor) {
        this.executor = executor;
    }
}
