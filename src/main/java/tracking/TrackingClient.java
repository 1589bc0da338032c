/*
 * Declares the tracking events the SDK reports for the session, initialisation, ad unit
 * configuration and ad loads. HttpTrackingClient implements it by posting each call as a named
 * event with its arguments as name and value pairs. The tests record calls to it to check which
 * events fired.
 */
package tracking;

import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;

import app.core.AdRequest;

/**
 * Sends the SDK's tracking events: sessions, initialisation, configuration and ad loads.
 */
public interface TrackingClient {
    void startSession(String gameId, String installationId);

    void trackInitializationSucceeded(String gameId, String installationId);

    void trackInitializationFailed(String gameId, String installationId);

    void trackConfigurationRequested(String gameId, String adUnitId, String adContentId, String previousAdUnit);

    void trackConfigurationReceived(String gameId, String adUnitId, String adContentId, String previousAdUnit);

    void trackConfigurationFailed(String gameId, String adUnitId, String adContentId, String previousAdUnit);

    /**
     * In HttpTrackingClient the context passed here is posted under the name requestId.
     */
    void trackRequest(AdRequestContext context, String gameId, String adUnitId, String placementId, String installationId);

    void trackLoaded(String instanceId, AdNetwork adNetwork, AdRequestContext context, String gameId, String adUnitId,
                     String placementId, Enums.UsageType usageType, String installationId);

    void trackFailed(String instanceId, AdNetwork adNetwork, AdRequestContext context, String gameId, String adUnitId,
                     String placementId, Enums.UsageType usageType, String installationId);

    /**
     * Unlike trackRequest, this takes the request id as a plain string and the ad type in place of
     * a placement.
     */
    void trackLoadFailed(String gameId, AdRequest.AdType adType, String adUnitId, String requestId, LoadError reason,
                         long startTime);
}
