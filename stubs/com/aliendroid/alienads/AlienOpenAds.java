/* Stand-in for the AlienAds app-open holder: appOpenAd holds an app-open ad once one is loaded; this
   stand-in loads none. */
package com.aliendroid.alienads;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class AlienOpenAds {
    public static AppOpenAd appOpenAd;
}
