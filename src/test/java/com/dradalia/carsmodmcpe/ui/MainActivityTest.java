/*
 * Tests MainActivity under Robolectric. It checks what the activity shows and starts at launch,
 * the storage permission, which ad SDKs start for each network setting, the banner and native ad
 * choices, cards and menu items, the exit dialog, and the in-app update and review flows. Tests
 * change the public static fields of AppConfig to pick networks and keys. Each field is saved
 * before a test and written back after it, together with two static singletons, so one test's
 * settings cannot reach the next. One mediation service is started for the whole class, and its
 * URL is set before every test. launch() builds and resumes the activity, then drains the main
 * looper so work posted during setup has run before assertions.
 */
package com.dradalia.carsmodmcpe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.applovin.adview.AppLovinAdView;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.aliendroid.alienads.AlienOpenAds;
import com.dradalia.carsmodmcpe.R;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.unity3d.services.banners.BannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.MediationServices;
import app.core.Recorder;
import ads.AdRegistry;
import ads.AdTracker;
import ads.NetworkListener;
import config.AppConfig;
import listeners.ReviewInfoListener;
import listeners.ReviewRequestListener;
import standin.MediationServiceStandIn;
import tracking.HttpClientFactory;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Store address the share and rate actions are expected to use.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.carsmodmcpe";
    /**
     * Snapshot of every public AppConfig field taken before each test and restored after it.
     */
    private final Map<Field, Object> config = new HashMap<>();

    /**
     * Shared by every test in the class; started once in startService.
     */
    static MediationServiceStandIn service;

    @BeforeClass
    public static void startService() throws Exception {
        service = MediationServiceStandIn.start();
    }

    @Before
    public void saveConfig() throws Exception {
        System.setProperty(HttpClientFactory.SERVICE_URL_PROPERTY, service.url());
        // The fields are static, so get(null) reads them without an instance; restoreConfig writes
        // them back the same way.
        for (Field field : AppConfig.class.getFields()) {
            config.put(field, field.get(null));
        }
    }

    @After
    public void restoreConfig() throws Exception {
        for (Map.Entry<Field, Object> entry : config.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
        // Clears the app-open ad and the mediation services instance so the next launch does not
        // reuse objects from this test.
        AlienOpenAds.appOpenAd = null;
        MediationServices.instance = null;
    }

    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the activity posted during create and resume.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static boolean logged(String tag) {
        return ShadowLog.getLogsForTag(tag).size() > 0;
    }

    @Test
    public void launchShowsCardsAndStartsServices() {
        MainActivity activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.cd_skin).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cd_adds).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cd_map).getVisibility());
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel(activity.getString(R.string.default_notification_channel_id)));
        assertTrue(logged("FirebaseToken"));
        assertTrue(FirebaseMessaging.getInstance(FirebaseApp.getInstance()).topics.contains("weather"));
        assertNotNull(activity.appUpdateManager);
        // There is no Play Store under Robolectric: the review request fails and is reported.
        assertTrue(ShadowLog.getLogsForTag("InAppReview").get(0).msg.contains("Play Store"));
    }

    @Test
    public void redirectOpensUrlAndFinishes() {
        // Redirect is switched on with the string "1"; the storage permission is granted first,
        // and launch is expected to open redirectUrl and finish.
        AppConfig.redirectEnabled = "1";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = launch();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(AppConfig.redirectUrl), started.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storagePermission() {
        MainActivity activity = launch();
        // The permission request uses code 12345. A result of -1 (denied) shows the refusal toast,
        // and a result with empty arrays still shows some toast.
        assertEquals(12345, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(12345, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals("The app was not allowed to write in your storage", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.onRequestPermissionsResult(12345, new String[0], new int[0]);
        assertNotNull(ShadowToast.getLatestToast());

        // The fake app-open ad records each show call; once permission is granted, a new launch
        // shows it exactly once, on that activity.
        List<Activity> shown = new ArrayList<>();
        AlienOpenAds.appOpenAd = new AppOpenAd() {
            @Override
            public void show(Activity target) {
                shown.add(target);
            }
        };
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity granted = launch();
        assertEquals(List.of(granted), shown);
    }

    @Test
    public void consentAndSdkStartForEachNetworkPair() throws Exception {
        // Checks all 48 pairs of primary network and mediation network. "OTHER" is an unknown
        // primary, and with it no mediation SDK is expected to start.
        String[] primaries = {"IRON", "ADMOB", "APPLOVIN-D", "APPLOVIN-M", "STARTAPP", "OTHER"};
        String[] mediations = {"GOOGLE-ADS", "ADMOB", "IRON", "UNITY", "APPLOVIN-D", "APPLOVIN-M", "FACEBOOK", "STARTAPP"};
        AppLovinSdk appLovin = AppLovinSdk.getInstance(RuntimeEnvironment.getApplication());
        for (String primary : primaries) {
            for (String mediation : mediations) {
                String pair = primary + "/" + mediation;
                AppConfig.adNetwork = primary;
                AppConfig.mediationNetwork = mediation;
                AppConfig.primaryKey = "primary " + pair;
                AppConfig.appKey = "key " + pair;
                // SDK flags are static and build up across launches, so each pair resets them, and
                // clears the log, before launching.
                IronSource.consent = null;
                appLovin.initialized = false;
                appLovin.mediationProvider = null;
                AudienceNetworkAds.initialized = false;
                AdRegistry.impressionListener = null;
                ShadowLog.clear();
                launch();
                boolean known = !primary.equals("OTHER");
                if (known && mediation.equals("UNITY")) {
                    // The mediation SDK tells its listener once the service has answered.
                    Recorder.await(() -> logged(primary + "-UNITY"));
                }
                // Each assertion uses the pair as its message, so a failure names the combination.
                // A mediation SDK gets appKey only when it differs from the primary network. With
                // IRON/STARTAPP, for example, StartApp gets appKey, while STARTAPP/STARTAPP gives
                // it primaryKey only.
                assertEquals(pair, primary.equals("IRON"), AppConfig.primaryKey.equals(IronSource.appKey) && IronSource.consent);
                assertEquals(pair, primary.equals("ADMOB"), logged("ADMOB") && logged("Consent"));
                assertEquals(pair, primary.equals("STARTAPP"), AppConfig.primaryKey.equals(StartAppSDK.appId));
                assertEquals(pair, known && mediation.equals("IRON") && !primary.equals("IRON"), AppConfig.appKey.equals(IronSource.appKey));
                assertEquals(pair, known && mediation.equals("STARTAPP") && !primary.equals("STARTAPP"), AppConfig.appKey.equals(StartAppSDK.appId));
                // AppLovin starts when APPLOVIN-D is either network, and the "max" provider is set
                // when APPLOVIN-M is either network. In both cases the mediation role counts only
                // if the primary is known.
                assertEquals(pair, primary.equals("APPLOVIN-D") || known && mediation.equals("APPLOVIN-D"), appLovin.initialized);
                assertEquals(pair, primary.equals("APPLOVIN-M") || known && mediation.equals("APPLOVIN-M"), "max".equals(appLovin.mediationProvider));
                assertEquals(pair, known && mediation.equals("FACEBOOK"), logged("FACEBOOK"));
                assertEquals(pair, known && mediation.equals("UNITY"),
                        logged(primary + "-UNITY") && logged(primary + "-UNITY-ADS")
                                && AdRegistry.impressionListener != null
                                && ((NetworkListener) AdRegistry.impressionListener).pair.equals(primary + "-UNITY-IMPRESSION"));
                // GOOGLE-ADS counts as AdMob mediation unless AdMob is already the primary
                // network. Example: IRON/GOOGLE-ADS expects "IRON-ADMOB" logged, while
                // ADMOB/GOOGLE-ADS and ADMOB/ADMOB expect nothing under "ADMOB-ADMOB".
                boolean adMobMediation = mediation.equals("ADMOB") || mediation.equals("GOOGLE-ADS") && !primary.equals("ADMOB");
                assertEquals(pair, known && !primary.equals("ADMOB") && adMobMediation, logged(primary + "-ADMOB"));
            }
        }
    }

    @Test
    public void bannersFallBackToTheMediationNetwork() {
        // For each primary network its own banner class is expected in layAds while a banner unit
        // and primary key are set. With both blank, the only child should be a Unity BannerView
        // using placementId.
        Map<String, Class<?>> banners = Map.of("IRON", IronSourceBannerLayout.class, "APPLOVIN-D", AppLovinAdView.class,
                "APPLOVIN-M", MaxAdView.class, "STARTAPP", Mrec.class);
        for (Map.Entry<String, Class<?>> banner : banners.entrySet()) {
            AppConfig.adNetwork = banner.getKey();
            AppConfig.mediationNetwork = "UNITY";
            AppConfig.bannerUnitId = "banner";
            AppConfig.primaryKey = "primary";
            RelativeLayout layout = launch().findViewById(R.id.layAds);
            assertEquals(banner.getValue(), layout.getChildAt(0).getClass());
            AppConfig.bannerUnitId = "";
            AppConfig.primaryKey = "";
            layout = launch().findViewById(R.id.layAds);
            assertEquals(1, layout.getChildCount());
            assertEquals(AppConfig.placementId, ((BannerView) layout.getChildAt(0)).placementId);
        }
    }

    @Test
    public void adMobNativeAdAndInterstitial() {
        // The default config puts an AdMob native ad built from nativeUnitId into the placeholder,
        // and readies an AdMob interstitial for adUnitId with five fixed keywords.
        FrameLayout frame = launch().findViewById(R.id.fl_adplaceholder);
        assertEquals(AppConfig.nativeUnitId, ((NativeAdView) frame.getChildAt(0)).nativeAd.adUnitId);
        assertEquals("ADMOB", AdTracker.readyNetwork);
        assertEquals(AppConfig.adUnitId, ((InterstitialAd) AdTracker.readyAd).adUnitId);
        assertEquals(List.of("addons", "maps", "cars", "mods", "minecraft"), ((InterstitialAd) AdTracker.readyAd).request.keywords);

        // With the AdMob unit ids blank and APPLOVIN-M as mediation, the placeholder holds a Max
        // view using placementId and the ready interstitial comes from APPLOVIN-M.
        AppConfig.nativeUnitId = "";
        AppConfig.adUnitId = "";
        AppConfig.mediationNetwork = "APPLOVIN-M";
        frame = launch().findViewById(R.id.fl_adplaceholder);
        assertEquals(AppConfig.placementId, ((MaxAdView) frame.getChildAt(0)).adUnitId);
        assertEquals("APPLOVIN-M", AdTracker.readyNetwork);
    }

    @Test
    public void cardsOpenTheirTargets() {
        MainActivity activity = launch();
        int[] cards = {R.id.cd_more, R.id.cd_skin, R.id.cd_adds, R.id.cd_map, R.id.cd_share, R.id.cd_rate};
        List<Intent> started = new ArrayList<>();
        // Clicks each card in order and collects the next started intent, so index i in started
        // belongs to cards[i]. By the end of the clicks the activity is finishing.
        for (int card : cards) {
            activity.findViewById(card).performClick();
            started.add(shadowOf(activity).getNextStartedActivity());
        }
        assertEquals("https://play.google.com/store/apps/developer?id=example+studio", started.get(0).getDataString());
        assertEquals(ListSkinActivity.class.getName(), started.get(1).getComponent().getClassName());
        assertEquals(ListAddonsActivity.class.getName(), started.get(2).getComponent().getClassName());
        assertEquals(ListMapActivity.class.getName(), started.get(3).getComponent().getClassName());
        assertEquals("text/plain", started.get(4).getType());
        assertEquals(activity.getString(R.string.shareit) + " " + STORE, started.get(4).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(STORE, started.get(5).getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuItems() {
        MainActivity activity = launch();
        // Calls onCreateOptionsMenu with a PopupMenu's menu, then clicks each item through the
        // shadow; each click must report that it was handled.
        activity.onCreateOptionsMenu(new PopupMenu(activity, null).getMenu());
        int[] items = {R.id.menu_share, R.id.menu_rate, R.id.menu_about, R.id.menu_more};
        List<Intent> started = new ArrayList<>();
        for (int item : items) {
            assertTrue(shadowOf(activity).clickMenuItem(item));
            started.add(shadowOf(activity).getNextStartedActivity());
        }
        assertEquals(Intent.ACTION_SEND, started.get(0).getAction());
        assertEquals(STORE, started.get(1).getDataString());
        assertEquals(AboutActivity.class.getName(), started.get(2).getComponent().getClassName());
        assertEquals("https://play.google.com/store/apps/developer?id=example+studio", started.get(3).getDataString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = launch();
        // The negative button closes the dialog and keeps the activity; a second back press with
        // the positive button finishes it. The looper is drained after each click so the dialog's
        // posted work has run.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void flexibleUpdateFlow() {
        MainActivity activity = launch();
        // The fake update manager replaces the real one and gets the activity's install listener.
        // Version 2 is offered as a flexible update, and passing its info to ReviewRequestListener
        // must open the confirmation dialog.
        FakeAppUpdateManager updates = new FakeAppUpdateManager(activity);
        activity.appUpdateManager = updates;
        updates.registerListener(activity.installStateListener);
        updates.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        new ReviewRequestListener(activity).onSuccess(updates.getAppUpdateInfo().getResult());
        assertTrue(updates.isConfirmationDialogVisible());
        // Accepting and finishing the download must show the downloaded message with a RESTART
        // action; clicking it must start the install, which shows the install splash screen.
        updates.userAcceptsUpdate();
        updates.downloadStarts();
        updates.downloadCompletes();
        shadowOf(Looper.getMainLooper()).idle();
        TextView action = findText(activity.getWindow().getDecorView(), "RESTART");
        assertNotNull(findText(activity.getWindow().getDecorView(), "An update has just been downloaded."));
        action.performClick();
        assertTrue(updates.isInstallSplashScreenVisible());

        // A result for request 17326 with no data is ignored; with a tree URI and a read grant,
        // the activity persists read access to that URI.
        activity.onActivityResult(17326, Activity.RESULT_OK, null);
        Uri uri = Uri.parse("content://documents/tree/1");
        activity.onActivityResult(17326, Activity.RESULT_OK, new Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        assertEquals(uri, activity.getContentResolver().getPersistedUriPermissions().get(0).getUri());
    }

    @Test
    public void reviewInfoLaunchesTheReviewFlow() {
        MainActivity activity = launch();
        List<ReviewInfo> launched = new ArrayList<>();
        // The fake review manager is wrapped so each launchReviewFlow call is recorded.
        // ReviewInfoListener must store the info on the activity and start the flow exactly once.
        activity.reviewManager = new FakeReviewManager(activity) {
            @Override
            public Task<Void> launchReviewFlow(Activity target, ReviewInfo info) {
                launched.add(info);
                return super.launchReviewFlow(target, info);
            }
        };
        ReviewInfo info = activity.reviewManager.requestReviewFlow().getResult();
        new ReviewInfoListener(activity).onSuccess(info);
        assertEquals(info, activity.reviewInfo);
        assertEquals(List.of(info), launched);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the string, including
     * hidden views; contentEquals compares any CharSequence, such as styled text.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
