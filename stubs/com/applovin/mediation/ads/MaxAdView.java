/* Stand-in for AppLovin MAX's ad view: a placeholder that reports loaded, or an invalid-request
   error when its unit id is empty. */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

import standin.AdPlaceholder;

public class MaxAdView extends AdPlaceholder {
    public static final int INVALID_AD_UNIT = -5603;

    public final String adUnitId;
    public MaxAdListener listener;

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context, format.width, format.height);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        runOnMain(() -> {
            if (listener == null) {
                return;
            }
            if (isValid(adUnitId)) {
                listener.onAdLoaded(adUnitId);
            } else {
                listener.onAdLoadFailed(adUnitId, INVALID_AD_UNIT);
            }
        });
    }
}
