package ads;

import com.applovin.adview.AppLovinAdView;
import com.applovin.mediation.ads.MaxAdView;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.startapp.sdk.ads.banner.Mrec;
import com.unity3d.services.banners.BannerView;

/**
 * The ad views placed in the native ad frame, one per network.
 */
public class NativeAds {
    public static IronSourceBannerLayout ironBanner;
    public static BannerView unityBanner;
    public static AppLovinAdView appLovinAdView;
    public static MaxAdView maxAdView;
    public static Mrec mrecView;
}
