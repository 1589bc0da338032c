/* Stand-in for the Meta mediation adapter of Google Mobile Ads (a class key for network extras). */
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
