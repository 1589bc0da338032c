/*
 * Holds an ad placement name with its load state, which starts UNLOADED and is replaced
 * atomically; setState rejects a null state through ArgChecks before storing it.
 */
package ads.mediation;

import com.unity3d.mediation.AdState;

import java.util.concurrent.atomic.AtomicReference;

import checks.ArgChecks;

public final class AdSlot {
    public final String placement;
    public final AtomicReference<AdState> state;

    public AdSlot(String placement) {
        this.placement = placement;
        this.state = new AtomicReference<>(AdState.UNLOADED);
    }

    public final void setState(AdState state) {
        ArgChecks.checkNotNull(state, "state");
        this.state.set(state);
    }
}
