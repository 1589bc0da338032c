/* Stand-in for Unity Mediation's entry point: it makes the SDK's MediationServices once, from the
   application, and initialises them with the configuration. */
package com.unity3d.mediation;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import app.core.MediationServices;

public class UnityMediation {
    public static void initialize(InitializationConfiguration configuration) {
        services().sdkInitializer.initialize(configuration);
    }

    public static synchronized MediationServices services() {
        if (MediationServices.instance == null) {
            MediationServices.instance = new MediationServices(application());
        }
        return MediationServices.instance;
    }

    /** The application, as the framework knows it; the entry points are given no Context. */
    static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application", e);
        }
    }

    /** The installation id, made once and kept for the install. */
    static synchronized String installationId() {
        SharedPreferences preferences = application().getSharedPreferences("unity_mediation_installation", Context.MODE_PRIVATE);
        String id = preferences.getString("installation_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("installation_id", id).apply();
        }
        return id;
    }
}
