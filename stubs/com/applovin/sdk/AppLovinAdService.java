/* Stand-in for AppLovin's ad service: a zone load answers on the main thread, and an empty zone id
   is an invalid request. */
package com.applovin.sdk;

import standin.AdPlaceholder;

public class AppLovinAdService {
    public static final int INVALID_ZONE = -7;

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        AdPlaceholder.runOnMain(() -> {
            if (AdPlaceholder.isValid(zoneId)) {
                listener.adReceived(new AppLovinAd(zoneId));
            } else {
                listener.failedToReceiveAd(INVALID_ZONE);
            }
        });
    }
}
