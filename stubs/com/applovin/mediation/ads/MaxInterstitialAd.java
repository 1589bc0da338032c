/* Stand-in for AppLovin MAX's interstitial: it loads locally, or fails with an invalid-request
   error when its unit id is empty. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

import standin.AdPlaceholder;

public class MaxInterstitialAd {
    public final String adUnitId;
    public MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.runOnMain(() -> {
            ready = AdPlaceholder.isValid(adUnitId);
            if (ready) {
                listener.onAdLoaded(adUnitId);
            } else {
                listener.onAdLoadFailed(adUnitId, MaxAdView.INVALID_AD_UNIT);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }
}
