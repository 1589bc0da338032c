/* Stand-in for AppLovin's ad view: a placeholder whose load goes through the ad service to its listener,
   for its zone or, with no zone, for the default one. */
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

import standin.AdPlaceholder;

public class AppLovinAdView extends AdPlaceholder {
    public final String zoneId;
    public AppLovinAdLoadListener adLoadListener;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        this(size, "default", context);
    }

    public AppLovinAdView(AppLovinAdSize size, String zoneId, Context context) {
        super(context, size.width, size.height);
        this.zoneId = zoneId;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        this.adLoadListener = listener;
    }

    public void loadNextAd() {
        if (adLoadListener != null) {
            AppLovinSdk.getInstance(getContext()).getAdService().loadNextAdForZoneId(zoneId, adLoadListener);
        }
    }
}
