/* Stand-in for the AlienAds AppLovin custom-event banner (a class key for custom-event extras). */
package com.aliendroid.alienads;

import com.google.android.gms.ads.mediation.customevent.CustomEvent;

public class AppLovinCustomEventBanner implements CustomEvent {
}
