/*
 * Main screen of the app, built almost entirely in onCreate. It may hand off to an external link,
 * then either asks for storage permission or shows a preloaded app-open ad. It applies privacy
 * flags for the ad network chosen in AppConfig, starts that network's SDK and then one mediation
 * SDK, and loads banner or native ads into the layout placeholders. After that it sets up a
 * notification channel, a Firebase token fetch and a topic subscription, a Play review request and
 * an in-app update check, and wires the home cards. The work is handed to listener objects that
 * receive this activity; they can read the public fields reviewInfo, reviewManager and
 * appUpdateManager. A downloaded update reaches showUpdateSnackbar through installStateListener,
 * which is registered on appUpdateManager.
 */
package com.dradalia.carsmodmcpe.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;

import ads.AdMobImpressionListener;
import ads.AdMobInitListener;
import ads.AdMobUnityAdsListener;
import ads.AdMobUnityMediationListener;
import ads.AdLoadListener;
import ads.AdRegistry;
import ads.AdTracker;
import ads.AppLovinDAdMobInitListener;
import ads.AppLovinDImpressionListener;
import ads.AppLovinDUnityAdsListener;
import ads.AppLovinDUnityMediationListener;
import ads.AppLovinMAdMobInitListener;
import ads.AppLovinMImpressionListener;
import ads.AppLovinMUnityAdsListener;
import ads.AppLovinMUnityMediationListener;
import ads.BannerAds;
import ads.ConsentFailureListener;
import ads.ConsentState;
import ads.ConsentSuccessListener;
import ads.FacebookInitListener;
import ads.IronAdMobInitListener;
import ads.IronImpressionListener;
import ads.IronUnityAdsListener;
import ads.IronUnityMediationListener;
import ads.NativeAdListener;
import ads.NativeAds;
import ads.StartAppAdMobInitListener;
import ads.StartAppImpressionListener;
import ads.StartAppUnityAdsListener;
import ads.StartAppUnityMediationListener;

import com.aliendroid.alienads.AlienOpenAds;
import com.aliendroid.alienads.AppLovinCustomEventBanner;
import com.applovin.adview.AppLovinAdView;
import com.applovin.mediation.AppLovinExtras;
import com.applovin.mediation.ApplovinAdapter;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.ActivityResult;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.Metadata;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.dradalia.carsmodmcpe.R;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.unity3d.ads.UnityAds;
import com.unity3d.mediation.ImpressionEventPublisher;
import com.unity3d.mediation.InitializationConfiguration;
import com.unity3d.mediation.UnityMediation;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import config.AppConfig;

import extras.NativeBannerExtras;

import listeners.ExitCancelListener;
import listeners.ExitConfirmListener;
import listeners.RestartHandler;
import listeners.ReviewFailureListener;
import listeners.ReviewInfoListener;
import listeners.ReviewRequestListener;
import listeners.TokenFetchListener;
import listeners.TopicSubscribeListener;

import java.util.concurrent.Executor;

public class MainActivity extends AppCompatActivity {
    public static final int defaultValue = 0;
    /**
     * The initializer runs while the activity is being constructed, so this field always refers to
     * this same activity; onRequestPermissionsResult uses it as the Toast context.
     */
    public Context context = this;
    /**
     * Public so the listener objects handed this activity can set or read it; nothing in this
     * class assigns it, so it stays null unless one of them does.
     */
    public ReviewInfo reviewInfo;
    /**
     * Created in onCreate from the application context, falling back to the activity; the review
     * flow request is started on it right away.
     */
    public ReviewManager reviewManager;
    /**
     * Created in onCreate with the same context as reviewManager, and installStateListener is
     * registered on it before the update info is requested.
     */
    public AppUpdateManager appUpdateManager;

