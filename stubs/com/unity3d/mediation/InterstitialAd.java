/* Stand-in for Unity Mediation's public interstitial: one ad unit shown in one activity. load builds
   the SDK's request for it from MediationServices and loads it. */
package com.unity3d.mediation;

import android.app.Activity;

import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdShowListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;

import ads.mediation.MultiCallback;
import app.core.AdRequest;
import app.core.InterstitialAdapterFactory;
import app.core.MediationServices;

/**
 * This stub has no show method, unlike Unity Mediation's InterstitialAd, which shows the loaded
 * ad.
 */
public class InterstitialAd {
    public final Activity activity;
    public final String adUnitId;
    public AdRequest<IMediationAdLoadListener, IMediationAdShowListener, IMediationInterstitialAd> request;

    public InterstitialAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void load(IInterstitialAdLoadListener listener) {
        MediationServices services = UnityMediation.services();
        request = new AdRequest<>(activity, adUnitId, AdRequest.AdType.INTERSTITIAL, new InterstitialAdapterFactory(activity),
                services.sdkInitializer, services.adapterRegistry, services.configFetcher, services.adLoader,
                services.trackingClient, services.threadPool);
        request.load(new MultiCallback(listener, this));
    }
}
