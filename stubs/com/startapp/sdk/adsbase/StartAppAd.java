/* Stand-in for StartApp's interstitial: it loads locally once the SDK has an app id, and fails
   otherwise. */
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import standin.AdPlaceholder;

public class StartAppAd {
    public static boolean splashDisabled;
    private boolean ready;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
        splashDisabled = true;
    }

    public void loadAd(AdEventListener listener) {
        AdPlaceholder.runOnMain(() -> {
            ready = AdPlaceholder.isValid(StartAppSDK.appId);
            if (ready) {
                listener.onReceiveAd(this);
            } else {
                listener.onFailedToReceiveAd(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }
}
