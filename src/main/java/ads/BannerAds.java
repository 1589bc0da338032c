/*
 * Shows a banner in a container, trying a primary network first and a mediation network after
 * that. The public show methods fix the primary network and call showWithFallback.
 * showWithFallback builds one keyword-free request and calls show with a continuation. If the
 * primary fails, that continuation empties the container and shows the mediation network's banner
 * with the placement id. show builds the SDK view for the network name, adds it to the container
 * and starts the load; a load failure goes through the failed runnable. The fallback is passed
 * null, so at most one fallback runs.
 */
package ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.dradalia.carsmodmcpe.ui.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.startapp.sdk.ads.banner.Mrec;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

/**
 * Shows the primary network's banner in the ad layout. When it fails to load, the mediation
 * network's banner takes its place, with the placement id.
 */
public class BannerAds {
    /**
     * IRON is primary; bannerUnitId becomes the IRON call's unit argument, and placementId is used
     * only if the fallback runs.
     */
    public static void showBanner(MainActivity activity, RelativeLayout layout, String mediation, String bannerUnitId, String placementId) {
        showWithFallback(activity, layout, "IRON", bannerUnitId, mediation, placementId);
    }

    public static void showAppLovinBanner(MainActivity activity, RelativeLayout layout, String mediation, String bannerUnitId, String placementId) {
        showWithFallback(activity, layout, "APPLOVIN-D", bannerUnitId, mediation, placementId);
    }

    /**
     * APPLOVIN-M is primary, and that case builds an MREC-format MaxAdView rather than a
     * banner-sized view.
     */
    public static void showAppLovinMrec(MainActivity activity, RelativeLayout layout, String mediation, String bannerUnitId, String placementId) {
        showWithFallback(activity, layout, "APPLOVIN-M", bannerUnitId, mediation, placementId);
    }

    // StartApp banners are tied to the app id, so they take no unit id.
    public static void showStartAppBanner(MainActivity activity, RelativeLayout layout, String mediation, String placementId) {
        // The STARTAPP case never reads unitId, so the null reaches no SDK call.
        showWithFallback(activity, layout, "STARTAPP", null, mediation, placementId);
    }

    static void showWithFallback(MainActivity activity, ViewGroup container, String network, String unitId,
                                 String mediation, String placementId) {
        // The same empty request serves both attempts; only the ADMOB and GOOGLE-ADS cases read
        // it.
        AdRequest request = new AdRequest.Builder().build();
        show(activity, container, network, unitId, request, () -> {
            // Clearing first removes the failed primary view before the fallback adds its own, so
            // the container ends with one ad view.
            container.removeAllViews();
            show(activity, container, mediation, placementId, request, null);
        });
    }

    /**
     * Adds the network's banner to the container and loads it. A failed load is logged, then
     * onFailed runs when there is one. A network with no banner adds nothing.
     */
    public static void show(MainActivity activity, ViewGroup container, String network, String unitId,
                            AdRequest request, Runnable onFailed) {
        // Wraps the log and the optional continuation, so that every network's failure callback
        // makes the same single call.
        Runnable failed = () -> {
            Log.w("BannerAds", network + " banner failed to load");
            if (onFailed != null) {
                onFailed.run();
            }
        };
        // A null network throws NullPointerException. An unknown name only logs in default and
        // never runs onFailed, so the container stays as it was.
        switch (network) {
            case "GOOGLE-ADS":
            case "ADMOB": {
                AdView adView = new AdView(activity);
                // AdSize.BANNER is the standard 320x50 banner, the same size given to the UNITY
                // case.
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(unitId);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        failed.run();
                    }
                });
                // The view goes into the container before loading, so a successful load needs no
                // listener action; only failure is handled.
                container.addView(adView);
                adView.loadAd(request);
                break;
            }
            case "IRON": {
                // The loaded callback is empty because the layout is already in the container.
                // unitId is given to loadBanner as the unit to fill.
                IronSourceBannerLayout banner = IronSource.createBanner(activity, ISBannerSize.BANNER);
                banner.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {
                    }

                    @Override
                    public void onBannerAdLoadFailed(IronSourceError error) {
                        failed.run();
                    }
                });
                container.addView(banner);
                IronSource.loadBanner(banner, unitId);
                break;
            }
            case "UNITY": {
                // The loaded field is read right after load(). If it is not set at that moment,
                // failed runs at once, and with a fallback the container is cleared of this
                // banner.
                BannerView banner = new BannerView(activity, unitId, new UnityBannerSize(320, 50));
                banner.load();
                container.addView(banner);
                if (!banner.loaded) {
                    failed.run();
                }
                break;
            }
            case "APPLOVIN-D": {
                // Loads a banner-size AppLovinAdView for the zone unitId; only failedToReceiveAd
                // acts.
                AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, unitId, activity);
                adView.setAdLoadListener(new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                        failed.run();
                    }
                });
                container.addView(adView);
                adView.loadNextAd();
                break;
            }
            case "APPLOVIN-M": {
                // Builds a MAX ad view in MREC format for unitId; only onAdLoadFailed acts.
                MaxAdView adView = new MaxAdView(unitId, MaxAdFormat.MREC, activity);
                adView.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(String adUnitId) {
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, int errorCode) {
                        failed.run();
                    }
                });
                container.addView(adView);
                adView.loadAd();
                break;
            }
            case "STARTAPP": {
                // The Mrec is added with no unit id and no explicit load call; its listener only
                // reacts to failure.
                Mrec mrec = new Mrec(activity);
                mrec.setBannerListener(new com.startapp.sdk.ads.banner.BannerListener() {
                    @Override
                    public void onReceiveAd(View banner) {
                    }

                    @Override
                    public void onFailedToReceiveAd(View banner) {
                        failed.run();
                    }
                });
                container.addView(mrec);
                break;
            }
            default:
                Log.w("BannerAds", "No banner for " + network);
        }
    }
}
