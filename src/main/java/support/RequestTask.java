package support;

import futures.BaseFuture;

/**
 * A request and the future of its result.
 */
public class RequestTask {
    public final BaseFuture resultFuture;

    public RequestTask(BaseFuture resultFuture) {
        this.resultFuture = resultFuture;
    }
}
