/* Stand-in for an AppLovin ad: a local ad for one zone. */
package com.applovin.sdk;

public class AppLovinAd {
    public final String zoneId;

    public AppLovinAd(String zoneId) {
        this.zoneId = zoneId;
    }
}
