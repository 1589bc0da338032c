/* Stand-in for Google Mobile Ads' banner AdView: a placeholder that reports loaded, or an
   invalid-request error when its unit id is empty. */
package com.google.android.gms.ads;

import android.content.Context;

import standin.AdPlaceholder;

public class AdView extends AdPlaceholder {
    public String adUnitId;
    public AdListener adListener;

    public AdView(Context context) {
        super(context, 320, 50);
    }

    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        getLayoutParams().width = (int) (size.width * density);
        getLayoutParams().height = (int) (size.height * density);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        runOnMain(() -> {
            if (adListener == null) {
                return;
            }
            // Google Mobile Ads throws IllegalStateException when the unit id or size is unset at
            // load; here an invalid id only reaches the listener.
            if (isValid(adUnitId)) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id"));
            }
        });
    }
}
