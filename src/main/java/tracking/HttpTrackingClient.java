/*
 * Builds the tracking events behind TrackingClient and posts them over HTTP. Each track method
 * picks a fixed event name and lays out its inputs as alternating name and value arguments. It
 * passes them to post, which hands one request to the HTTP client factory. That request carries
 * the stored URL, context provider and device info, a one-entry map naming the event, and the
 * pairs. The shown methods hold no state of their own beyond the final fields set in the
 * constructor.
 */
package tracking;

import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;

import java.util.Map;

import app.core.AdRequest;
import config.DeviceInfoProvider;
import environment.ContextProvider;

/**
 * Posts each tracking event, with its arguments, the app and the device, to the tracking URL.
 */
public class HttpTrackingClient implements TrackingClient {
    /**
     * Target of every event this client posts; set once and passed unchanged on each call.
     */
    public final String url;
    public final DeviceInfoProvider deviceInfo;
    public final HttpClientFactory http;
    public final DiagnosticsBase diagnostics;
    public final ContextProvider contextProvider;

    /**
     * Takes all collaborators up front; none of the shown methods replaces them, so one instance
     * posts every event to the same URL with the same device and context sources.
     */
    public HttpTrackingClient(String url, DeviceInfoProvider deviceInfo, HttpClientFactory http, DiagnosticsBase diagnostics,
                              ContextProvider contextProvider) {
        this.url = url;
        this.deviceInfo = deviceInfo;
        this.http = http;
        this.diagnostics = diagnostics;
        this.contextProvider = contextProvider;
    }

    /**
     * Posts the event; the arguments come as name, value pairs.
     */
    void post(String event, Object... arguments) {
        // Map.of rejects a null key or value, but each caller passes a string literal as the
        // event, so this map never holds null. The argument values, such as gameId, go through
        // unchecked and may be null.
        http.sendEvent(url, contextProvider, deviceInfo, Map.of("event", event), arguments);
    }

    @Override
    public void startSession(String gameId, String installationId) {
        // Names and values alternate, so "gameId", gameId, "installationId", installationId gives
        // two pairs.
        post("startSession", "gameId", gameId, "installationId", installationId);
    }

    @Override
    public void trackInitializationSucceeded(String gameId, String installationId) {
        post("initializationSucceeded", "gameId", gameId, "installationId", installationId);
    }

    @Override
    public void trackInitializationFailed(String gameId, String installationId) {
        post("initializationFailed", "gameId", gameId, "installationId", installationId);
    }

    /**
     * The three configuration events share one argument layout and differ only in the event name,
     * so a field added to one should usually go to all three.
     */
    @Override
    public void trackConfigurationRequested(String gameId, String adUnitId, String adContentId, String previousAdUnit) {
        post("configurationRequested", "gameId", gameId, "adUnitId", adUnitId, "adContentId", adContentId, "previousAdUnit", previousAdUnit);
    }

    @Override
    public void trackConfigurationReceived(String gameId, String adUnitId, String adContentId, String previousAdUnit) {
        post("configurationReceived", "gameId", gameId, "adUnitId", adUnitId, "adContentId", adContentId, "previousAdUnit", previousAdUnit);
    }

    @Override
    public void trackConfigurationFailed(String gameId, String adUnitId, String adContentId, String previousAdUnit) {
        post("configurationFailed", "gameId", gameId, "adUnitId", adUnitId, "adContentId", adContentId, "previousAdUnit", previousAdUnit);
    }

    @Override
    public void trackRequest(AdRequestContext context, String gameId, String adUnitId, String placementId, String installationId) {
        // The AdRequestContext object itself is the value posted under the name requestId, not a
        // string taken from it.
        post("request", "requestId", context, "gameId", gameId, "adUnitId", adUnitId, "placementId", placementId,
                "installationId", installationId);
    }

    @Override
    public void trackLoaded(String instanceId, AdNetwork adNetwork, AdRequestContext context, String gameId, String adUnitId,
                            String placementId, Enums.UsageType usageType, String installationId) {
        // Loaded and failed use the same eight pairs, so a receiver can match a line item's
        // outcome on instanceId, adNetwork and requestId.
        post("loaded", "instanceId", instanceId, "adNetwork", adNetwork, "requestId", context, "gameId", gameId,
                "adUnitId", adUnitId, "placementId", placementId, "usageType", usageType, "installationId", installationId);
    }

    @Override
    public void trackFailed(String instanceId, AdNetwork adNetwork, AdRequestContext context, String gameId, String adUnitId,
                            String placementId, Enums.UsageType usageType, String installationId) {
        post("failed", "instanceId", instanceId, "adNetwork", adNetwork, "requestId", context, "gameId", gameId,
                "adUnitId", adUnitId, "placementId", placementId, "usageType", usageType, "installationId", installationId);
    }

    @Override
    public void trackLoadFailed(String gameId, AdRequest.AdType adType, String adUnitId, String requestId, LoadError reason,
                                long startTime) {
        // startTime goes through as the raw long the caller gives; this method does no unit
        // conversion or subtraction.
        post("loadFailed", "gameId", gameId, "adType", adType, "adUnitId", adUnitId, "requestId", requestId,
                "reason", reason, "startTime", startTime);
    }
}
