/*
 * Turns each report into a named diagnostic plus name, value pairs. post adds the leading fields
 * and passes everything to HttpClientFactory.sendEvent for a background POST. setEnabled and
 * setInstallationId change volatile state that every later post reads. A report made before
 * setInstallationId goes out with a null installation id, and reports made while disabled are
 * dropped rather than queued.
 */
package tracking;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.mediationadapter.AdNetwork;

import java.util.LinkedHashMap;
import java.util.Map;

import app.core.AdRequest;
import config.DeviceInfoProvider;
import environment.ContextProvider;

/**
 * Posts each diagnostic, with its arguments and the installation id, to the diagnostics URL, but
 * only while diagnostics are enabled.
 */
public class DiagnosticsClient implements DiagnosticsBase {
    public final String url;
    public final HttpClientFactory http;
    public final DeviceInfoProvider deviceInfo;
    public final ContextProvider contextProvider;
    /**
     * Volatile, so a change made on one thread is seen by posts on other threads; it starts true,
     * so reports go out until setEnabled(false) is called.
     */
    public volatile boolean enabled = true;
    /**
     * Read fresh on each post, so a later setInstallationId affects only diagnostics posted after
     * it.
     */
    public volatile String installationId;

    public DiagnosticsClient(String url, HttpClientFactory http, DeviceInfoProvider deviceInfo, ContextProvider contextProvider) {
        this.url = url;
        this.http = http;
        this.deviceInfo = deviceInfo;
        this.contextProvider = contextProvider;
    }

    /**
     * Posts the diagnostic while enabled; the arguments come as name, value pairs.
     */
    void post(String diagnostic, Object... arguments) {
        // The check runs before any map is built, so a disabled client does no work per report.
        if (!enabled) {
            return;
        }
        // A LinkedHashMap keeps diagnostic and installationId first in the body. sendEvent copies
        // these fields before adding the pairs, so a pair with one of these names would replace
        // the value.
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("diagnostic", diagnostic);
        fields.put("installationId", installationId);
        // The arguments must alternate name then value, with an even count. sendEvent reads each
        // name at i and its value at i+1, and casts the name to String.
        http.sendEvent(url, contextProvider, deviceInfo, fields, arguments);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    @Override
    public void recordSession(String gameId, String sessionId) {
        // Sends two pairs; for example gameId "g1" and sessionId "s1" give a body with diagnostic
        // "session", installationId, gameId "g1" and sessionId "s1", then app and device.
        post("session", "gameId", gameId, "sessionId", sessionId);
    }

    @Override
    public void reportInitializationError(String gameId, String sessionId, String message) {
        post("initializationError", "gameId", gameId, "sessionId", sessionId, "message", message);
    }

    @Override
    public void reportInitSuccess(String gameId, String sessionId, AdNetwork adNetwork, Map<String, String> parameters, long durationMs) {
        // The parameters map is passed as a single value for sendEvent to put into the JSON body.
        post("adapterInitialized", "gameId", gameId, "sessionId", sessionId, "adNetwork", adNetwork, "parameters", parameters,
                "durationMs", durationMs);
    }

    @Override
    public void reportInitFailure(String gameId, String sessionId, AdNetwork adNetwork, Map<String, String> parameters, long durationMs,
                                  String message, AdapterInitializationError error) {
        post("adapterInitializationFailed", "gameId", gameId, "sessionId", sessionId, "adNetwork", adNetwork,
                "parameters", parameters, "durationMs", durationMs, "message", message, "error", error);
    }

    @Override
    public void reportSuccess(String gameId, String adUnitId, AdNetwork adNetwork, long durationMs) {
        post("tokenReceived", "gameId", gameId, "adUnitId", adUnitId, "adNetwork", adNetwork, "durationMs", durationMs);
    }

    @Override
    public void reportFailure(String gameId, String adUnitId, AdNetwork adNetwork, HeaderBiddingTokenError error, String message,
                              long durationMs) {
        post("tokenFailed", "gameId", gameId, "adUnitId", adUnitId, "adNetwork", adNetwork, "error", error, "message", message,
                "durationMs", durationMs);
    }

    @Override
    public void reportLoaded(String gameId, AdRequest.AdType adType, String adUnitId, String requestId, AdNetwork adNetwork,
                             String instanceId, String lineItemId, long startTime) {
        // requestId goes in as a plain string; sendEvent converts only AdRequestContext values to
        // their ids.
        post("loaded", "gameId", gameId, "adType", adType, "adUnitId", adUnitId, "requestId", requestId, "adNetwork", adNetwork,
                "instanceId", instanceId, "lineItemId", lineItemId, "startTime", startTime);
    }
}
