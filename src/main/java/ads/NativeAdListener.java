/*
 * When an AdMob native ad loads, wraps it in a new NativeAdView and makes that view the frame's
 * only child. Whatever the frame held before is dropped.
 */
package ads;

import android.widget.FrameLayout;

import com.dradalia.carsmodmcpe.ui.MainActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Puts a loaded AdMob native ad into the native ad frame, in place of what was there.
 */
public class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final String mediationNetwork;
    public final MainActivity activity;
    public final FrameLayout frame;

    public NativeAdListener(String mediationNetwork, MainActivity activity, FrameLayout frame) {
        this.mediationNetwork = mediationNetwork;
        this.activity = activity;
        this.frame = frame;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdView adView = new NativeAdView(activity);
        adView.setNativeAd(nativeAd);
        // Removing before adding keeps the frame to one ad, even when a banner that AdLoadListener
        // placed after a failure is still there.
        frame.removeAllViews();
        frame.addView(adView);
    }
}
