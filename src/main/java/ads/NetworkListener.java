/*
 * One class implements the AdMob, Unity Mediation, Unity Ads and Audience Network initialisation
 * callbacks and the Unity impression callback. A single instance can therefore be handed to any of
 * those SDKs. Every callback only writes a log entry, with pair as the tag: success and
 * impressions at debug level, failures at error level. The subclasses in this package do nothing
 * but pass a fixed pair string.
 */
package ads;

import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.mediation.IImpressionListener;
import com.unity3d.mediation.IInitializationListener;
import com.unity3d.mediation.ImpressionData;
import com.unity3d.mediation.errors.SdkInitializationError;

/**
 * Logs the outcome of an ad SDK start, or an impression, under the network pair it was made for
 * (primary network, then mediation network). Each named listener of this package is one pair.
 */
public class NetworkListener implements OnInitializationCompleteListener, IInitializationListener,
        IUnityAdsInitializationListener, IImpressionListener, AudienceNetworkAds.InitListener {
    /**
     * Used as the Android log tag of every entry, e.g. IRON-UNITY-IMPRESSION for one subclass.
     */
    public final String pair;

    public NetworkListener(String pair) {
        this.pair = pair;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        Log.d(pair, "AdMob initialized");
    }

    @Override
    public void onInitializationComplete() {
        Log.d(pair, "Unity initialized");
    }

    /**
     * The two failure overloads differ by error type: SdkInitializationError is Unity Mediation,
     * UnityAdsInitializationError is Unity Ads.
     */
    @Override
    public void onInitializationFailed(SdkInitializationError errorCode, String msg) {
        Log.e(pair, "Unity Mediation failed to initialize: " + errorCode + " " + msg);
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        Log.e(pair, "Unity Ads failed to initialize: " + error + " " + message);
    }

    @Override
    public void onImpression(ImpressionData impressionData) {
        Log.d(pair, "Impression " + impressionData);
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        Log.d(pair, "Audience Network: " + result.getMessage());
    }
}
