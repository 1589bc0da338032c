/* Stand-in for Unity Ads' initialisation: it completes locally, on the main thread, and fails with
   INVALID_ARGUMENT when the game id is empty. */
package com.unity3d.ads;

import android.content.Context;

import standin.AdPlaceholder;

public class UnityAds {
    private static boolean initialized;

    public enum UnityAdsInitializationError {
        INVALID_ARGUMENT
    }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        AdPlaceholder.runOnMain(() -> {
            initialized = AdPlaceholder.isValid(gameId);
            if (initialized) {
                listener.onInitializationComplete();
            } else {
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "Empty game id");
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
