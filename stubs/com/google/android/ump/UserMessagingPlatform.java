/* Stand-in for the User Messaging Platform's entry point: getConsentInformation(context) gives the
   one ConsentInformation of the process. */
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {
    private static final ConsentInformation INFORMATION = new ConsentInformation();

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }
}
