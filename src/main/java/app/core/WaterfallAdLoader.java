/*
 * Starts a waterfall ad load on a background executor and handles its outcome. loadAd tracks the
 * request, builds a LoadListener and submits an AdRequestTask for the waterfall to the scheduler's
 * executor. On success, the listener tracks and reports the load and fills the request's
 * impression data from the winning line item and the configuration response. It then stores the ad
 * and line item on the request, marks it LOADED and posts onLoaded to the UI thread. On failure,
 * it only tracks the event.
 */
package app.core;

import android.app.Activity;
import android.os.SystemClock;

import com.unity3d.mediation.AdState;
import com.unity3d.mediation.ImpressionData;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.ad.IMediationAd;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdShowListener;

import mediation.LoadCallback;
import ads.mediation.NetworkNameMapper;
import tracking.AdConfig;
import tracking.AdRequestContext;
import tracking.DiagnosticsBase;
import tracking.TrackingClient;
import waterfall.AdapterFactory;
import waterfall.AdScheduler;
import waterfall.AdRequestTask;
import waterfall.ExecutorAdScheduler;
import waterfall.LineItem;
import waterfall.LoadListener;
import waterfall.Waterfall;

import java.math.BigDecimal;
import java.util.Objects;

public class WaterfallAdLoader implements AdLoader {

    public final DiagnosticsBase analyticsReporter;
    public final TrackingClient eventTracker;
    public final AdScheduler scheduler;
    /**
     * Consulted only for the installation id sent with tracking events.
     */
    public final SdkInitializer identityProvider;

    public WaterfallAdLoader(DiagnosticsBase analyticsReporter, TrackingClient eventTracker,
              AdScheduler scheduler, SdkInitializer identityProvider) {
        this.analyticsReporter = analyticsReporter;
        this.eventTracker = eventTracker;
        this.scheduler = scheduler;
        this.identityProvider = identityProvider;
    }

    @Override
    public <L extends IMediationAdLoadListener, S extends IMediationAdShowListener, A extends IMediationAd<L, S>> void loadAd(
            Waterfall waterfall, AdCallback adCallback, AdRequest<L, S, A> request, AdRequestContext requestContext, String placementId, long startTime) {
        // The request is tracked before any network is tried.
        eventTracker.trackRequest(requestContext, request.initializer.getGameId(), request.getAdUnitId(), placementId, identityProvider.getInstallationId());
        AdScheduler adScheduler = this.scheduler;
        LoadListener<A> listener = new LoadListener<A>() {
            @Override
            public void onSuccess(A ad, String instanceId, AdNetwork adNetwork, LineItem adUnit, Enums.UsageType usageType) {
                eventTracker.trackLoaded(instanceId, adNetwork, requestContext,
                        request.initializer.getGameId(), request.getAdUnitId(), placementId, usageType, identityProvider.getInstallationId());
                // startTime is the value LoadTask passed in, so the reported load time starts
                // before the configuration was fetched.
                analyticsReporter.reportLoaded(request.initializer.getGameId(), request.getAdType(), request.getAdUnitId(), requestContext.getRequestId(), adNetwork, instanceId, adUnit.id, startTime);
                // adCallback must be the AdLoadContext built by LoadTask, and any other type fails
                // this cast.
                AdLoadContext loadContext = (AdLoadContext) adCallback;
                Objects.requireNonNull(loadContext);
                AdRequest loadedRequest = loadContext.request;
                Sdk.ConfigurationResponse response = loadContext.response;
                ImpressionData.Builder impression = loadedRequest.impressionData;
                impression.currency = adUnit.currency;
                // Micros are converted to whole units: 100 micros gives the double 1.0E-4, and
                // toPlainString turns it into 0.00010 instead of exponent notation.
                impression.publisherRevenuePerImpression = BigDecimal.valueOf(adUnit.revenueMicros / 1E06).toPlainString();
                impression.publisherRevenuePerImpressionInMicros = String.valueOf(adUnit.revenueMicros);
                impression.adSourceName = NetworkNameMapper.getDisplayName(adUnit.adNetworkName);
                impression.lineItemId = adUnit.lineItemId;
                impression.lineItemName = adUnit.lineItemName;
                // Priority, and revenue accuracy below, are stored as their protobuf enum value
                // names.
                impression.lineItemPriority = adUnit.priority.getValueDescriptor().getName();
                impression.adSourceInstance = ad.getAdSourceInstance();
                impression.adUnitId = loadedRequest.getAdUnitId();
                impression.appVersion = loadedRequest.appInfo.getAppVersion();
                impression.country = response.getIsoCountryCode();
                Enums.AdUnitFormat format = response.getAdUnit().getAdUnitFormat();
                // REWARDED, INTERSTITIAL and BANNER keep their names. Any other format gives
                // "UNKNOWN".
                impression.adUnitFormat = format != Enums.AdUnitFormat.REWARDED ? format != Enums.AdUnitFormat.INTERSTITIAL ? format != Enums.AdUnitFormat.BANNER ? "UNKNOWN" : "BANNER" : "INTERSTITIAL" : "REWARDED";
                impression.adUnitName = response.getAdUnit().getAdUnitName();
                impression.instanceId = response.getInstanceId();
                impression.revenueAccuracy = adUnit.accuracy.getValueDescriptor().getName();
                // Whether impressions are reported comes from the configuration response, on each
                // load.
                loadedRequest.impressionReportingEnabled = response.getEnableImpressionReporting();
                // The ad and line item details are stored before the state is set to LOADED.
                loadedRequest.adRef.set(ad);
                loadedRequest.lineItemIdRef.set(adUnit.lineItemId);
                loadedRequest.adNetworkNameRef.set(adUnit.adNetworkName);
                loadedRequest.idRef.set(adUnit.id);
                loadContext.request.stateTracker.setState(AdState.LOADED);
                Activity activity = loadContext.request.activity;
                LoadCallback callback = loadContext.callback;
                // ActionRunnable kind 1 calls onLoaded on the UI thread.
                activity.runOnUiThread(new ActionRunnable(callback));
                // loadedTime uses elapsedRealtime and is taken after the callback is posted, not
                // after it runs.
                loadContext.request.loadedTime = SystemClock.elapsedRealtime();
            }

            public void onFailure(String instanceId, AdNetwork adNetwork, Enums.UsageType usageType) {
                // Failures are only tracked here, and the caller's callback is not told.
                eventTracker.trackFailed(instanceId, adNetwork, requestContext, request.initializer.getGameId(), request.getAdUnitId(), placementId, usageType, identityProvider.getInstallationId());
            }
        };
        AdapterFactory<A> adapterFactory = request.getAdapterFactory();
        // requestContext must be an AdConfig, whose response supplies the instance id.
        String instanceId = ((AdConfig) requestContext).response.getInstanceId();
        String gameId = request.initializer.getGameId();
        String adUnitId = request.getAdUnitId();
        // scheduler must be an ExecutorAdScheduler, since the task goes straight to its executor.
        ExecutorAdScheduler executorScheduler = (ExecutorAdScheduler) adScheduler;
        // submit returns at once, and results come back later through the listener.
        executorScheduler.executor.submit(new AdRequestTask(executorScheduler, listener, adapterFactory, waterfall, instanceId, gameId, adUnitId, 30000L));
    }
}
