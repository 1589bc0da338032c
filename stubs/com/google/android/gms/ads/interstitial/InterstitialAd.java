/* Stand-in for Google Mobile Ads' InterstitialAd: load hands a local ad to the callback on the main
   thread, or an invalid-request error when the unit id is empty. */
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import standin.AdPlaceholder;

public class InterstitialAd {
    public final String adUnitId;
    public final AdRequest request;

    InterstitialAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        this.request = request;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        AdPlaceholder.runOnMain(() -> {
            if (AdPlaceholder.isValid(adUnitId)) {
                callback.onAdLoaded(new InterstitialAd(adUnitId, request));
            } else {
                callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id"));
            }
        });
    }
}
