package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.unity3d.mediation.ImpressionData;
import com.unity3d.mediation.InitializationState;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.ad.IMediationAd;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdShowListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import ads.mediation.AdSlot;
import mediation.LoadCallback;
import tracking.AdConfig;
import tracking.TrackingClient;
import waterfall.AdapterFactory;

/**
 * One ad unit's request: the services it loads through, its state, and what the last load gave.
 *
 * @param <L> The Type of Ad Load Listener
 * @param <S> The Type of Ad Show Listener
 * @param <A> The Type of Ad this request loads
 */
public class AdRequest<L extends IMediationAdLoadListener, S extends IMediationAdShowListener, A extends IMediationAd<L, S>> {
    /**
     * The kinds of ad; a configuration must match the request's kind.
     */
    public enum AdType { UNKNOWN, REWARDED, INTERSTITIAL, BANNER }

    /**
     * Shows a loaded ad in an activity.
     */
    public interface Presenter {
        void show(Activity activity);
    }

    /**
     * The app's version, reported with impressions.
     */
    public static class AppInfo {
        public final Context context;

        public AppInfo(Context context) {
            this.context = context;
        }

        public String getAppVersion() {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }

    public final Activity activity;
    public final Context context;
    public final String adUnitName;
    public final AdType adType;
    public final AdapterFactory<A> adapterFactory;
    public final SdkInitializer initializer;
    public final AdapterRegistry adapterRegistry;
    public final ConfigFetcher configClient;
    public final AdLoader adLoader;
    public final TrackingClient trackingClient;
    public final ExecutorService executor;
    public final AppInfo appInfo;
    public final Map<String, String> requestData = new HashMap<>();
    public final AdSlot stateTracker;
    // The id of the current load operation, new for each load.
    public final AtomicReference<String> placementId = new AtomicReference<>();
    public final AtomicReference<AdConfig> adResponseRef = new AtomicReference<>();
    public final ImpressionData.Builder impressionData = new ImpressionData.Builder();
    public boolean impressionReportingEnabled;
    public final AtomicReference<A> adRef = new AtomicReference<>();
    public final AtomicReference<String> lineItemIdRef = new AtomicReference<>();
    public final AtomicReference<AdNetwork> adNetworkNameRef = new AtomicReference<>();
    public final AtomicReference<String> idRef = new AtomicReference<>();
    public long loadedTime;
    public Presenter presenter;

    public AdRequest(Activity activity, String adUnitId, AdType adType, AdapterFactory<A> adapterFactory,
                      SdkInitializer initializer, AdapterRegistry adapterRegistry, ConfigFetcher configClient,
                      AdLoader adLoader, TrackingClient trackingClient, ExecutorService executor) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.adUnitName = adUnitId;
        this.adType = adType;
        this.adapterFactory = adapterFactory;
        this.initializer = initializer;
        this.adapterRegistry = adapterRegistry;
        this.configClient = configClient;
        this.adLoader = adLoader;
        this.trackingClient = trackingClient;
        this.executor = executor;
        this.appInfo = new AppInfo(context);
        this.stateTracker = new AdSlot(adUnitId);
    }

    /**
     * Hands a failed load's reason and message to the callback.
     */
    public static void reportLoadError(LoadCallback callback, AdLoadException e) {
        callback.onFailed(e.reason, e.getMessage());
    }

    /**
     * Before the SDK is initialised the load waits for it; afterwards LoadTask runs on the executor
     * with a new load operation id.
     */
    public void load(LoadCallback callback) {
        if (initializer.getInitializationState() != InitializationState.INITIALIZED) {
            initializer.addInitializationListener(new InitializationCallback(this, callback));
            return;
        }
        placementId.set(UUID.randomUUID().toString());
        executor.submit(new LoadTask(this, callback, SystemClock.elapsedRealtime()));
    }

    public String getAdUnitId() {
        return adUnitName;
    }

    public AdType getAdType() {
        return adType;
    }

    public AdapterFactory<A> getAdapterFactory() {
        return adapterFactory;
    }
}
