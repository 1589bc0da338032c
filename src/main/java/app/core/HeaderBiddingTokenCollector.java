/*
 * Gathers header bidding tokens from every registered network adapter for one ad unit request and
 * turns them into a list of AdUnitDescriptor. Adapters are kept by name in a map. getAdUnits asks
 * each ready adapter for a token and waits on a latch sized to the adapter count, for at most
 * timeoutMillis. Each adapter's outcome is sent to the reporter as a success or failure, with the
 * time it took. The result is built from the tokens collected when the wait ends, so a token that
 * arrives later is still reported but may be left out.
 */
package app.core;

import android.os.SystemClock;

import ads.mediation.MessageBuilder;
import ads.mediation.NetworkNameMapper;

import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;

import config.AdUnitDescriptor;
import tracking.DiagnosticsBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class HeaderBiddingTokenCollector implements AdapterRegistry {
    public final DiagnosticsBase reporter;
    public final HashMap<String, NetworkAdapter> adapters = new HashMap<>();
    /**
     * Default wait in milliseconds, and also the lowest value the setter accepts.
     */
    public long timeoutMillis = 100;

    public HeaderBiddingTokenCollector(DiagnosticsBase reporter) {
        this.reporter = reporter;
    }

    @Override // app.core.AdapterRegistry
    public void setTokenFetchTimeout(long timeoutMillis) {
        // Values under 100 are ignored, so setTokenFetchTimeout(50) keeps the current value and
        // setTokenFetchTimeout(250) sets 250.
        if (timeoutMillis < 100) {
            return;
        }
        this.timeoutMillis = timeoutMillis;
    }

    @Override // app.core.AdapterRegistry
    public void registerAdapter(String name, NetworkAdapter adapter) {
        // Null or empty names are dropped, and a repeated name replaces the earlier adapter.
        if (name != null && !name.isEmpty()) {
            this.adapters.put(name, adapter);
        }
    }

    @Override // app.core.AdapterRegistry
    public ArrayList<AdUnitDescriptor> getAdUnits(String gameId, String adUnitId) {
        ArrayList<AdUnitDescriptor> adUnits = new ArrayList<>();
        // With no adapters, an empty list is returned at once without waiting.
        if (this.adapters.isEmpty()) {
            return adUnits;
        }
        // The listener callbacks write to this map, and they may run on threads other than the one
        // waiting below.
        final ConcurrentHashMap<String, String> tokens = new ConcurrentHashMap<>();
        // Each adapter counts the latch down once on every branch below, so the wait ends early
        // when all of them have answered.
        final CountDownLatch latch = new CountDownLatch(this.adapters.size());
        for (final Map.Entry<String, NetworkAdapter> entry : this.adapters.entrySet()) {
            NetworkAdapter adapter = entry.getValue();
            Enums.AdNetworkName networkName = adapter.getAdNetworkName();
            // Start time for this adapter only, used for the elapsed times in its reports.
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            // Shared lead-in for every failure message about this adapter.
            final String failurePrefix = "Unable to retrieve header bidding token for ad network: " + networkName + ", adapterVersion: " + NetworkNameMapper.getAdapterVersion(networkName) + ", sdkVersion: " + NetworkNameMapper.getSdkVersion(networkName) + ", due to:";
            AdapterInitState state = adapter.getState();
            // UNINITIALIZED is reported as not initialized and INITIALIZING as still initializing.
            // Neither is asked for a token.
            if (state != AdapterInitState.UNINITIALIZED) {
                if (state != AdapterInitState.INITIALIZING) {
                    // The same timeoutMillis is passed to the adapter as its own fetch limit.
                    adapter.fetchHeaderBiddingToken(new IHeaderBiddingTokenFetchListener() {
                        @Override // com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener
                        public void onHeaderBiddingTokenReceived(String token) {
                            // An empty token is treated like a missing one and reported as
                            // NO_TOKEN.
                            if (token != null && !token.isEmpty()) {
                                tokens.put(entry.getKey(), token);
                                HeaderBiddingTokenCollector.this.reporter.reportSuccess(gameId, adUnitId, NetworkNameMapper.toAdNetwork(networkName), NetworkNameMapper.elapsedSince(elapsedRealtime));
                            } else {
                                String message = failurePrefix + " null or missing token returned by the ad network.";
                                Logger.info(message);
                                HeaderBiddingTokenCollector.this.reporter.reportFailure(gameId, adUnitId, NetworkNameMapper.toAdNetwork(networkName), HeaderBiddingTokenError.NO_TOKEN, message, NetworkNameMapper.elapsedSince(elapsedRealtime));
                            }
                            // The count-down comes after the map write, so a waiter released by it
                            // already sees this token.
                            latch.countDown();
                        }

                        @Override // com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener
                        public void onHeaderBiddingTokenFailed(final HeaderBiddingTokenError error, final String message) {
                            long elapsedSince = NetworkNameMapper.elapsedSince(elapsedRealtime);
                            StringBuilder sb = new StringBuilder();
                            // For example, a message of "timeout" taking 120 ms gives the prefix,
                            // " timeout Whole token fetch operation took 120 ms."
                            MessageBuilder.appendAll(sb, failurePrefix, " ", message, " Whole token fetch operation took ");
                            sb.append(elapsedSince);
                            sb.append(" ms.");
                            String failureMessage = sb.toString();
                            HeaderBiddingTokenCollector.this.reporter.reportFailure(gameId, adUnitId, NetworkNameMapper.toAdNetwork(entry.getValue().getAdNetworkName()), error, failureMessage, elapsedSince);
                            latch.countDown();
                        }
                    }, this.timeoutMillis);
                } else {
                    latch.countDown();
                    this.reporter.reportFailure(gameId, adUnitId, NetworkNameMapper.toAdNetwork(networkName), HeaderBiddingTokenError.AD_NETWORK_INITIALIZING, StringUtils.concat(failurePrefix, " Ad network is still initializing.").toString(), NetworkNameMapper.elapsedSince(elapsedRealtime));
                }
            } else {
                latch.countDown();
                this.reporter.reportFailure(gameId, adUnitId, NetworkNameMapper.toAdNetwork(networkName), HeaderBiddingTokenError.AD_NETWORK_FAILED_TO_INITIALIZE, StringUtils.concat(failurePrefix, " Ad network has not initialized.").toString(), NetworkNameMapper.elapsedSince(elapsedRealtime));
            }
        }
        try {
            // The boolean result is ignored. For example, with three adapters, two replying in 40
            // ms and a 100 ms timeout, the wait ends at 100 ms and two descriptors are returned.
            latch.await(this.timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and goes on to return whatever tokens have arrived so
            // far.
            Thread.currentThread().interrupt();
        }
        // The order follows the map's iteration order, not the order of registration or replies.
        for (Map.Entry<String, String> token : tokens.entrySet()) {
            // Token keys are adapter names, so this lookup finds the adapter that produced the
            // token.
            NetworkAdapter networkAdapter = this.adapters.get(token.getKey());
            adUnits.add(new AdUnitDescriptor(networkAdapter.getAdNetworkName(), token.getValue(), networkAdapter.getInitParameters(), NetworkNameMapper.getAdapterVersion(networkAdapter.getAdNetworkName()), NetworkNameMapper.getSdkVersion(networkAdapter.getAdNetworkName())));
        }
        return adUnits;
    }
}
