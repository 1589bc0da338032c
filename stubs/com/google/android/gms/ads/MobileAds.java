/* Stand-in for Google Mobile Ads' MobileAds: initialisation completes locally, on the main thread. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import standin.AdPlaceholder;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdPlaceholder.runOnMain(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
