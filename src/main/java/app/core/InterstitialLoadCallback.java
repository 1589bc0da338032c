/*
 * Relays one interstitial ad's load result to the LineItemLoadResult that SqlFunction.load passed
 * in, keeping the ad the callback was created for.
 */
package app.core;

import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;

import waterfall.LineItemLoadResult;

/**
 * Hands an interstitial load outcome to LineItemLoadResult. On success it stores the ad and releases
 * whoever waits on its latch.
 */
public class InterstitialLoadCallback implements IMediationInterstitialLoadListener {
    public final LineItemLoadResult loadResult;
    /**
     * Held because onLoaded gets no ad argument; it is the same object whose load call received
     * this callback.
     */
    public final IMediationInterstitialAd loadedAd;

    public InterstitialLoadCallback(LineItemLoadResult loadResult, IMediationInterstitialAd ad) {
        this.loadResult = loadResult;
        this.loadedAd = ad;
    }

    @Override
    public void onLoaded() {
        LineItemLoadResult result = loadResult;
        IMediationInterstitialAd ad = this.loadedAd;
        result.loaded = true;
        result.ad = ad;
        // Both fields are written before the count-down, so they are set by the time waiters are
        // released.
        result.latch.countDown();
    }

    @Override
    public void onFailed(AdapterLoadError error, String message) {
        loadResult.fail(error, message);
    }
}
