package app.core;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;

/**
 * Initialization State Listener that updates the adapter state and passes along
 * initialization responses to the wrapped listener.
 */
public class InitializationStateListener implements IMediationInitializationListener {
    public final IMediationInitializationListener delegate;
    public final AdNetworkAdapter owner;

    /**
     * The callbacks below change the owner's state before the delegate hears of the result.
     */
    public InitializationStateListener(AdNetworkAdapter owner, IMediationInitializationListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onFailed(AdapterInitializationError error, String message) {
        // Failure resets the state whatever it was, even INITIALIZED.
        owner.state.set(AdapterInitState.UNINITIALIZED);
        delegate.onFailed(error, message);
    }

    @Override
    public void onInitialized() {
        // Move to the initialized state only if we are still initializing.
        owner.state.compareAndSet(AdapterInitState.INITIALIZING, AdapterInitState.INITIALIZED);
        // Notify the listener regardless of state change.
        delegate.onInitialized();
    }
}