    /**
     * Called on each install state change. Only the DOWNLOADED status shows the snackbar, and a
     * later DOWNLOADED callback updates the snackbar already shown instead of stacking another.
     */
    public InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                Log.d("InstallDownloded", "InstallStatus sucsses");
                // MainActivity.this is passed explicitly because showUpdateSnackbar is static and
                // needs an activity for both the view lookup and the restart action.
                showUpdateSnackbar(MainActivity.this);
            }
        }
    };

    /**
     * Static helper that shows an indefinite restart prompt. It starts from frame_container and
     * climbs the view tree to pick a host for the snackbar. If frame_container is missing, view is
     * null: the first pass matches neither type, the null guard skips the climb, the loop ends
     * with targetParent still null, and the method throws.
     */
    public static void showUpdateSnackbar(final MainActivity activity) {
        Snackbar snackbar = null;
        // Returns null when the current layout has no view with this id, which leads to the
        // IllegalArgumentException below.
        final View view = activity.findViewById(R.id.frame_container);
        String actionLabel = "RESTART";
        CharSequence text = "An update has just been downloaded.";

        int duration = Snackbar.LENGTH_INDEFINITE;

        ViewGroup targetParent = null;

        // Each pass tests the current view and then moves up to its parent. A plain FrameLayout is
        // only remembered, so a CoordinatorLayout or the content frame higher up still wins.
        // Example: frame_container (FrameLayout) inside a LinearLayout inside the content frame.
        // Pass 1 records frame_container, pass 2 skips the LinearLayout, and pass 3 reaches the
        // content frame and breaks.
        View tempParent = view;
        do {
            if (tempParent instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                targetParent = (ViewGroup) tempParent;
                break;
            } else if (tempParent instanceof FrameLayout) {
                if (tempParent.getId() == android.R.id.content) {
                    // If we've hit the decor content view, then we didn't find a CoL in the
                    // hierarchy, so use it.
                    targetParent = (ViewGroup) tempParent;
                    break;
                } else {
                    // It's not the content view but we'll use it as our fallback
                    targetParent = (ViewGroup) tempParent;
                }
            }

            // The top of a view tree has a parent that is not a View, such as the window's root
            // object, so tempParent becomes null there and the do-while ends.
            if (tempParent != null) {
                final ViewParent parentParent = tempParent.getParent();
                tempParent = parentParent instanceof View ? (View) parentParent : null;
            }
        } while (tempParent != null);

        // Reached only when no CoordinatorLayout or FrameLayout appears anywhere up the chain. The
        // exception is unchecked and nothing in this class catches it, so it propagates to whoever
        // called this, such as the install state callback.
        if (targetParent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. "
                    + "Please provide a valid view.");
        }
        // The action handler receives the activity. What restarting means is decided inside
        // RestartHandler, not here.
        RestartHandler restartHandler = new RestartHandler(activity);

        // The action text uses the app's primary color, read from resources at the moment the
        // snackbar is built.
        int actionTextColor = activity.getResources().getColor(R.color.colorPrimary);
        // LENGTH_INDEFINITE keeps the message up until the user taps the action or something
        // dismisses it. A snackbar already on screen is dismissed and replaced by this one.
        snackbar = Snackbar.make(targetParent, text, duration);
        snackbar.setAction(actionLabel, restartHandler);
        snackbar.setActionTextColor(actionTextColor);
        snackbar.show();
    }

    /**
     * Only request code 17326 is handled here; any other code is passed to super and nothing more.
     * Within 17326, the result code is compared with OK, CANCELED and the in-app update failure
     * code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17326) {
            if (resultCode == RESULT_OK) {
                if (resultCode != RESULT_OK) {
                    Toast.makeText(this, "RESULT_OK" + resultCode, Toast.LENGTH_LONG).show();
                    Log.d("RESULT_OK  :", resultCode + "");
                }
            }
            if (resultCode == RESULT_CANCELED) {
                if (resultCode != RESULT_CANCELED) {
                    Toast.makeText(this, "RESULT_CANCELED" + resultCode, Toast.LENGTH_LONG).show();
                    Log.d("RESULT_CANCELED  :", resultCode + "");
                }
            }
            if (resultCode == ActivityResult.RESULT_IN_APP_UPDATE_FAILED) {
                if (resultCode != ActivityResult.RESULT_IN_APP_UPDATE_FAILED) {
                    Toast.makeText(this, "RESULT_IN_APP_UPDATE_FAILED" + resultCode, Toast.LENGTH_LONG).show();
                    Log.d("RESULT_IN_APP_FAILED:", resultCode + "");
                }
            }
            // A URI grant is persisted only when the result is OK and the returned Intent carries
            // a data URI; a null Intent or null data skips this block.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                Uri uri = data.getData();
                // The mask keeps only the read and write grant bits from the returned flags. For
                // example, returned flags of 0x43 (read 0x1, write 0x2, persistable 0x40) become
                // 0x03, which is the form takePersistableUriPermission expects.
                final int takeFlags = data.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Log.i("TAG", "takePersistableUriPermission: " + uri);

                // Persisting the grant keeps access to the chosen URI after this process ends.
                // The update flow may return RESULT_OK with no data, and then nothing is persisted.
                getContentResolver().takePersistableUriPermission(uri, takeFlags);
            }
        }
    }

    /**
     * super is not called, so back never closes the activity by itself. The dialog's Yes and No
     * listeners decide what happens, and because the dialog is cancelable, tapping outside it or
     * pressing back again just dismisses it.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("Exit App");
        builder.setMessage("Are you sure you want to leave the application?");
        builder.setPositiveButton("Yes", new ExitConfirmListener(this));
        builder.setNegativeButton("No", new ExitCancelListener(this));
        builder.create().show();
    }

    /**
     * The steps run in a fixed order. The layout comes first because every findViewById needs it.
     * Consent flags are set before any ad SDK starts, and SDK initialization comes before the
     * banner and native loads that use those SDKs. The Firebase, review, update and card wiring
     * follow.
     */
    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById below; without it the placeholder and card lookups
        // return null and the card listeners throw.
        setContentView(R.layout.activity_main);

        // Uses equals on the config value, so a null redirectEnabled throws here. Any value other
        // than the exact string "1" skips the redirect.
        if (AppConfig.redirectEnabled.equals("1")) {
            String link = AppConfig.redirectUrl;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(intent);
            // finish() only schedules the activity to close; onCreate still runs to its end, so
            // the ad, Firebase and card setup below happen even after a redirect.
            finish();
        }

        {
            // Request code 12345 ties this prompt to the matching case in
            // onRequestPermissionsResult. The app-open ad is shown only in the else branch, so a
            // launch that has to ask for permission shows no app-open ad.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        12345
                );
            } else {
                if (AppConfig.adNetwork.equals("ADMOB")) {
                    // The ad comes from a static field filled elsewhere; if nothing has been
                    // loaded yet it is null and the screen opens without an app-open ad.
                    AppOpenAd appOpenAd = AlienOpenAds.appOpenAd;
                    if (appOpenAd != null) {
                        appOpenAd.show(this);
                    }
                }
            }
        }
        // fl_adplaceholder receives the native ad in the ADMOB path, and layAds is handed to the
        // BannerAds helpers for the other networks.
        FrameLayout flAdplaceholder = findViewById(R.id.fl_adplaceholder);
        RelativeLayout layoutAds = findViewById(R.id.layAds);

        // Privacy flags for the primary network are set here, before the next switch starts any
        // SDK. A network name not listed gets no flags, and a null adNetwork throws
        // NullPointerException because this is a String switch.
        switch (AppConfig.adNetwork) {
            case "IRON":
                IronSource.setConsent(true);
                IronSource.setMetaData("do_not_sell", String.valueOf(false));
                IronSource.setMetaData("is_child_directed", String.valueOf(true));
                break;
            case "ADMOB":
                // The request is marked as coming from a user under the age of consent. The
                // consent information object is kept in the static ConsentState field, so the
                // success listener and other code can reach the same instance after the
                // asynchronous update finishes.
                ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
                paramsBuilder.setTagForUnderAgeOfConsent(true);
                ConsentRequestParameters params = paramsBuilder.build();
                ConsentState.consentInformation = UserMessagingPlatform.getConsentInformation(this);
                // The update runs asynchronously. ConsentSuccessListener gets this activity for
                // follow-up work, while ConsentFailureListener gets no reference to it.
                ConsentState.consentInformation.requestConsentInfoUpdate(this, params,
                        new ConsentSuccessListener(this), new ConsentFailureListener());
                break;
            case "APPLOVIN-M":
                AppLovinPrivacySettings.setHasUserConsent(true, this);
                AppLovinPrivacySettings.setIsAgeRestrictedUser(true, this);
                AppLovinPrivacySettings.setDoNotSell(false, this);
                break;
            case "STARTAPP":
                // Records StartApp consent as granted, stamped with the current wall-clock time in
                // milliseconds. The same call is repeated wherever the StartApp SDK is initialized
                // below.
                StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), true);
                break;
        }

        // The primary network starts first, then the one named by mediationNetwork. IRON and
        // STARTAPP start their primary SDK with primaryKey and give appKey to the mediation SDK.
        // The other primary networks take no key in this code, and every mediation SDK uses
        // appKey. An unrecognized mediationNetwork starts only the primary SDK.
        switch (AppConfig.adNetwork) {
            case "IRON": {
                String mediationNetwork = AppConfig.mediationNetwork;
                String primaryKey = AppConfig.primaryKey;
                String appKey = AppConfig.appKey;
                // The integration check runs right after IronSource is initialized, using the same
                // activity as context.
                IronSource.init(this, primaryKey);
                IntegrationHelper.validateIntegration(this);
                switch (mediationNetwork) {
                    case "GOOGLE-ADS":
                    case "ADMOB":
                        MobileAds.initialize(this, new IronAdMobInitListener());
                        break;
                    case "UNITY":
                        // Unity mediation and Unity Ads are both given the same appKey as the game
                        // id. The impression listener is stored in AdRegistry as well as
                        // subscribed, so other code can reach the exact instance that was
                        // registered.
                        UnityMediation.initialize(InitializationConfiguration.builder().setGameId(appKey)
                                .setInitializationListener(new IronUnityMediationListener()).build());
                        UnityAds.initialize(this, appKey, false, new IronUnityAdsListener());
                        ImpressionEventPublisher.subscribe(AdRegistry.impressionListener = new IronImpressionListener());
                        break;
                    case "APPLOVIN-D":
                        AppLovinSdk.initializeSdk(this);
                        break;
                    case "APPLOVIN-M":
                        // The AppLovin SDK is told to use MAX as its mediation provider. setMuted
                        // receives the inverse of the current setting, so each time this line runs
                        // the mute state flips relative to what it was.
                        AdSettings.setDataProcessingOptions(new String[]{});
                        AppLovinSdk.getInstance(this).setMediationProvider("max");
                        AppLovinSdk.getInstance(this).getSettings().setMuted(
                                !AppLovinSdk.getInstance(this).getSettings().isMuted());
                        break;
                    case "FACEBOOK":
                        // Facebook's SDK is initialized only if it is not already up, so
                        // recreating the activity does not start it a second time.
                        // FacebookInitListener receives the result.
                        if (!AudienceNetworkAds.isInitialized(this)) {
                            AudienceNetworkAds.buildInitSettings(this).withInitListener(new FacebookInitListener()).initialize();
                        }
                        break;
                    case "STARTAPP":
                        // StartApp is initialized with appKey here because it is the mediation
                        // partner. Its splash ad is disabled right after, and consent is set again
                        // for this SDK.
                        StartAppSDK.init(this, appKey, true);
                        StartAppAd.disableSplash();
                        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), true);
                        break;
                }
                break;
            }
            case "ADMOB": {
                String mediationNetwork = AppConfig.mediationNetwork;
                String appKey = AppConfig.appKey;
                // AdMobInitListener is the only primary-network listener that receives the
                // activity, which lets its completion callback act on this screen.
                MobileAds.initialize(this, new AdMobInitListener(this));
                switch (mediationNetwork) {
                    case "IRON":
                        IronSource.init(this, appKey);
                        IntegrationHelper.validateIntegration(this);
                        break;
                    case "UNITY":
                        UnityMediation.initialize(InitializationConfiguration.builder().setGameId(appKey)
                                .setInitializationListener(new AdMobUnityMediationListener()).build());
                        UnityAds.initialize(this, appKey, false, new AdMobUnityAdsListener());
                        ImpressionEventPublisher.subscribe(AdRegistry.impressionListener = new AdMobImpressionListener());
                        break;
                    case "APPLOVIN-D":
                        AppLovinSdk.initializeSdk(this);
                        break;
                    case "APPLOVIN-M":
                        AdSettings.setDataProcessingOptions(new String[]{});
                        AppLovinSdk.getInstance(this).setMediationProvider("max");
                        AppLovinSdk.getInstance(this).getSettings().setMuted(!AppLovinSdk.getInstance(this).getSettings().isMuted());
                        break;
                    case "FACEBOOK":
                        if (!AudienceNetworkAds.isInitialized(this)) {
                            AudienceNetworkAds.buildInitSettings(this).withInitListener(new FacebookInitListener()).initialize();
                        }
                        break;
                    case "STARTAPP":
                        StartAppSDK.init(this, appKey, true);
                        StartAppAd.disableSplash();
                        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), true);
                        break;
                }
                break;
            }
            case "APPLOVIN-D": {
                String mediationNetwork = AppConfig.mediationNetwork;
                String appKey = AppConfig.appKey;
                // For APPLOVIN-D the primary SDK is started with no key argument in this code,
                // before its mediation partner.
                AppLovinSdk.initializeSdk(this);
                switch (mediationNetwork) {
                    case "GOOGLE-ADS":
                    case "ADMOB":
                        MobileAds.initialize(this, new AppLovinDAdMobInitListener());
                        break;
                    case "IRON":
                        IronSource.init(this, appKey);
                        IntegrationHelper.validateIntegration(this);
                        break;
                    case "UNITY":
                        UnityMediation.initialize(InitializationConfiguration.builder().setGameId(appKey)
                                .setInitializationListener(new AppLovinDUnityMediationListener()).build());
                        UnityAds.initialize(this, appKey, false, new AppLovinDUnityAdsListener());
                        ImpressionEventPublisher.subscribe(AdRegistry.impressionListener = new AppLovinDImpressionListener());
                        break;
                    case "APPLOVIN-M":
                        AdSettings.setDataProcessingOptions(new String[]{});
                        AppLovinSdk.getInstance(this).setMediationProvider("max");
                        AppLovinSdk.getInstance(this).getSettings().setMuted(!AppLovinSdk.getInstance(this).getSettings().isMuted());
                        break;
                    case "FACEBOOK":
                        if (!AudienceNetworkAds.isInitialized(this)) {
                            AudienceNetworkAds.buildInitSettings(this).withInitListener(new FacebookInitListener()).initialize();
                        }
                        break;
                    case "STARTAPP":
                        StartAppSDK.init(this, appKey, true);
                        StartAppAd.disableSplash();
                        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), true);
                        break;
                }
                break;
            }
            case "APPLOVIN-M": {
                String mediationNetwork = AppConfig.mediationNetwork;
                String appKey = AppConfig.appKey;
                // For APPLOVIN-M the primary setup is the same three-step sequence used when MAX
                // is a mediation partner, including the mute flip.
                AdSettings.setDataProcessingOptions(new String[]{});
                AppLovinSdk.getInstance(this).setMediationProvider("max");
                AppLovinSdk.getInstance(this).getSettings().setMuted(!AppLovinSdk.getInstance(this).getSettings().isMuted());
                switch (mediationNetwork) {
                    case "GOOGLE-ADS":
                    case "ADMOB":
                        MobileAds.initialize(this, new AppLovinMAdMobInitListener());
                        break;
                    case "IRON":
                        IronSource.init(this, appKey);
                        IntegrationHelper.validateIntegration(this);
                        break;
                    case "UNITY":
                        UnityMediation.initialize(InitializationConfiguration.builder().setGameId(appKey)
                                .setInitializationListener(new AppLovinMUnityMediationListener()).build());
                        UnityAds.initialize(this, appKey, false, new AppLovinMUnityAdsListener());
                        ImpressionEventPublisher.subscribe(AdRegistry.impressionListener = new AppLovinMImpressionListener());
                        break;
                    case "APPLOVIN-D":
                        AppLovinSdk.initializeSdk(this);
                        break;
                    case "FACEBOOK":
                        if (!AudienceNetworkAds.isInitialized(this)) {
                            AudienceNetworkAds.buildInitSettings(this).withInitListener(new FacebookInitListener()).initialize();
                        }
                        break;
                    case "STARTAPP":
                        StartAppSDK.init(this, appKey, true);
                        StartAppAd.disableSplash();
                        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), true);
                        break;
                }
                break;
            }
            case "STARTAPP": {
                String mediationNetwork = AppConfig.mediationNetwork;
                String primaryKey = AppConfig.primaryKey;
                String appKey = AppConfig.appKey;
                // The StartApp SDK starts with primaryKey, unlike the mediation cases, which pass
                // appKey.
                StartAppSDK.init(this, primaryKey, true);
                StartAppAd.disableSplash();
                StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), true);
                switch (mediationNetwork) {
                    case "GOOGLE-ADS":
                    case "ADMOB":
                        MobileAds.initialize(this, new StartAppAdMobInitListener());
                        break;
                    case "IRON":
                        IronSource.init(this, appKey);
                        IntegrationHelper.validateIntegration(this);
                        break;
                    case "UNITY":
                        UnityMediation.initialize(InitializationConfiguration.builder().setGameId(appKey)
                                .setInitializationListener(new StartAppUnityMediationListener()).build());
                        UnityAds.initialize(this, appKey, false, new StartAppUnityAdsListener());
                        ImpressionEventPublisher.subscribe(AdRegistry.impressionListener = new StartAppImpressionListener());
                        break;
                    case "APPLOVIN-D":
                        AppLovinSdk.initializeSdk(this);
                        break;
                    case "APPLOVIN-M":
                        AdSettings.setDataProcessingOptions(new String[]{});
                        AppLovinSdk.getInstance(this).setMediationProvider("max");
                        AppLovinSdk.getInstance(this).getSettings().setMuted(!AppLovinSdk.getInstance(this).getSettings().isMuted());
                        break;
                    case "FACEBOOK":
                        if (!AudienceNetworkAds.isInitialized(this)) {
                            AudienceNetworkAds.buildInitSettings(this).withInitListener(new FacebookInitListener()).initialize();
                        }
                        break;
                }
                break;
            }
        }
        // Ads are placed according to the same adNetwork value. For IRON and the two AppLovin
        // options, a banner helper goes into layAds and an AdTracker helper receives the
        // interstitial and ad unit ids. The StartApp variants take no banner or interstitial unit
        // id. An unlisted network loads no ads.
        switch (AppConfig.adNetwork) {
            case "IRON":
                BannerAds.showBanner(this, layoutAds, AppConfig.mediationNetwork, AppConfig.bannerUnitId, AppConfig.placementId);
                AdTracker.prepareBanner(this, AppConfig.mediationNetwork, AppConfig.interstitialUnitId, AppConfig.adUnitId);
                break;
            case "APPLOVIN-D":
                BannerAds.showAppLovinBanner(this, layoutAds, AppConfig.mediationNetwork, AppConfig.bannerUnitId, AppConfig.placementId);
                AdTracker.prepareAppLovinBanner(this, AppConfig.mediationNetwork, AppConfig.interstitialUnitId, AppConfig.adUnitId);
                break;
            case "APPLOVIN-M":
                BannerAds.showAppLovinMrec(this, layoutAds, AppConfig.mediationNetwork, AppConfig.bannerUnitId, AppConfig.placementId);
                AdTracker.prepareAppLovinMrec(this, AppConfig.mediationNetwork, AppConfig.interstitialUnitId, AppConfig.adUnitId);
                break;
            case "STARTAPP":
                BannerAds.showStartAppBanner(this, layoutAds, AppConfig.mediationNetwork, AppConfig.placementId);
                AdTracker.prepareStartAppBanner(this, AppConfig.mediationNetwork, AppConfig.adUnitId);
                break;
            case "ADMOB": {
                // The inner switch selects on ad_network, which holds the value that selected this
                // case.
                String ad_network = AppConfig.adNetwork;
                String mediationNetwork = AppConfig.mediationNetwork;
                String nativeUnit = AppConfig.nativeUnitId;
                String nativeId = AppConfig.placementId;
                String keyword1 = AppConfig.keyword1;
                String keyword2 = AppConfig.keyword2;
                String keyword3 = AppConfig.keyword3;
                String keyword4 = AppConfig.keyword4;
                String keyword5 = AppConfig.keyword5;
                switch (ad_network) {
                    case "IRON":
                        NativeAds.ironBanner = IronSource.createBanner(this, ISBannerSize.RECTANGLE);
                        flAdplaceholder.addView(NativeAds.ironBanner, 0, new FrameLayout.LayoutParams
                                (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        IronSource.loadBanner(NativeAds.ironBanner, nativeUnit);
                        break;
                    case "ADMOB": {
                        // The native ad unit comes from nativeUnitId. NativeAdListener receives
                        // the loaded ad together with the placeholder it should fill, and
                        // AdLoadListener, added below, gets the mediation network, placementId,
                        // placeholder and all five keywords for load events.
                        AdLoader.Builder builder = new AdLoader.Builder(this, nativeUnit);
                        builder.forNativeAd(new NativeAdListener(mediationNetwork, this, flAdplaceholder));
                        VideoOptions videoOptions = new VideoOptions.Builder().build();
                        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
                        builder.withNativeAdOptions(adOptions);
                        // AppLovin is asked to mute audio through its adapter extras. The
                        // native_banner flag is stored in the static NativeBannerExtras field and
                        // also copied into the bundle sent to the Facebook adapter, so the field
                        // and the request agree.
                        Bundle extras = new AppLovinExtras.Builder().setMuteAudio(true).build();
                        NativeBannerExtras._isNative = true;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("native_banner", NativeBannerExtras._isNative);
                        // The five configured keywords are added in order 1 to 5, and each
                        // adapter's extras are attached under its adapter class so only that
                        // adapter reads them.
                        AdRequest adRequest = new AdRequest.Builder()
                                .addKeyword(keyword1).addKeyword(keyword2).addKeyword(keyword3).addKeyword(keyword4)
                                .addKeyword(keyword5)
                                .addNetworkExtrasBundle(FacebookAdapter.class, bundle).addNetworkExtrasBundle(ApplovinAdapter.class, extras)
                                .build();
                        // build() comes after both listeners are attached, and loadAd is the last
                        // call, so every callback is in place before the request goes out.
                        builder.withAdListener(new AdLoadListener(mediationNetwork, nativeId, this, flAdplaceholder, keyword1, keyword2, keyword3, keyword4, keyword5)).build().loadAd(adRequest);
                        break;
                    }
                    case "UNITY":
                        NativeAds.unityBanner = new BannerView(this, nativeUnit, new UnityBannerSize(320, 50));
                        NativeAds.unityBanner.load();
                        flAdplaceholder.addView(NativeAds.unityBanner);
                        break;
                    case "APPLOVIN-D": {
                        AdRequest.Builder requestBuilder = new AdRequest.Builder().addKeyword(keyword1).addKeyword(keyword2)
                                .addKeyword(keyword3).addKeyword(keyword4).addKeyword(keyword5);
                        Bundle zoneExtras = new Bundle();
                        zoneExtras.putString("zone_id", nativeUnit);
                        requestBuilder.addCustomEventExtrasBundle(AppLovinCustomEventBanner.class, zoneExtras);
                        NativeAds.appLovinAdView = new AppLovinAdView(AppLovinAdSize.MREC, this);
                        flAdplaceholder.addView(NativeAds.appLovinAdView);
                        NativeAds.appLovinAdView.loadNextAd();
                        break;
                    }
                    case "APPLOVIN-M": {
                        NativeAds.maxAdView = new MaxAdView(nativeUnit, MaxAdFormat.MREC, this);
                        int width = AppLovinSdkUtils.dpToPx(this, 300);
                        int height = AppLovinSdkUtils.dpToPx(this, 250);
                        ConstraintLayout.LayoutParams paramsMax = new ConstraintLayout.LayoutParams(width, height);
                        NativeAds.maxAdView.setLayoutParams(paramsMax);
                        flAdplaceholder.addView(NativeAds.maxAdView);
                        NativeAds.maxAdView.loadAd();
                        break;
                    }
                    case "STARTAPP": {
                        NativeAds.mrecView = new Mrec(this);
                        RelativeLayout.LayoutParams paramsStapp = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        paramsStapp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        flAdplaceholder.addView(NativeAds.mrecView, paramsStapp);
                        break;
                    }
                }
                // Runs after whichever native branch was taken. The keywords go to prepareAds in
                // the order 4, 5, 1, 2, 3, and the parameter order of prepareAds decides what each
                // one is used for.
                AdTracker.prepareAds(this, AppConfig.mediationNetwork, AppConfig.interstitialUnitId, AppConfig.adUnitId,
                        AppConfig.keyword4, AppConfig.keyword5, AppConfig.keyword1, AppConfig.keyword2, AppConfig.keyword3);
                break;
            }
        }

        // Notification channels exist only on API 26 (O) and later, so older devices skip this.
        // Creating a channel that already exists does not reset its importance, so repeated
        // launches are harmless; LOW importance means notifications make no sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
            }
        }

        // The legacy instance ID token is requested for the default sender id with the "*" scope.
        // Completion goes to TokenFetchListener, which receives the activity.
        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance(FirebaseApp.getInstance());
        FirebaseInstanceId.checkRequiredFirebaseOptions(instanceId.app);
        instanceId.getToken(Metadata.getDefaultSenderId(instanceId.app), "*")
                .addOnCompleteListener(new TokenFetchListener(this));

        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
        }
        // Subscribes this install to the "weather" topic; TopicSubscribeListener receives the
        // task's outcome along with the activity.
        messaging.subscribeToTopic("weather").addOnCompleteListener(new TopicSubscribeListener(this));

        Context appCtx = getApplicationContext();
        // The application context is preferred so the review and update managers do not hold the
        // activity; the activity is used only if it is null.
        Context reviewContext = appCtx == null ? this : appCtx;

        reviewManager = ReviewManagerFactory.create(reviewContext);
        // The review request is asynchronous. Its success goes to ReviewInfoListener, and its
        // failure goes to ReviewFailureListener through the main-thread executor, so that handler
        // can touch UI.
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnSuccessListener(new ReviewInfoListener(this));
        ReviewFailureListener failureListener = new ReviewFailureListener(this);
        Executor mainExecutor = TaskExecutors.MAIN_THREAD;
        request.addOnFailureListener(mainExecutor, failureListener);

        // The update manager tells installStateListener of every install state change.
        (appUpdateManager = AppUpdateManagerFactory.create(reviewContext)).registerListener(installStateListener);
        // The update info result goes to ReviewRequestListener on the main-thread executor. No
        // failure listener is attached to this task, so a failed lookup produces no callback here.
        Task<AppUpdateInfo> task = appUpdateManager.getAppUpdateInfo();
        ReviewRequestListener updateListener = new ReviewRequestListener(this);
        task.addOnSuccessListener(mainExecutor, updateListener);
        CardView cdMore = findViewById(R.id.cd_more);
        cdMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ActivityNotFoundException is swallowed, so on a device with nothing able to open
                // the link, the tap does nothing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=example+studio")));
                } catch (ActivityNotFoundException e) {

                }
            }
        });
        CardView cdSkin = findViewById(R.id.cd_skin);
        cdSkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The Intent is built with the base context, but startActivity is called on the
                // activity, so no new-task flag is needed.
                Intent intent = new Intent(MainActivity.this.getBaseContext(), ListSkinActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });
        CardView cdAdds = findViewById(R.id.cd_adds);
        cdAdds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this.getBaseContext(), ListAddonsActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });
        CardView cdMap = findViewById(R.id.cd_map);
        cdMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this.getBaseContext(), ListMapActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });
        // A card set to GONE takes no taps, so the skin listener above cannot fire while this
        // stays.
        cdSkin.setVisibility(View.GONE);
        cdAdds.setVisibility(View.VISIBLE);
        cdMap.setVisibility(View.VISIBLE);
        CardView cdRate = findViewById(R.id.cd_rate);
        // Unlike the Rate menu item, this card also finishes the activity after opening the store
        // page, so coming back does not return to this screen.
        cdRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.carsmodmcpe")));
                finish();
            }
        });
        CardView cdShare = findViewById(R.id.cd_share);
        cdShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the share text and store link as plain text through ACTION_SEND with no
                // chooser; the system picks or asks for the receiving app.
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.shareit) + " https://play.google.com/store/apps/details?id=com.example.carsmodmcpe");
                share.setType("text/plain");
                startActivity(share);
            }
        });
        RelativeLayout layoutAds1 = findViewById(R.id.layAds);

    }

    /**
     * Returning true is what makes the inflated menu_main items show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Each handled item returns true to mark the event consumed; an unknown id falls through to
     * super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_share) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.shareit) + " https://play.google.com/store/apps/details?id=com.example.carsmodmcpe");
            share.setType("text/plain");
            startActivity(share);
            return true;
        } else if (id == R.id.menu_rate) {
            // Opens the store page without finishing, unlike the Rate card on the home screen.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.carsmodmcpe")));
            return true;
        } else if (id == R.id.menu_about) {
            startActivity(new Intent(getBaseContext(), AboutActivity.class));
            return true;
        } else if (id == R.id.menu_more) {
            // Same as the More card: if no activity can open the link, the exception is swallowed
            // and the item still reports as handled.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=example+studio")));
            } catch (ActivityNotFoundException e) {

            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the 12345 request from onCreate is handled. An empty grantResults array, as when
        // the request is interrupted, counts as a denial and shows the toast. A grant here does
        // nothing more, so the app-open ad is not shown this time.
        switch (requestCode) {
            case 12345:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(context, "The app was not allowed to write in your storage", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

}
