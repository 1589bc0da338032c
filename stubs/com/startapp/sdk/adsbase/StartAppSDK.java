/* Stand-in for StartApp's SDK entry point: it keeps the app id and consent it is given. */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    public static String appId;
    public static boolean returnAds;
    public static String consentType;
    public static Boolean consent;

    public static void init(Context context, String id, boolean returnAdsEnabled) {
        appId = id;
        returnAds = returnAdsEnabled;
    }

    public static void setUserConsent(Context context, String type, long timestamp, boolean value) {
        consentType = type;
        consent = value;
    }
}
