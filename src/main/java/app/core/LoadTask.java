/*
 * Runs one ad load attempt for a request: it fetches the ad units and the configuration, builds a
 * waterfall and hands both to the request's ad loader. Any AdLoadException sets the state to
 * UNLOADED, posts the error to the UI thread, logs it and tracks the failure.
 */
package app.core;

import com.unity3d.mediation.AdState;
import com.unity3d.mediation.logger.Logger;

import java.util.Objects;

import mediation.LoadCallback;
import tracking.AdConfig;

public final class LoadTask implements Runnable {
    public final AdRequest request;
    public final LoadCallback callback;
    public final long startTime;

    @Override
    public final void run() {
        var loadCallback = this.callback;
        // The start time comes from the creator, so time spent before run is included in what is
        // reported.
        long now = startTime;
        Objects.requireNonNull(request);
        try {
            var units = request.adapterRegistry.getAdUnits(request.initializer.getGameId(), request.adUnitName);
            var response = request.configClient.fetchConfiguration(request, (String) request.placementId.get(), units, request.initializer.getInstallationId());
            var adResponse = new WaterfallFactory(response).createWaterfall();
            var responseReference = new AdConfig(response);
            // The configuration is stored on the request before the ad loader starts.
            request.adResponseRef.set(responseReference);
            var context = new AdLoadContext(request, response, loadCallback);
            request.adLoader.loadAd(adResponse, context, request, responseReference, (String) request.placementId.get(), now);
        } catch (AdLoadException ex) {
            request.stateTracker.setState(AdState.UNLOADED);
            // DispatchRunnable kind 0 delivers the error to the callback.
            request.activity.runOnUiThread(new DispatchRunnable(loadCallback, ex));
            Logger.severe(ex.toString());
            request.trackingClient.trackLoadFailed(request.initializer.getGameId(), request.getAdType(), request.adUnitName, "00000000-0000-0000-0000-000000000000", ex.reason, now);
        }
    }

    public LoadTask(AdRequest request, LoadCallback loadCallback, long now) {
        this.request = request;
        this.callback = loadCallback;
        this.startTime = now;
    }
}
