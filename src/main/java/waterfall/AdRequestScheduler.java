package waterfall;

import java.util.concurrent.ExecutorService;

import tracking.DiagnosticsBase;

/**
 * The SDK's ad request scheduler: requests run on the shared thread pool.
 */
public class AdRequestScheduler extends ExecutorAdScheduler {
    public final DiagnosticsBase diagnostics;

    public AdRequestScheduler(ExecutorService executor, DiagnosticsBase diagnostics) {
        super(executor);
        this.diagnostics = diagnostics;
    }
}
