/* Stand-in for AppLovin MAX's ad listener. */
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(String adUnitId);

    void onAdLoadFailed(String adUnitId, int errorCode);
}
