/* Part of the Unity Mediation stand-in: the plain local adapter of one ad network. It initialises,
   answers header bidding tokens and loads ads; initialisation or a load fails when the parameters
   it is given hold a "fail" entry, whose value is the message. */
package com.unity3d.mediation.mediationadapter;

import android.content.Context;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.ad.IMediationAd;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;

import java.util.Map;
import java.util.UUID;

public class PlainAdapter implements IMediationInitializationAdapter, IMediationInterstitialAdapter, IMediationRewardedAdapter {
    public final AdNetwork network;

    PlainAdapter(AdNetwork network) {
        this.network = network;
    }

    @Override
    public void initialize(Context context, MediationAdapterConfiguration configuration, IMediationInitializationListener listener) {
        String failure = configuration.getAdapterParameters().get("fail");
        if (failure != null) {
            listener.onFailed(AdapterInitializationError.INITIALIZATION_FAILED, failure);
        } else {
            listener.onInitialized();
        }
    }

    @Override
    public void getHeaderBiddingToken(Context context, IHeaderBiddingTokenFetchListener listener) {
        // The token is made locally at random, as the network name plus a UUID, and never fails; a
        // real adapter asks its network's SDK for the bidding token.
        listener.onHeaderBiddingTokenReceived(network.name().toLowerCase() + "-" + UUID.randomUUID());
    }

    @Override
    public String getAdapterVersion() {
        return "1.0.0";
    }

    @Override
    public String getAdNetworkSdkVersion() {
        return "1.0.0";
    }

    @Override
    public IMediationAd createAd(Context context, MediationAdapterConfiguration configuration) {
        return new Ad(configuration.getAdapterParameters());
    }

    /** A local ad of this network, loaded with its line item's parameters. */
    public class Ad implements IMediationInterstitialAd, IMediationRewardedAd {
        final Map<String, String> parameters;

        Ad(Map<String, String> parameters) {
            this.parameters = parameters;
        }

        @Override
        public String getAdSourceInstance() {
            return parameters.getOrDefault("instance", network.name());
        }

        @Override
        public void load(IMediationInterstitialLoadListener listener) {
            answer(listener);
        }

        @Override
        public void load(IMediationRewardedLoadListener listener) {
            answer(listener);
        }

        private void answer(IMediationAdLoadListener listener) {
            String failure = parameters.get("fail");
            if (failure != null) {
                listener.onFailed(AdapterLoadError.NO_FILL, failure);
            } else {
                listener.onLoaded();
            }
        }
    }
}
