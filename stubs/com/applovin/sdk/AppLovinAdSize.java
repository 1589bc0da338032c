/* Stand-in for AppLovin's ad sizes. */
package com.applovin.sdk;

/**
 * Only banner and MREC sizes exist here; AppLovin also defines leader and interstitial sizes.
 */
public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize(320, 50);
    public static final AppLovinAdSize MREC = new AppLovinAdSize(300, 250);

    public final int width;
    public final int height;

    AppLovinAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
