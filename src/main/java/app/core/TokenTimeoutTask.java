package app.core;

import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Class extends the Java TimerTask to be scheduled that will notify
 * clients if a request has exceeded the time allowed for an operation, and then cancel its timer.
 */
public class TokenTimeoutTask extends TimerTask {
    public final AtomicBoolean completed;
    public final IHeaderBiddingTokenFetchListener listener;
    public final long timeoutMs;
    public final Timer timer;

    public TokenTimeoutTask(
            AtomicBoolean completed,
            IHeaderBiddingTokenFetchListener listener,
            long timeoutMs,
            Timer timer) {
        this.completed = completed;
        this.listener = listener;
        this.timeoutMs = timeoutMs;
        this.timer = timer;
    }

    @Override
    public void run() {
        // Reports the timeout only if no token result has already claimed the shared flag; a later
        // callback is then ignored. With timeoutMs 3000 the message ends "in 3000 ms.".
        if (completed.compareAndSet(false, true)) {
            listener.onHeaderBiddingTokenFailed(HeaderBiddingTokenError.AD_NETWORK_TIMED_OUT,
                    TextUtil.buildMessage(StringBuilders.create("Failed to retrieve token in "), timeoutMs, " ms."));

        }
        // Ends the timer's thread, which would otherwise outlive a fetch that got no answer.
        timer.cancel();
    }
}
