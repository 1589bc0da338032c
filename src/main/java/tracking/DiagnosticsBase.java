/*
 * Declares the diagnostics the SDK can report. Two setters act as switches, setting the enabled
 * flag and the installation id, and each remaining method reports one kind of event: a session, an
 * initialisation error, an adapter start's success or failure, a bidding token's success or
 * failure, and an ad load.
 */
package tracking;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.mediationadapter.AdNetwork;

import java.util.Map;

import app.core.AdRequest;

/**
 * Reports the SDK's diagnostics: adapter starts, token fetches, loads and initialisation errors.
 */
public interface DiagnosticsBase {
    void setEnabled(boolean enabled);

    void setInstallationId(String installationId);

    void recordSession(String gameId, String sessionId);

    void reportInitializationError(String gameId, String sessionId, String message);

    /**
     * durationMs is how long the adapter start took, in milliseconds.
     */
    void reportInitSuccess(String gameId, String sessionId, AdNetwork adNetwork, Map<String, String> parameters, long durationMs);

    void reportInitFailure(String gameId, String sessionId, AdNetwork adNetwork, Map<String, String> parameters, long durationMs,
                           String message, AdapterInitializationError error);

    void reportSuccess(String gameId, String adUnitId, AdNetwork adNetwork, long durationMs);

    void reportFailure(String gameId, String adUnitId, AdNetwork adNetwork, HeaderBiddingTokenError error, String message,
                       long durationMs);

    /**
     * Unlike the other reports, this one carries startTime instead of durationMs.
     */
    void reportLoaded(String gameId, AdRequest.AdType adType, String adUnitId, String requestId, AdNetwork adNetwork,
                      String instanceId, String lineItemId, long startTime);
}
