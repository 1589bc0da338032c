/* Stand-in for ironSource's integration check: it logs whether the SDK was given an app key. */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "ironSource app key " + (IronSource.appKey == null ? "missing" : "set"));
    }
}
