/*
 * Exercises the mediation SDK core in a Robolectric test with recorded fakes in place of the
 * config client, tracking and diagnostics. rec.of gives a fake of an interface whose calls are
 * logged and can be answered by a lambda. Assertions match the logged calls by text, written as
 * method name then bracketed arguments. Initialisation, header bidding token collection, adapter
 * state, waterfall building, ad loads with their errors, and the rewarded path are each driven
 * here. They run through one shared single-thread executor, and Recorder.await waits on work it
 * finishes.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.unity3d.mediation.AdState;
import com.unity3d.mediation.IInitializationListener;
import com.unity3d.mediation.IReward;
import com.unity3d.mediation.ImpressionData;
import com.unity3d.mediation.InitializationConfiguration;
import com.unity3d.mediation.InitializationState;
import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import config.AdUnitDescriptor;
import config.ConfigClient;
import mainthread.MainThreadHandler;
import mediation.LoadCallback;
import tracking.DiagnosticsBase;
import tracking.TrackingClient;
import waterfall.LineItemLoadResult;
import waterfall.ExecutorAdScheduler;
import waterfall.LineItem;
import waterfall.Waterfall;

@RunWith(RobolectricTestRunner.class)
public class MediationSdkTest {
    /**
     * The initialisation response: a 300 ms token timeout, diagnostics on, PII scrubbing on, and
     * three adapters. The first starts with app=u1, the second carries fail='bad key' so its start
     * fails, and the third name has no adapter and is read as UNRECOGNIZED.
     */
    static final String INIT = "{sdkConfiguration: {headerBiddingTokenFetchTimeoutInMilliseconds: 300, diagnosticsEnabled: true},"
            + " scrubPii: true, adapterClass: [{adnetworkName: UNITY, initParameters: {app: u1}},"
            + " {adnetworkName: ADMOB, initParameters: {fail: 'bad key'}}, {adnetworkName: OTHER}]}";
    /**
     * Two line items in order: li1 carries fail='no fill' so it fails, and li2 loads with 2500
     * micros USD revenue and instance u-inst. The later asserts on country, instance id and
     * impression reporting come from the fields after the ad unit.
     */
    static final String CONFIG = "{adUnit: {adUnitFormat: INTERSTITIAL, adUnitName: Main, waterfall: {waterfallId: w1, lineItems: ["
            + "{lineItemId: li1, adNetwork: IRONSOURCE, itemParameters: {fail: 'no fill'}},"
            + "{lineItemId: li2, adNetwork: UNITY, pubRevPerImpressionInMicros: 2500, pubRevCurrency: USD, pubRevAccuracy: PRECISE,"
            + " lineItemName: 'Unity line', lineItemPriorityType: STANDARD, lineItemUsageType: WATERFALL, itemParameters: {instance: u-inst}}]}},"
            + " isoCountryCode: DE, instanceId: inst-1, enableImpressionReporting: true}";

    /**
     * One recorder backs every fake in the test, so rec.calls holds calls from diagnostics,
     * tracking and listeners together.
     */
    final Recorder rec = new Recorder();
    final DiagnosticsBase diagnostics = rec.of(DiagnosticsBase.class);
    final TrackingClient tracking = rec.of(TrackingClient.class);
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * A single thread runs initialisation and ad requests in submission order, which the awaits
     * below depend on.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * initAnswer decides what the fake ConfigClient returns or throws, which sets the
     * initialisation outcome.
     */
    MediationInitializer initializer(HeaderBiddingTokenCollector collector, Recorder.Answer initAnswer) {
        return new MediationInitializer(rec.of(ConfigClient.class, initAnswer), collector, tracking, diagnostics,
                new ContextHolder(app), new MainThreadHandler(1), executor, app);
    }

    static InitializationConfiguration configuration(IInitializationListener listener) {
        return InitializationConfiguration.builder().setGameId("game").setInitializationListener(listener).build();
    }

    @Test
    public void initializationRegistersAdaptersAndCollectsTheirTokens() throws Exception {
        HeaderBiddingTokenCollector collector = new HeaderBiddingTokenCollector(diagnostics);
        // The config client answers with INIT, so initialisation succeeds.
        MediationInitializer initializer = initializer(collector, (m, a) -> Sdk.InitializationResponse.parseFrom(INIT));
        IInitializationListener queued = rec.of(IInitializationListener.class);
        initializer.addInitializationListener(queued);
        initializer.initialize(configuration(rec.of(IInitializationListener.class)));
        // Two completions are expected: one for the listener added before initialize and one for
        // the listener in the configuration.
        Recorder.await(() -> rec.calls.stream().filter(c -> c.equals("onInitializationComplete")).count() == 2);
        assertEquals(InitializationState.INITIALIZED, initializer.getInitializationState());
        assertEquals(300, collector.timeoutMillis);
        assertTrue(rec.has("setEnabled [true]"));
        assertTrue(app.getSharedPreferences("unity_mediation_data+privacy", 0).getBoolean("scrub_pii", false));
        // The adapter that failed to start is still registered, while the unrecognised network
        // never is, so two keys remain.
        assertEquals(Set.of("UNITY", "ADMOB"), collector.adapters.keySet());
        assertEquals(AdapterInitState.INITIALIZED, collector.adapters.get("UNITY").getState());
        assertEquals("u1", collector.adapters.get("UNITY").getInitParameters().get("app"));
        assertEquals(AdapterInitState.UNINITIALIZED, collector.adapters.get("ADMOB").getState());
        assertTrue(rec.has("reportInitSuccess [game, 00000000-0000-0000-0000-000000000000, UNITY"));
        assertTrue(rec.has("reportInitFailure [game, 00000000-0000-0000-0000-000000000000, ADMOB, {fail=bad key}"));
        assertTrue(rec.has("reportInitializationError [game, 00000000-0000-0000-0000-000000000000, No adapter for ad network UNRECOGNIZED"));
        assertTrue(rec.has("trackInitializationSucceeded [game"));

        // Only the started adapter gives a token, prefixed unity-. The failed one is reported as
        // AD_NETWORK_FAILED_TO_INITIALIZE and not returned.
        ArrayList<AdUnitDescriptor> units = collector.getAdUnits("game", "unit");
        assertEquals(1, units.size());
        assertTrue(units.get(0).token.startsWith("unity-"));
        assertTrue(rec.has("reportSuccess [game, unit, UNITY"));
        assertTrue(rec.has("reportFailure [game, unit, ADMOB, AD_NETWORK_FAILED_TO_INITIALIZE"));

        // Once initialised, a new listener is told at once and a second initialize answers success.
        rec.calls.clear();
        initializer.addInitializationListener(rec.of(IInitializationListener.class));
        initializer.initialize(configuration(rec.of(IInitializationListener.class)));
        Recorder.await(() -> rec.calls.stream().filter(c -> c.equals("onInitializationComplete")).count() == 2);
    }

    @Test
    public void failedInitializationTellsEveryListener() throws Exception {
        // The fake config client throws IOException "offline", which the asserts below expect as
        // NETWORK_ERROR.
        MediationInitializer initializer = initializer(new HeaderBiddingTokenCollector(diagnostics), (m, a) -> {
            throw new IOException("offline");
        });
        LoadCallback waiting = rec.of(LoadCallback.class);
        // A load callback waiting on initialisation is told SDK_NOT_INITIALIZED with the same
        // message.
        initializer.addInitializationListener(new InitializationCallback(null, waiting));
        initializer.initialize(configuration(rec.of(IInitializationListener.class)));
        Recorder.await(() -> rec.has("onInitializationFailed"));
        assertEquals(InitializationState.UNINITIALIZED, initializer.getInitializationState());
        assertTrue(rec.has("onFailed [SDK_NOT_INITIALIZED, offline]"));
        assertTrue(rec.has("onInitializationFailed [NETWORK_ERROR, offline]"));
        assertTrue(rec.has("trackInitializationFailed [game"));
        assertTrue(rec.has("reportInitializationError [game, 00000000-0000-0000-0000-000000000000, offline]"));
        // After a failure no listener stays pending, so a later initialize does not notify these
        // again.
        assertTrue(initializer.pendingListeners.isEmpty());
    }

    @Test
    public void tokenCollectionSkipsStartingAdaptersAndTimesOutSilentOnes() throws Exception {
        HeaderBiddingTokenCollector collector = new HeaderBiddingTokenCollector(diagnostics);
        // 99 is raised to 100; 150 is kept as given.
        collector.setTokenFetchTimeout(99);
        assertEquals(100, collector.timeoutMillis);
        collector.setTokenFetchTimeout(150);
        List<IHeaderBiddingTokenFetchListener> asked = new ArrayList<>();
        ContextHolder holder = new ContextHolder(app);
        // This adapter stores the fetch listener and never answers, so its fetch times out after
        // 150 ms.
        AdNetworkAdapter silent = new AdNetworkAdapter(holder, rec.of(IMediationInitializationAdapter.class, (m, a) -> asked.add((IHeaderBiddingTokenFetchListener) a[1])), AdNetwork.VUNGLE);
        // This adapter answers at once with an empty token, which is reported as NO_TOKEN.
        AdNetworkAdapter empty = new AdNetworkAdapter(holder, rec.of(IMediationInitializationAdapter.class, (m, a) -> {
            ((IHeaderBiddingTokenFetchListener) a[1]).onHeaderBiddingTokenReceived("");
            return null;
        }), AdNetwork.APPLOVIN);
        AdNetworkAdapter starting = new AdNetworkAdapter(holder, MediationAdaptersManager.INSTANCE.getInitializationAdapterForAdNetwork(AdNetwork.FACEBOOK), AdNetwork.FACEBOOK);
        silent.state.set(AdapterInitState.INITIALIZED);
        empty.state.set(AdapterInitState.INITIALIZED);
        starting.state.set(AdapterInitState.INITIALIZING);
        collector.registerAdapter("VUNGLE", silent);
        collector.registerAdapter("APPLOVIN", empty);
        collector.registerAdapter("FACEBOOK", starting);
        // The fourth registration adds no entry, so the map holds three adapters.
        collector.registerAdapter("", silent);
        // No adapter gives a usable token, so the list is empty. The still-initialising one is
        // reported as AD_NETWORK_INITIALIZING without being asked.
        assertTrue(collector.getAdUnits("game", "unit").isEmpty());
        assertEquals(3, collector.adapters.size());
        assertTrue(rec.has("reportFailure [game, unit, FACEBOOK, AD_NETWORK_INITIALIZING"));
        assertTrue(rec.has("reportFailure [game, unit, APPLOVIN, NO_TOKEN"));
        Recorder.await(() -> rec.has("reportFailure [game, unit, VUNGLE, AD_NETWORK_TIMED_OUT, Unable to retrieve header bidding token"));
        assertTrue(rec.has("reportFailure [game, unit, VUNGLE, AD_NETWORK_TIMED_OUT, Unable to retrieve header bidding token for ad network: VUNGLE, adapterVersion: 1.0.0, sdkVersion: 1.0.0, due to: Failed to retrieve token in 150 ms."));
        // A token that arrives after the timeout is not reported as a success.
        asked.get(0).onHeaderBiddingTokenReceived("late");
        assertFalse(rec.has("reportSuccess"));
    }

    @Test
    public void adapterStateFollowsItsInitialization() {
        // The adapter starts UNINITIALIZED and has no initialisation adapter behind it.
        AdNetworkAdapter adapter = new AdNetworkAdapter(new ContextHolder(app), null, AdNetwork.UNITY);
        InitializationStateListener listener = new InitializationStateListener(adapter, new AdapterInitListener("game", Map.of(), adapter, diagnostics));
        // While the adapter is UNINITIALIZED, onInitialized leaves its state unchanged.
        listener.onInitialized();
        assertEquals(AdapterInitState.UNINITIALIZED, adapter.getState());
        adapter.state.set(AdapterInitState.INITIALIZING);
        listener.onInitialized();
        assertEquals(AdapterInitState.INITIALIZED, adapter.getState());
        listener.onFailed(AdapterInitializationError.INITIALIZATION_FAILED, "lost");
        assertEquals(AdapterInitState.UNINITIALIZED, adapter.getState());
        assertTrue(rec.has("reportInitFailure [game, 00000000-0000-0000-0000-000000000000, UNITY, {}"));
        // Both onInitialized calls report success, including the first, which did not change the
        // state.
        assertEquals(2, rec.calls.stream().filter(c -> c.startsWith("reportInitSuccess")).count());
    }

    @Test
    public void waterfallKeepsTheConfigurationsLineItems() throws Exception {
        // The line items keep the configuration's order, li1 then li2.
        Waterfall waterfall = new WaterfallFactory(Sdk.ConfigurationResponse.parseFrom(CONFIG)).createWaterfall();
        assertEquals("w1", waterfall.waterfallId);
        assertEquals(List.of("li1", "li2"), waterfall.lineItems.stream().map(item -> item.lineItemId).toList());
        LineItem item = waterfall.lineItems.get(1);
        assertEquals(AdNetwork.UNITY, item.adNetworkName);
        assertEquals(2500, item.revenueMicros);
        assertEquals("USD", item.currency);
        assertEquals("Unity line", item.lineItemName);
        assertEquals(Map.of("instance", "u-inst"), item.parameters);
        // A null response gives a waterfall with a null id and no line items, not an exception.
        Waterfall none = new WaterfallFactory(null).createWaterfall();
        assertNull(none.waterfallId);
        assertTrue(none.lineItems.isEmpty());
    }

    /**
     * The fake initializer answers the given state, game id "game" and installation id "install",
     * and null to any other call.
     */
    AdRequest request(Activity activity, String adUnitId, InitializationState state, Recorder.Answer configAnswer) {
        SdkInitializer initializer = rec.of(SdkInitializer.class, (m, a) -> m.getName().equals("getInitializationState") ? state
                : m.getName().equals("getGameId") ? "game" : m.getName().equals("getInstallationId") ? "install" : null);
        return new AdRequest<>(activity, adUnitId, AdRequest.AdType.INTERSTITIAL, new InterstitialAdapterFactory(activity),
                initializer, new HeaderBiddingTokenCollector(diagnostics), new DefaultConfigFetcher(rec.of(ConfigClient.class, configAnswer), tracking),
                new WaterfallAdLoader(diagnostics, tracking, new ExecutorAdScheduler(executor), initializer), tracking, executor);
    }

    @Test
    public void loadWalksTheWaterfallToTheFirstAdThatLoads() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // CONFIG makes li1 fail and li2 load, so the walk must get past the first item.
        AdRequest request = request(activity, "unit", InitializationState.INITIALIZED, (m, a) -> Sdk.ConfigurationResponse.parseFrom(CONFIG));
        List<Boolean> onMainThread = new ArrayList<>();
        request.load(new LoadCallback() {
            @Override
            public void onLoaded() {
                // Records whether onLoaded ran on the main looper.
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void onFailed(LoadError error, String message) {
            }
        });
        Recorder.await(() -> !onMainThread.isEmpty());
        assertEquals(List.of(true), onMainThread);
        assertEquals(AdState.LOADED, request.stateTracker.state.get());
        ImpressionData.Builder impression = request.impressionData;
        // The revenue of 2500 micros shows as 0.0025 (2500 / 1,000,000), and the network name is
        // lowercased.
        assertEquals(List.of("unit", "Main", "INTERSTITIAL", "inst-1", "USD", "PRECISE", "0.0025", "2500", "unity", "u-inst", "li2", "Unity line", "STANDARD", "DE"),
                List.of(impression.adUnitId, impression.adUnitName, impression.adUnitFormat, impression.instanceId, impression.currency, impression.revenueAccuracy, impression.publisherRevenuePerImpression, impression.publisherRevenuePerImpressionInMicros,
                        impression.adSourceName, impression.adSourceInstance, impression.lineItemId, impression.lineItemName, impression.lineItemPriority, impression.country));
        assertTrue(request.impressionReportingEnabled);
        assertEquals("li2", request.lineItemIdRef.get());
        assertEquals(AdNetwork.UNITY, request.adNetworkNameRef.get());
        assertTrue(rec.has("trackRequest"));
        assertTrue(rec.has("trackConfigurationReceived [game, unit"));
        assertTrue(rec.has("trackFailed [inst-1, IRONSOURCE"));
        assertTrue(rec.has("trackLoaded [inst-1, UNITY"));
        assertTrue(rec.has("reportLoaded [game, INTERSTITIAL, unit"));
    }

    @Test
    public void loadErrorsReachTheCallback() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument, the ad unit id, picks the answer: no ad unit, a REWARDED unit for
        // an interstitial request, or an IOException.
        Recorder.Answer answer = (m, a) -> switch ((String) a[1]) {
            case "missing" -> Sdk.ConfigurationResponse.parseFrom("{}");
            case "rewarded" -> Sdk.ConfigurationResponse.parseFrom("{adUnit: {adUnitFormat: REWARDED}}");
            default -> throw new IOException("offline");
        };
        LoadCallback callback = rec.of(LoadCallback.class);
        for (String adUnitId : List.of("missing", "rewarded", "offline")) {
            AdRequest request = request(activity, adUnitId, InitializationState.INITIALIZED, answer);
            request.load(callback);
            Recorder.await(() -> rec.has("trackLoadFailed [game, INTERSTITIAL, " + adUnitId));
            // After each failure the request is back to UNLOADED.
            assertEquals(AdState.UNLOADED, request.stateTracker.state.get());
        }
        // All three causes reach the callback as NETWORK_ERROR, each with its own ConfigException
        // message.
        Recorder.await(() -> rec.calls.stream().filter(c -> c.startsWith("onFailed [NETWORK_ERROR")).count() == 3);
        assertTrue(rec.has("onFailed [NETWORK_ERROR, Exception raised while retrieving the Ad Unit Configuration: app.core.ConfigException: Requested Ad Unit was not found."));
        assertTrue(rec.has("onFailed [NETWORK_ERROR, Exception raised while retrieving the Ad Unit Configuration: app.core.ConfigException: Requested Ad Unit has incorrect format."));
        assertTrue(rec.has("onFailed [NETWORK_ERROR, Exception raised while retrieving the Ad Unit Configuration: app.core.ConfigException: Failed to fetch Ad Unit due to connectivity issues: offline"));
        assertTrue(rec.has("trackConfigurationFailed [game, offline"));

        // With the SDK still initialising, load registers an initialisation listener and does not
        // fetch a configuration.
        AdRequest waiting = request(activity, "unit", InitializationState.INITIALIZING, answer);
        waiting.load(callback);
        assertTrue(rec.has("addInitializationListener"));
    }

    @Test
    public void rewardedLoadAndReward() {
        LineItemLoadResult loaded = new LineItemLoadResult();
        // The instance parameter gives a loaded ad whose source instance is r1.
        new AdUnitLoader(app).createAdapter(AdNetwork.UNITY).load(loaded, Map.of("instance", "r1"));
        assertTrue(loaded.loaded);
        assertEquals("r1", ((IMediationRewardedAd) loaded.ad).getAdSourceInstance());
        LineItemLoadResult failed = new LineItemLoadResult();
        new AdUnitLoader(app).createAdapter(AdNetwork.UNITY).load(failed, Map.of("fail", "none"));
        assertFalse(failed.loaded);
        assertEquals(AdapterLoadError.NO_FILL, failed.error);
        // A failed load also releases the latch, so a waiter does not sit out the full timeout.
        assertEquals(0, failed.latch.getCount());

        IReward reward = rec.of(IReward.class);
        List<Object> rewarded = new ArrayList<>();
        // Running the task passes the holder's ad and the reward to the reward callback once.
        new SdkTask(new RewardListenerHolder((ad, given) -> rewarded.add(List.of(ad, given)), "ad"), reward).run();
        assertEquals(List.of(List.of("ad", reward)), rewarded);
    }
}
