/*
 * Preloads one interstitial, trying a primary network first and a mediation network after that.
 * Each public prepare method fixes the primary network name and the request, then hands off to
 * prepare. prepare calls load for the primary network and passes a continuation that loads the
 * mediation network if the primary fails. The fallback load gets no continuation of its own, so
 * only one fallback happens. load switches on the network name and starts that SDK's load. Each
 * SDK callback ends in either ready, which writes the shared static readyNetwork and readyAd, or
 * in the failed runnable.
 */
package ads;

import android.util.Log;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.dradalia.carsmodmcpe.ui.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.unity3d.mediation.IInterstitialAdLoadListener;
import com.unity3d.mediation.errors.LoadError;

/**
 * Prepares the interstitial: the primary network's is loaded with adUnitId and kept ready. When it
 * fails, the mediation network's is loaded with interstitialUnitId instead.
 */
public class AdTracker {
    // The network whose interstitial is ready, and its ad where the network hands one out.
    public static String readyNetwork;
    /**
     * Holds null for IRON, because its ready callback gets no ad object; for the other networks it
     * holds the SDK's ad instance.
     */
    public static Object readyAd;

    /**
     * The primary network is IRON. The request carries no keywords, and the IRON path never reads
     * it.
     */
    public static void prepareBanner(MainActivity activity, String mediation, String interstitialUnitId, String adUnitId) {
        prepare(activity, "IRON", adUnitId, mediation, interstitialUnitId, new AdRequest.Builder().build());
    }

    public static void prepareAppLovinBanner(MainActivity activity, String mediation, String interstitialUnitId, String adUnitId) {
        prepare(activity, "APPLOVIN-D", adUnitId, mediation, interstitialUnitId, new AdRequest.Builder().build());
    }

    /**
     * The primary network is APPLOVIN-M, which loads a MaxInterstitialAd built with adUnitId.
     */
    public static void prepareAppLovinMrec(MainActivity activity, String mediation, String interstitialUnitId, String adUnitId) {
        prepare(activity, "APPLOVIN-M", adUnitId, mediation, interstitialUnitId, new AdRequest.Builder().build());
    }

    // StartApp is given no interstitial unit id, so the mediation network gets adUnitId too.
    public static void prepareStartAppBanner(MainActivity activity, String mediation, String adUnitId) {
        prepare(activity, "STARTAPP", adUnitId, mediation, adUnitId, new AdRequest.Builder().build());
    }

    /**
     * The keywords go into the request in the order 4, 5, 1, 2, 3. Only the ADMOB and GOOGLE-ADS
     * cases of load pass the request to the SDK, so the keywords reach the fallback only when the
     * mediation network is one of those two.
     */
    public static void prepareAds(MainActivity activity, String mediation, String interstitialUnitId, String adUnitId,
                                  String keyword4, String keyword5, String keyword1, String keyword2, String keyword3) {
        AdRequest request = new AdRequest.Builder().addKeyword(keyword4).addKeyword(keyword5).addKeyword(keyword1)
                .addKeyword(keyword2).addKeyword(keyword3).build();
        prepare(activity, "ADMOB", adUnitId, mediation, interstitialUnitId, request);
    }

    static void prepare(MainActivity activity, String network, String unitId, String mediation, String mediationUnitId,
                        AdRequest request) {
        // For example, prepare(a, "IRON", "u", "UNITY", "m", r): if IRON fails, the continuation
        // runs load(a, "UNITY", "m", r, null), and a UNITY failure is only logged.
        load(activity, network, unitId, request, () -> load(activity, mediation, mediationUnitId, request, null));
    }

    /**
     * Each success overwrites both statics, so if more than one prepare is in flight, the last
     * load to succeed decides what is ready.
     */
    static void ready(String network, Object ad) {
        readyNetwork = network;
        readyAd = ad;
        Log.d("AdTracker", network + " interstitial ready");
    }

    /**
     * Loads the network's interstitial. A failed load is logged, then onFailed runs when there is
     * one. A network with no interstitial loads nothing.
     */
    public static void load(MainActivity activity, String network, String unitId, AdRequest request, Runnable onFailed) {
        // Wraps the log and the optional continuation, so that every SDK's failure callback makes
        // the same single call.
        Runnable failed = () -> {
            Log.w("AdTracker", network + " interstitial failed to load");
            if (onFailed != null) {
                onFailed.run();
            }
        };
        // A null network throws NullPointerException here. A name with no case falls to default,
        // which logs and does not run onFailed, so no fallback follows.
        switch (network) {
            // Both names take the same Google interstitial path and are the only ones that use
            // request.
            case "GOOGLE-ADS":
            case "ADMOB":
                InterstitialAd.load(activity, unitId, request, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        ready(network, ad);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        failed.run();
                    }
                });
                break;
            case "IRON":
                // The listener is installed before loadInterstitial, so the load's ready or failed
                // report has a receiver. unitId is not used on this path.
                IronSource.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {
                        ready(network, null);
                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError error) {
                        failed.run();
                    }
                });
                IronSource.loadInterstitial();
                break;
            case "APPLOVIN-D":
                // Loads by zone id through the AppLovin ad service and keeps the received
                // AppLovinAd as the ready ad.
                AppLovinSdk.getInstance(activity).getAdService().loadNextAdForZoneId(unitId, new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                        ready(network, ad);
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                        failed.run();
                    }
                });
                break;
            // The braces scope the local ad; the listener captures it, so ready stores the same
            // MaxInterstitialAd that loadAd loaded.
            case "APPLOVIN-M": {
                MaxInterstitialAd ad = new MaxInterstitialAd(unitId, activity);
                ad.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(String adUnitId) {
                        ready(network, ad);
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, int errorCode) {
                        failed.run();
                    }
                });
                ad.loadAd();
                break;
            }
            case "STARTAPP":
                // StartApp loads without unitId or request; ready keeps the StartAppAd that the
                // callback passes.
                new StartAppAd(activity).loadAd(new AdEventListener() {
                    @Override
                    public void onReceiveAd(StartAppAd ad) {
                        ready(network, ad);
                    }

                    @Override
                    public void onFailedToReceiveAd(StartAppAd ad) {
                        failed.run();
                    }
                });
                break;
            case "UNITY":
                // The class is fully qualified because InterstitialAd already refers to the Google
                // class imported above.
                new com.unity3d.mediation.InterstitialAd(activity, unitId).load(new IInterstitialAdLoadListener() {
                    @Override
                    public void onInterstitialLoaded(com.unity3d.mediation.InterstitialAd ad) {
                        ready(network, ad);
                    }

                    @Override
                    public void onInterstitialFailedLoad(com.unity3d.mediation.InterstitialAd ad, LoadError error, String msg) {
                        failed.run();
                    }
                });
                break;
            default:
                Log.w("AdTracker", "No interstitial for " + network);
        }
    }
}
