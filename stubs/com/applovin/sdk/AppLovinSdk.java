/* Stand-in for AppLovin's SDK entry point: one local instance with its settings and ad service. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public boolean initialized;
    public String mediationProvider;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinAdService adService = new AppLovinAdService();

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public static void initializeSdk(Context context) {
        // Marks the SDK initialised at once, unlike AppLovin, which initialises in the background.
        INSTANCE.initialized = true;
    }

    public void setMediationProvider(String provider) {
        this.mediationProvider = provider;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
