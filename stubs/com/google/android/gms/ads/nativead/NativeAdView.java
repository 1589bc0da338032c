/* Stand-in for Google Mobile Ads' NativeAdView: shows the placeholder for the ad it is given. */
package com.google.android.gms.ads.nativead;

import android.content.Context;

import standin.AdPlaceholder;

public class NativeAdView extends AdPlaceholder {
    public NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context, 300, 250);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
