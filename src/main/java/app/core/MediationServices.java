/*
 * Builds and wires the SDK's services for one Android context. One fixed pool of eight threads,
 * one HTTP client factory, one device info provider, one context provider and one diagnostics
 * client are created once and handed to the services that need them, so the initializer and the ad
 * request scheduler share the same threads. Construction follows the dependencies: each service is
 * created after everything that is passed into it.
 */
package app.core;

import android.content.Context;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import concurrent.ThreadFactoryWrapper;
import config.AdUnitRepository;
import config.DeviceInfoProvider;
import environment.AndroidContextProvider;
import environment.ContextProvider;
import mainthread.MainThreadHandler;
import metrics.Metrics;
import metrics.MetricsRecorder;
import tracking.DiagnosticsBase;
import tracking.DiagnosticsClient;
import tracking.HttpClientFactory;
import tracking.HttpTrackingClient;
import tracking.TrackingClient;
import waterfall.AdRequestScheduler;

public class MediationServices {

    public static MediationServices instance = null;

    public final AdapterRegistry adapterRegistry;
    public final AdLoader adLoader;
    public final SdkInitializer sdkInitializer;
    public final ConfigFetcher configFetcher;
    public final DiagnosticsBase diagnosticsClient;
    public final TrackingClient trackingClient;
    public final Metrics metrics;
    public final ContextProvider contextProvider;

    public final ExecutorService threadPool;

    public MediationServices(Context context) {
        // Checks the thread name format before it is used.
        String.format(Locale.ROOT, "unity-mediation-thread-%d", 0);
        // At most eight worker threads exist; further tasks queue until a thread is free.
        threadPool = Executors.newFixedThreadPool(8, new ThreadFactoryWrapper(
                Executors.defaultThreadFactory(), "unity-mediation-thread-%d",
                new AtomicLong(0), null, null, null));

        final HttpClientFactory httpFactory = new HttpClientFactory();
        final DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider();
        String diagnosticsUrl = "https://mediation-tracking.prd.mz.internal.unity3d.com/api/v2/diagnostic";
        contextProvider = new AndroidContextProvider(context);
        // Created before the tracking client, repository and registry, which all take it for
        // reporting diagnostics.
        diagnosticsClient = new DiagnosticsClient(diagnosticsUrl, httpFactory, deviceInfoProvider,
                contextProvider);
        String trackingUrl = "https://mediation-tracking.prd.mz.internal.unity3d.com";
        trackingClient = new HttpTrackingClient(trackingUrl, deviceInfoProvider,
                httpFactory, diagnosticsClient, contextProvider);
        metrics = new MetricsRecorder();
        // One repository is passed both to the initializer and, as its ConfigClient, to the config
        // fetcher, so both use the same HTTP factory and metrics recorder.
        AdUnitRepository adUnitClient = new AdUnitRepository(httpFactory,
                deviceInfoProvider, diagnosticsClient, metrics, contextProvider, new TaskWorker(0));
        adapterRegistry = new HeaderBiddingTokenCollector(diagnosticsClient);
        // Takes the shared pool, registry, tracking and diagnostics clients, so its work and
        // reports go through the same objects as ad loading.
        final MediationInitializer initializationClient = new MediationInitializer(adUnitClient,
                adapterRegistry, trackingClient, diagnosticsClient, new ContextHolder(context),
                new MainThreadHandler(1), threadPool, context);
        // The same MediationInitializer is exposed as sdkInitializer and handed to the ad loader.
        sdkInitializer = initializationClient;
        configFetcher = new DefaultConfigFetcher(adUnitClient, trackingClient);
        // Its scheduler draws on the same eight-thread pool as the initializer.
        adLoader = new WaterfallAdLoader(diagnosticsClient,
                trackingClient, new AdRequestScheduler(threadPool, diagnosticsClient), initializationClient);
    }

}
