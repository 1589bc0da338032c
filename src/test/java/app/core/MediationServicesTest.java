/*
 * Runs the app's mediation set-up end to end against a local HTTP service started for the class.
 * Each test points the service URL property at it and clears the MediationServices singleton, so
 * services are rebuilt from scratch. The tests check initialisation from the main activity,
 * failure on an unreachable port, ad unit configuration and an interstitial load. They check both
 * in-process state and the requests the service logged.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dradalia.carsmodmcpe.ui.MainActivity;
import com.unity3d.mediation.AdState;
import com.unity3d.mediation.IInitializationListener;
import com.unity3d.mediation.InitializationConfiguration;
import com.unity3d.mediation.InitializationState;
import com.unity3d.mediation.InterstitialAd;
import com.unity3d.mediation.UnityMediation;
import com.unity3d.mediation.errors.LoadError;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Set;

import ads.AdTracker;
import config.AppConfig;
import standin.MediationServiceStandIn;
import tracking.HttpClientFactory;

@RunWith(RobolectricTestRunner.class)
public class MediationServicesTest {
    static MediationServiceStandIn service;
    final Recorder rec = new Recorder();

    /**
     * Started once for the class and shared by all tests, so its request log builds up across
     * them.
     */
    @BeforeClass
    public static void startService() throws Exception {
        service = MediationServiceStandIn.start();
    }

    /**
     * Clearing the singleton before each test makes the next access build services with the URL
     * set here.
     */
    @Before
    public void pointAtService() {
        System.setProperty(HttpClientFactory.SERVICE_URL_PROPERTY, service.url());
        MediationServices.instance = null;
    }

    /**
     * Tests change these static app settings, so they are restored for the next test.
     */
    @After
    public void reset() {
        MediationServices.instance = null;
        AppConfig.adUnitId = "primary-interstitial";
        AppConfig.interstitialUnitId = "mediation-interstitial";
    }

    /**
     * Matches by message prefix among Robolectric's captured log lines for the tag.
     */
    static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(message));
    }

    /**
     * Matches by substring anywhere in a logged request.
     */
    boolean received(String text) {
        return service.log.stream().anyMatch(request -> request.contains(text));
    }

    @Test
    public void initializationFromTheApp() throws Exception {
        // Setting up the main activity is what starts initialisation here; the test does not call
        // initialize first.
        Robolectric.buildActivity(MainActivity.class).setup();
        Recorder.await(() -> logged("ADMOB-UNITY", "Unity initialized"));
        MediationServices services = MediationServices.instance;
        assertEquals(InitializationState.INITIALIZED, services.sdkInitializer.getInitializationState());
        HeaderBiddingTokenCollector collector = (HeaderBiddingTokenCollector) services.adapterRegistry;
        assertEquals(Set.of("UNITY", "IRONSOURCE", "ADMOB"), collector.adapters.keySet());
        collector.adapters.values().forEach(adapter -> assertEquals(AdapterInitState.INITIALIZED, adapter.getState()));
        // 400 ms comes from the service's initialisation response.
        assertEquals(400, collector.timeoutMillis);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("unity_mediation_data+privacy", 0).getBoolean("scrub_pii", false));
        Recorder.await(() -> received("\"event\":\"initializationSucceeded\"") && received("\"diagnostic\":\"adapterInitialized\""));

        // A second initialize after success still calls the new listener's
        // onInitializationComplete.
        UnityMediation.initialize(InitializationConfiguration.builder().setGameId(AppConfig.appKey)
                .setInitializationListener(rec.of(IInitializationListener.class)).build());
        Recorder.await(() -> rec.has("onInitializationComplete"));
    }

    @Test
    public void unreachableServiceFailsInitialization() throws Exception {
        // Binding port 0 takes a free port, and closing the socket at the end of the block leaves
        // nothing listening there, so connections fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(HttpClientFactory.SERVICE_URL_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        }
        // The listener is added before the activity starts initialisation, so it sees the failure.
        UnityMediation.services().sdkInitializer.addInitializationListener(rec.of(IInitializationListener.class));
        Robolectric.buildActivity(MainActivity.class).setup();
        Recorder.await(() -> logged("ADMOB-UNITY", "Unity Mediation failed to initialize: NETWORK_ERROR"));
        assertEquals(InitializationState.UNINITIALIZED, MediationServices.instance.sdkInitializer.getInitializationState());
        assertTrue(rec.has("onInitializationFailed [NETWORK_ERROR"));
    }

    AdRequest request(Activity activity, String adUnitId) {
        // Loading through InterstitialAd makes the AdRequest that the configuration fetch is
        // given.
        InterstitialAd ad = new InterstitialAd(activity, adUnitId);
        ad.load(rec.of(com.unity3d.mediation.IInterstitialAdLoadListener.class));
        return ad.request;
    }

    @Test
    public void configurationOfAnAdUnit() throws Exception {
        UnityMediation.initialize(InitializationConfiguration.builder().setGameId(AppConfig.appKey).build());
        MediationServices services = MediationServices.instance;
        Recorder.await(() -> services.sdkInitializer.getInitializationState() == InitializationState.INITIALIZED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("wf-interstitial", services.configFetcher.fetchConfiguration(request(activity, "mediation-interstitial"),
                "op", new ArrayList<>(), null).getAdUnit().getWaterfall().getWaterfallId());
        for (String adUnitId : new String[]{"unknown-unit", "mediation-rewarded"}) {
            try {
                services.configFetcher.fetchConfiguration(request(activity, adUnitId), "op", new ArrayList<>(), null);
                // Reached only if the fetch did not throw, so an ad unit that wrongly succeeds
                // fails the test.
                throw new AssertionError(adUnitId);
            } catch (AdLoadException e) {
                assertEquals(LoadError.NETWORK_ERROR, e.reason);
            }
        }
        Recorder.await(() -> received("\"event\":\"configurationRequested\"") && received("\"event\":\"configurationReceived\"")
                && received("\"event\":\"configurationFailed\""));
    }

    @Test
    public void interstitialFromTheAppFallsBackToUnityMediation() throws Exception {
        // With adUnitId emptied, the app's interstitial ends up on the mediation path checked
        // below.
        AppConfig.adUnitId = "";
        Robolectric.buildActivity(MainActivity.class).setup();
        Recorder.await(() -> "UNITY".equals(AdTracker.readyNetwork));
        AdRequest request = ((InterstitialAd) AdTracker.readyAd).request;
        assertEquals(AdState.LOADED, request.stateTracker.state.get());
        assertEquals("li-unity", request.impressionData.lineItemId);
        assertEquals("Main interstitial", request.impressionData.adUnitName);
        assertTrue(received("\"token\":\"unity-"));

        AdTracker.readyNetwork = null;
        AppConfig.interstitialUnitId = "unknown-unit";
        Robolectric.buildActivity(MainActivity.class).setup();
        // An unknown interstitial unit makes the app log a failed UNITY interstitial load.
        Recorder.await(() -> logged("AdTracker", "UNITY interstitial failed to load"));
    }
}
