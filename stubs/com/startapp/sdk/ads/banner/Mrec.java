/* Stand-in for StartApp's MREC banner: a placeholder that loads itself once created, when the SDK
   has an app id, and fails otherwise. */
package com.startapp.sdk.ads.banner;

import android.content.Context;

import com.startapp.sdk.adsbase.StartAppSDK;

import standin.AdPlaceholder;

public class Mrec extends AdPlaceholder {
    public BannerListener bannerListener;

    public Mrec(Context context) {
        super(context, 300, 250);
        runOnMain(() -> {
            if (bannerListener == null) {
                return;
            }
            if (isValid(StartAppSDK.appId)) {
                bannerListener.onReceiveAd(this);
            } else {
                bannerListener.onFailedToReceiveAd(this);
            }
        });
    }

    public void setBannerListener(BannerListener listener) {
        this.bannerListener = listener;
    }
}
