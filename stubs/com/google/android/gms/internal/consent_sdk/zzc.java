/* Stand-in for the User Messaging Platform's internal entry point as the app names it: zza(context)
   then zza() give the one ConsentInformation of the process. */
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

import com.google.android.ump.ConsentInformation;

public class zzc {
    private static final zzc INSTANCE = new zzc();
    private final ConsentInformation information = new ConsentInformation();

    public static zzc zza(Context context) {
        return INSTANCE;
    }

    public ConsentInformation zza() {
        return information;
    }
}
