/* Stand-in for ironSource's SDK entry point: it keeps the app key, consent and metadata it is given;
   banners and interstitials load locally, and a load with an empty placement or app key fails with
   an invalid-request error. */
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.HashMap;
import java.util.Map;

import standin.AdPlaceholder;

public class IronSource {
    public static final int ERROR_CODE_INVALID_REQUEST = 508;

    public static String appKey;
    public static Boolean consent;
    public static final Map<String, String> metaData = new HashMap<>();
    public static InterstitialListener interstitialListener;
    private static boolean interstitialReady;

    public static void setConsent(boolean value) {
        consent = value;
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static void init(Activity activity, String key) {
        appKey = key;
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    /**
     * The outcome rests on the placement name alone and no ad is fetched, whereas ironSource
     * requests a banner from its ad networks.
     */
    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        AdPlaceholder.runOnMain(() -> {
            if (banner.bannerListener == null) {
                return;
            }
            if (AdPlaceholder.isValid(placementName)) {
                banner.bannerListener.onBannerAdLoaded();
            } else {
                banner.bannerListener.onBannerAdLoadFailed(new IronSourceError(ERROR_CODE_INVALID_REQUEST, "Invalid placement"));
            }
        });
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /**
     * Readiness rests on the app key alone and no ad is fetched, unlike ironSource.
     */
    public static void loadInterstitial() {
        AdPlaceholder.runOnMain(() -> {
            interstitialReady = AdPlaceholder.isValid(appKey);
            if (interstitialReady) {
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(ERROR_CODE_INVALID_REQUEST, "Invalid app key"));
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }
}
