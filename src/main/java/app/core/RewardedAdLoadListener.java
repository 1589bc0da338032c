package app.core;

import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;

import waterfall.LineItemLoadResult;

/**
 * Hands a rewarded load outcome to LineItemLoadResult. On success it stores the ad and releases
 * whoever waits on its latch.
 */
public class RewardedAdLoadListener implements IMediationRewardedLoadListener {
    public final LineItemLoadResult loadResult;
    public final IMediationRewardedAd loadedAd;

    public RewardedAdLoadListener(LineItemLoadResult loadResult, IMediationRewardedAd ad) {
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
