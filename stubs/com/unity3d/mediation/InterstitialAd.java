/* Stand-in for Unity Mediation's public interstitial: one ad unit shown in one activity. */
package com.unity3d.mediation;

import android.app.Activity;

public class InterstitialAd {
    public final Activity activity;
    public final String adUnitId;

    public InterstitialAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }
}
