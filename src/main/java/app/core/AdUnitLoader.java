/*
 * Builds one TaskAdapter per ad network, pairing this loader with the SDK's rewarded adapter for
 * that network. Each TaskAdapter is handed this loader itself, so every adapter built here reaches
 * the same Context through it.
 */
package app.core;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;

import waterfall.AdapterFactory;
import waterfall.WaterfallListener;

/**
 * Produces per-network rewarded loaders that all create ads with this one Context.
 */
public class AdUnitLoader implements AdapterFactory<IMediationRewardedAd> {
    /**
     * Stored exactly as given; it is not converted to an application Context here.
     */
    public final Context context;

    public AdUnitLoader(Context context) {
        this.context = context;
    }

    @Override
    public WaterfallListener<IMediationRewardedAd> createAdapter(AdNetwork network) throws IllegalArgumentException {
        // The adapter is looked up in the SDK's adapter manager singleton on every call. The
        // declared IllegalArgumentException is not caught here and reaches the caller.
        return new TaskAdapter(this, MediationAdaptersManager.INSTANCE.getRewardedAdAdapterForAdNetwork(network));
    }
}
