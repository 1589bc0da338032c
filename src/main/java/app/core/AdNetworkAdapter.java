/*
 * Wraps one network's initialization adapter as a NetworkAdapter that reports its network name,
 * init parameters and init state, and fetches header bidding tokens under a timeout. During a
 * token fetch, a timer task and the adapter's callback share one AtomicBoolean, so whichever fires
 * first reports to the listener and the other does nothing. The state reference starts
 * UNINITIALIZED and is changed by listeners such as InitializationStateListener.
 */
package app.core;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Base class for a NetworkAdapter.
 */
public class AdNetworkAdapter implements NetworkAdapter {
    public final ContextHolder mediationContext;
    public final IMediationInitializationAdapter initializationAdapter;
    public final AdNetwork adNetwork;
    public Map<String, String> initParameters;
    /**
     * Atomic so that the init listener's compareAndSet and readers on other threads see one
     * consistent value.
     */
    public AtomicReference<AdapterInitState> state;

    public AdNetworkAdapter(ContextHolder mediationContext,
                     IMediationInitializationAdapter initializationAdapter,
                     AdNetwork adNetwork) {
        this.mediationContext = mediationContext;
        this.initializationAdapter = initializationAdapter;
        this.adNetwork = adNetwork;
        this.initParameters = new HashMap<>();
        this.state = new AtomicReference<>(AdapterInitState.UNINITIALIZED);
    }

    @Override
    public void fetchHeaderBiddingToken(IHeaderBiddingTokenFetchListener listener, long timeoutMs) {
        final AtomicBoolean completed = new AtomicBoolean(false);
        // Each fetch creates its own Timer, and with it a background thread; whichever side
        // finishes first cancels it.
        final Timer timer = new Timer();
        TokenTimeoutTask task = new TokenTimeoutTask(completed, listener, timeoutMs, timer);
        // If we didn't get a response in the timeout, trigger a failure and notify the SDK.
        timer.schedule(task, timeoutMs);

        // The timer is scheduled before the request because a callback that answers at once
        // cancels the timer, and scheduling on a cancelled Timer throws IllegalStateException.
        initializationAdapter.getHeaderBiddingToken(mediationContext.context,
                new TokenFetchCallback(completed, listener, timer));

    }

    @Override
    public AdapterInitState getState() {
        return state.get();
    }

    @Override
    public Enums.AdNetworkName getAdNetworkName() {
        return adNetwork.asInitializationAdNetworkEnum();
    }

    @Override
    public Map<String, String> getInitParameters() {
        // Returns the live map rather than a copy, so changes made by a caller show up here.
        return initParameters;
    }
}
