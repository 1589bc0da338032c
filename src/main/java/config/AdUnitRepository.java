/*
 * Builds JSON bodies for the mediation service's initialisation and configuration calls and posts
 * both through request. It then parses each answer into an Sdk protobuf response. request is the
 * one shared path: it counts the key, adds the app's package name, posts, and records the elapsed
 * time. A JSONException raised inside either call's try block is rethrown as IOException, so
 * callers handle one checked type.
 */
package config;

import android.os.SystemClock;

import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.DataPrivacyLaw;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.TaskWorker;
import environment.ContextProvider;
import metrics.Metrics;
import tracking.DiagnosticsBase;
import tracking.HttpClientFactory;

/**
 * Asks the mediation service for initialisation and ad unit configuration. Each request is counted
 * per key in the worker's map and timed in the metrics; an I/O failure, an error status or an
 * answer that cannot be read throws IOException.
 */
public class AdUnitRepository implements ConfigClient {
    public static final String SERVICE_URL = "https://mediation-tracking.prd.mz.internal.unity3d.com";

    public final HttpClientFactory http;
    public final DeviceInfoProvider deviceInfo;
    public final DiagnosticsBase diagnostics;
    public final Metrics metrics;
    public final ContextProvider contextProvider;
    public final TaskWorker requestCounts;

    public AdUnitRepository(HttpClientFactory http, DeviceInfoProvider deviceInfo, DiagnosticsBase diagnostics, Metrics metrics,
                            ContextProvider contextProvider, TaskWorker requestCounts) {
        this.http = http;
        this.deviceInfo = deviceInfo;
        this.diagnostics = diagnostics;
        this.metrics = metrics;
        this.contextProvider = contextProvider;
        this.requestCounts = requestCounts;
    }

    /**
     * Keys and values become their enum names. The LinkedHashMap keeps the source map's iteration
     * order, and an empty map gives an empty JSON object.
     */
    static Map<String, String> names(Map<DataPrivacyLaw, ConsentStatus> privacy) {
        Map<String, String> names = new LinkedHashMap<>();
        privacy.forEach((law, status) -> names.put(law.name(), status.name()));
        return names;
    }

    String request(String path, String key, Map<String, Object> body) throws IOException {
        // The count is taken before posting, so requests that fail are counted too.
        requestCounts.recordAccess(key);
        // This writes into the caller's map and overwrites any "app" entry already there.
        body.put("app", contextProvider.getContext().getPackageName());
        // elapsedRealtime is monotonic, so changes to the wall clock do not distort the measured
        // duration.
        long start = SystemClock.elapsedRealtime();
        try {
            return http.post(SERVICE_URL + path, new JSONObject(body));
        } finally {
            metrics.record(path, SystemClock.elapsedRealtime() - start);
        }
    }

    @Override
    public Sdk.InitializationResponse fetchInitialization(String gameId, String installationId,
                                                          Map<DataPrivacyLaw, ConsentStatus> privacy) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("gameId", gameId);
        body.put("installationId", installationId);
        body.put("privacy", names(privacy));
        body.put("device", deviceInfo.getDeviceInfo());
        try {
            // The counter key joins a prefix and the game id, for example "initialization:" plus
            // the game id.
            return Sdk.InitializationResponse.parseFrom(request("/api/v1/initialization", "initialization:" + gameId, body));
        } catch (JSONException e) {
            throw new IOException("Unreadable initialization answer", e);
        }
    }

    /**
     * With scrubPii set, the device is left out of the request.
     */
    @Override
    public Sdk.ConfigurationResponse getConfiguration(String gameId, String adUnitId, Map<String, String> requestData,
                                                      ArrayList<AdUnitDescriptor> adUnits, Map<DataPrivacyLaw, ConsentStatus> privacy,
                                                      boolean scrubPii, String previousAdUnit) throws IOException {
        // Each descriptor becomes one map in list order. An empty list sends an empty tokens
        // array.
        List<Map<String, Object>> tokens = new ArrayList<>();
        for (AdUnitDescriptor unit : adUnits) {
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("adNetwork", unit.adNetwork.name());
            token.put("token", unit.token);
            token.put("initParameters", unit.initParameters);
            token.put("adapterVersion", unit.adapterVersion);
            token.put("sdkVersion", unit.sdkVersion);
            tokens.add(token);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("gameId", gameId);
        body.put("adUnitId", adUnitId);
        body.put("requestData", requestData);
        body.put("tokens", tokens);
        body.put("privacy", names(privacy));
        body.put("previousAdUnit", previousAdUnit);
        // Only the device entry is dropped. Tokens, privacy and requestData are still sent.
        if (!scrubPii) {
            body.put("device", deviceInfo.getDeviceInfo());
        }
        try {
            // Keyed by ad unit, so every configuration request for the same unit adds to one
            // counter.
            return Sdk.ConfigurationResponse.parseFrom(request("/api/v1/configuration", "configuration:" + adUnitId, body));
        } catch (JSONException e) {
            throw new IOException("Unreadable configuration answer", e);
        }
    }
}
