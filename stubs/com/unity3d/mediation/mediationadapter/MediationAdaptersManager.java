/* Stand-in for Unity Mediation's adapter registry: one plain local adapter per ad network. */
package com.unity3d.mediation.mediationadapter;

import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter;

import java.util.EnumMap;
import java.util.Map;

public enum MediationAdaptersManager {
    INSTANCE;

    private final Map<AdNetwork, PlainAdapter> adapters = new EnumMap<>(AdNetwork.class);

    MediationAdaptersManager() {
        for (AdNetwork network : AdNetwork.values()) {
            adapters.put(network, new PlainAdapter(network));
        }
    }

    private PlainAdapter get(AdNetwork network) {
        PlainAdapter adapter = adapters.get(network);
        if (adapter == null) {
            throw new IllegalArgumentException("No adapter for ad network " + network);
        }
        return adapter;
    }

    public IMediationInitializationAdapter getInitializationAdapterForAdNetwork(AdNetwork network) {
        return get(network);
    }

    public IMediationInterstitialAdapter getInterstitialAdAdapterForAdNetwork(AdNetwork network) {
        return get(network);
    }

    public IMediationRewardedAdapter getRewardedAdAdapterForAdNetwork(AdNetwork network) {
        return get(network);
    }
}
