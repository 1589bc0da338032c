/* Stand-in for ironSource's banner layout: a placeholder that IronSource.loadBanner reports on. */
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.sdk.BannerListener;

import standin.AdPlaceholder;

public class IronSourceBannerLayout extends AdPlaceholder {
    public BannerListener bannerListener;

    public IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity, size.width, size.height);
    }

    public void setBannerListener(BannerListener listener) {
        this.bannerListener = listener;
    }
}
