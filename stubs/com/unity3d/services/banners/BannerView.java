/* Stand-in for Unity Ads' banner view: a placeholder that is loaded once load() is called with a
   placement id. */
package com.unity3d.services.banners;

import android.app.Activity;

import standin.AdPlaceholder;

public class BannerView extends AdPlaceholder {
    public final String placementId;
    public boolean loaded;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity, size.width, size.height);
        this.placementId = placementId;
    }

    public void load() {
        loaded = isValid(placementId);
    }
}
