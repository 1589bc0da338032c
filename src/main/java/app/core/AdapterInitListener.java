/*
 * Listens for one ad network adapter's initialization and reports the outcome. The constructor
 * captures the network, its adapter and SDK versions, and a start time. Whichever callback fires
 * logs the versions and passes the elapsed milliseconds, placement id and extras to the
 * diagnostics reporter.
 */
package app.core;

import android.os.SystemClock;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;

import java.util.Map;

import ads.mediation.NetworkNameMapper;
import tracking.DiagnosticsBase;

public class AdapterInitListener implements IMediationInitializationListener {
    public final DiagnosticsBase reporter;
    public final Enums.AdNetworkName adNetwork;

    public final String adapterVersion;
    public final String sdkVersion;
    public final Map<String, String> extras;

    /**
     * Taken at construction from elapsedRealtime, a monotonic clock, so wall-clock changes don't
     * skew the measured time.
     */
    public final long startTime = SystemClock.elapsedRealtime();
    public final String placementId;


    public AdapterInitListener(String placementId, Map<String, String> extras, NetworkAdapter adapter, DiagnosticsBase tracker) {
        this.adNetwork = adapter.getAdNetworkName();
        // The versions are looked up once here and then reused by both log lines.
        this.adapterVersion = NetworkNameMapper.getAdapterVersion(adapter.getAdNetworkName());
        this.sdkVersion = NetworkNameMapper.getSdkVersion(adapter.getAdNetworkName());
        this.extras = extras;
        this.reporter = tracker;
        this.placementId = placementId;
    }

    @Override
    public void onInitialized() {
        // For a listener built at 1000 ms and called back at 1450 ms, 450 is reported.
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        Logger.info(adNetwork + " adapter initialized. Adapter Version: " + adapterVersion + ". SDK Version: " + sdkVersion + ".");
        reporter.reportInitSuccess(placementId, "00000000-0000-0000-0000-000000000000", NetworkNameMapper.toAdNetwork(adNetwork), extras, elapsed);
    }

    @Override
    public void onFailed(AdapterInitializationError error, String message) {
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        Logger.warning(adNetwork + " adapter failed to initialize. Adapter Version: " + adapterVersion + ". SDK Version: " + sdkVersion + ".");
        // The failure report also carries the adapter's error and message.
        reporter.reportInitFailure(placementId, "00000000-0000-0000-0000-000000000000", NetworkNameMapper.toAdNetwork(adNetwork), extras, elapsed, message, error);
    }
}
