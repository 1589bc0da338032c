package app.core;

import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;

import waterfall.AdNetworkMapper;

/**
 * Hands a rewarded load outcome to AdNetworkMapper. On success it stores the ad and releases
 * whoever waits on its latch.
 */
public class RewardedAdLoadListener implements IMediationRewardedLoadListener {
    public final AdNetworkMapper loadResult;
    public final IMediationRewardedAd loadedAd;

    public RewardedAdLoadListener(AdNetworkMapper loadResult, IMediationRewardedAd ad) {
        this.loadResult = loadResult;
        this.loadedAd = ad;
    }

    @Override
    public void onLoaded() {
        loadResult.loaded = true;
        loadResult.ad = loadedAd;
        loadResult.latch.countDown();
    }

    @Override
    public void onFailed(AdapterLoadError error, String message) {
        loadResult.fail(error, message);
    }
}
