/*
 * Forwards a network adapter's token result to the SDK listener only if the shared completed flag
 * was still false, so a result racing the TokenTimeoutTask is delivered only once. Whichever side
 * delivers then cancels the shared timer, which stops the pending timeout.
 */
package app.core;

import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implementation of the IHeaderBiddingTokenFetchListener interface that is a callback from the
 * per-platform adapter for either failure or success of the token request.
 */
public class TokenFetchCallback implements IHeaderBiddingTokenFetchListener {
    public final AtomicBoolean completed;
    public final IHeaderBiddingTokenFetchListener listener;
    public final Timer timer;

    public TokenFetchCallback(
            AtomicBoolean completed,
            IHeaderBiddingTokenFetchListener listener,
            Timer timer) {
        this.completed = completed;
        this.listener = listener;
        this.timer = timer;
    }

    @Override
    public void onHeaderBiddingTokenFailed(HeaderBiddingTokenError headerBiddingTokenError,
                                           String reason) {
        // A result that arrives after the timeout has fired, or a second result, is dropped
        // silently.
        if (completed.compareAndSet(false, true)) {
            listener.onHeaderBiddingTokenFailed(headerBiddingTokenError, reason);
            // Stops the pending timeout and ends the timer's thread.
            timer.cancel();
        }
    }

    @Override
    public void onHeaderBiddingTokenReceived(String headerBiddingToken) {
        if (completed.compareAndSet(false, true)) {
            listener.onHeaderBiddingTokenReceived(headerBiddingToken);
            timer.cancel();
        }
    }
}
