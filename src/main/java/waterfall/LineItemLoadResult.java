package waterfall;

import com.unity3d.mediation.errors.AdapterLoadError;

import java.util.concurrent.CountDownLatch;

/**
 * The outcome of one line item's load. The latch opens once the ad loaded or failed.
 */
public class LineItemLoadResult {
    public final CountDownLatch latch = new CountDownLatch(1);
    public volatile boolean loaded;
    public volatile Object ad;
    public volatile AdapterLoadError error;
    public volatile String message;

    public void fail(AdapterLoadError error, String message) {
        this.error = error;
        this.message = message;
        latch.countDown();
    }
}
