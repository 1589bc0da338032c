/* Stand-in for Unity Mediation's logger: the levels go to android.util.Log. */
package com.unity3d.mediation.logger;

import android.util.Log;

public class Logger {
    private static final String TAG = "UnityMediation";

    public static void severe(String message) {
        Log.e(TAG, message);
    }

    public static void warning(String message) {
        Log.w(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void fine(String message) {
        Log.d(TAG, message);
    }

    public static void finer(String message) {
        Log.v(TAG, message);
    }
}
